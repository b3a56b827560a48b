/*
 * Lazily created singleton that adapts event reporting onto an RPC report client. The first
 * getInstance call with a non-null context builds the shared client from that context and app
 * name. Later calls return the same instance and ignore their arguments.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class ReportManager implements DataReporter {
    private static DataReporter instance = null;
    private static RpcReportClient reporter = null;

    public static DataReporter getInstance(Context context,String appName) {
        if(context == null) {
            return null;
        }
        if(instance == null) {
            reporter = RpcReportClientFactory.create(context,appName);
            instance = new ReportManager();
        }
        return instance;
    }
    @Override
    public ReportResult report(ReportEvent event) throws InterruptedException {
        DataReportRequest request = ReportConverter.toRequest(event);
        // Converts the event to a request, sends it through the shared client, and converts the
        // response back into a ReportResult.
        return ReportConverter.toResult(reporter.report(request));
    }

    @Override
    public boolean verify(String jsonParam) throws JSONException {
        return reporter.verify(jsonParam);

    }


}
