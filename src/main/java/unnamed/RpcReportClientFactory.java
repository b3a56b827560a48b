/*
 * Hands out a client that sends nothing: report always returns null and verify always returns
 * false, whatever the context, app name or input.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

/**
 * 上报客户端的工厂：本应用没有支付宝的上报服务器，客户端不上报任何内容
 */
public class RpcReportClientFactory {

    public static RpcReportClient create(Context context, String appName) {
        return new RpcReportClient() {
            @Override
            public Object report(DataReportRequest request) {
                return null;
            }

            @Override
            public boolean verify(String jsonParam) {
                return false;
            }
        };
    }
}
