/*
 * Contract for reporting an event, which may block interruptibly, and for verifying a JSON
 * parameter string.
 */
package unnamed;

import org.json.JSONException;

/**
 * 支付宝安全数据上报的接口（ReportManager 实现）
 */
public interface DataReporter {
    ReportResult report(ReportEvent event) throws InterruptedException;

    boolean verify(String jsonParam) throws JSONException;
}
