/*
 * Receives WeChat payment results: initData builds the API client from the app id and passes it
 * the launching intent, and onNewIntent re-dispatches later intents. onResp turns a pay response
 * into a PaySuccessEvent, a toast, or nothing, then closes the screen.
 */
package cyhc.com.ai_baby_family_android.wxapi;

import android.content.Intent;

import com.share.baseui.BaseEBActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cyhc.com.ai_baby_family_android.AiBabyFamily;
import cyhc.com.ai_baby_family_android.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.PaySuccessEvent;

public class WXPayEntryActivity extends BaseEBActivity implements  IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_pay_entry;
    }

    @Override
    protected void initData() {
        wxApi = WXAPIFactory.createWXAPI(this, AiBabyFamily.APP_ID);
        wxApi.handleIntent(getIntent(),this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls from returning the stale launch
        // intent.
        setIntent(intent);
        // Relies on initData having already set wxApi.
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                // A code of 0 means success. Confirming the payment is left to PaySuccessEvent
                // subscribers.
                case 0:
                    PaySuccessEvent payEvent = new PaySuccessEvent();
                    EventBus.getDefault().post(payEvent);
                    break;
                // -2 is a user cancel and -1 a failure; any other code shows nothing.
                case -2:
                    showToast("取消支付");
                    break;
                case -1:
                    showToast("支付失败");
                    break;
            }
        }
        // Runs for every response, including non-pay types, so the activity closes after any
        // response.
        finish();
    }
}
