/*
 * Turns a report event into a request and a response into a result, each time returning a new
 * empty object whatever the input.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

/**
 * 上报事件与请求、结果之间的转换
 */
public class ReportConverter {

    public static DataReportRequest toRequest(ReportEvent event) {
        return new DataReportRequest();
    }

    public static ReportResult toResult(Object response) {
        return new ReportResult();
    }
}
