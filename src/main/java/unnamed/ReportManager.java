package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class ReportManager implements DataReporter {
    private static DataReporter intance = null;
    private static RpcReportClient reporter = null;

    public static DataReporter getInstance(Context context,String appName) {
        if(context == null) {
            return null;
        }
        if(intance == null) {
            reporter = RpcReportClientFactory.create(context,appName);
            intance = new ReportManager();
        }
        return intance;
    }
    @Override
    public ReportResult report(ReportEvent event) throws InterruptedException {
        DataReportRequest request = ReportConverter.toRequest(event);
        return ReportConverter.toResult(reporter.report(request));
    }

    @Override
    public boolean verify(String jsonParam) throws JSONException {
        return (reporter.verify(jsonParam));

    }


}
