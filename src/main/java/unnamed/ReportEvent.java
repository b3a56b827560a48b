package unnamed;

/**
 * 上报的事件
 */
public class ReportEvent {
}
