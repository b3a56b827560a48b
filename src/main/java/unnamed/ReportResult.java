package unnamed;

/**
 * 上报的结果
 */
public class ReportResult {
}
