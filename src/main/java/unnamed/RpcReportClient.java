/*
 * Contract for sending a report request and checking a JSON parameter string.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

/**
 * 上报客户端
 */
public interface RpcReportClient {
    Object report(DataReportRequest request);

    boolean verify(String jsonParam);
}
