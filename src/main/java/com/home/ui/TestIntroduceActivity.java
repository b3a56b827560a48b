/*
 * Shows a test's introduction and gates entry to the test on payment. initData reads the test id
 * and calls loadTestIntro, which fetches the details and has bindTestInfo fill the views, the
 * price and the link. The start button's label then decides whether a click opens
 * TestDetailActivity or a payment-method dialog. Choosing a method requests an order, and
 * startPayment hands the reply either to a PayTask on a worker thread or to wxApi as a PayReq. A
 * success from payHandler or a PaySuccessEvent calls loadTestIntro(false), which opens the detail
 * page once the refreshed data arrives. onDestroy cancels both requests.
 */
package com.home.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.share.baseui.BaseEBActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import cyhc.com.ai_baby_family_android.AiBabyFamily;
import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.AliPay;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.PayResult;
import cyhc.com.ai_baby_family_android.model.PsychologyTest;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.GlideUtil;
import unnamed.JsonUtils;
import unnamed.PayMethodDialog;
import unnamed.PaySuccessEvent;

public class TestIntroduceActivity extends BaseEBActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_test_bg)
    ImageView iv_test_bg;
    @BindView(R.id.tv_test_title)
    TextView tv_test_title;
    @BindView(R.id.tv_test_introduce)
    TextView tv_test_introduce;
    @BindView(R.id.tv_test_problem_num)
    TextView tv_test_problem_num;
    @BindView(R.id.tv_start_test)
    TextView tv_start_test;
    @BindView(R.id.tv_test_num)
    TextView tv_test_num;

    /**
     * Kept so that onDestroy can cancel them; each is replaced whenever its request is sent again.
     */
    private Call<ApiResult<JsonElement>> detailCall;
    private Call<ApiResult<JsonElement>> payCall;
    private String testId;
    private String testName;
    private String testLink;
    /**
     * Set by bindTestInfo from the server reply. It is compared with "0" to decide whether the
     * test is free, and it is shown in the pay dialog.
     */
    private String price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_introduce;
    }

    @Override
    protected void initData() {
        tv_title.setText("测评介绍");
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            testId = intent.getStringExtra("id");
        }
        // Passing true only fills the views; the detail page is opened by a reload with false
        // after payment.
        loadTestIntro(true);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.ll_back, R.id.tv_start_test})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_test:
                // The label is compared instead of a stored flag. bindTestInfo writes exactly 开始测试
                // only for free or paid tests, so a priced label such as ￥9.9  开始测试 fails the
                // check and opens the pay dialog.
                if ("开始测试".equals(tv_start_test.getText().toString().trim())) {
                    startTestDetail();
                } else {
                    showPayDialog();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void startTestDetail() {
        Intent intent = new Intent();
        // CLEAR_TOP removes the activities above an existing TestDetailActivity in the task rather
        // than stacking a second one above them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extras use the keys that TestDetailActivity reads: advertLink, title and id.
        intent.putExtra("advertLink", testLink);
        intent.putExtra("title", testName);
        intent.putExtra("id", testId);
        intent.setClass(this, TestDetailActivity.class);
        startActivity(intent);
    }

    private void showPayDialog() {
        PayMethodDialog dialog = new PayMethodDialog(this);
        dialog.show(findViewById(R.id.ll_test_root), price);
        dialog.setOnSelectListener(new PayMethodDialog.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // Index 1 and index 2 become flag "1" and flag "2" for the order request; any
                // other index sends nothing.
                if (index == 1) {
                    createAlipayOrder(testId, "1");
                } else if (index == 2) {
                    createAlipayOrder(testId, "2");
                }
            }
        });
    }

    private void loadTestIntro(final boolean isRefresh) {
        // The matching hideLoading is in onFinish.
        showLoading("");
        detailCall = ApiClient.getService("getTestDetail").getTestDetail(testId);
        detailCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                // Retrofit gives a null body for unsuccessful responses, and that case shows
                // nothing.
                if (result == null) {
                    return;
                }
                // Code 1 marks success; any other code shows the server's message.
                if (result.getCode() == 1) {
                    JsonElement json = result.getData();
                    bindTestInfo(json);
                    // After a payment the reload also opens the test, so the user goes straight in
                    // once the paid state has been fetched.
                    if (!isRefresh) {
                        startTestDetail();
                    }
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    private void bindTestInfo(JsonElement json) {
        // A JSON body that maps to null leaves every view and field as it was.
        PsychologyTest test = JsonUtils.getInstance().fromJson(json, PsychologyTest.class);
        if (test == null) {
            return;
        }
        GlideUtil.load(this, test.getTestUrl(), iv_test_bg);
        testName = test.getTestName();
        tv_test_title.setText(testName);
        String testNum = test.getTestNum();
        tv_test_problem_num.setText(testNum + "道精选问题");
        String count = test.getCount();
        // An empty or missing count is shown as 0.
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        tv_test_num.setText(count + "人测过");
        String introduce = test.getTestIntroduction();
        String time = test.getTestTime();
        String apply = test.getTestApply();
        String user = test.getTestUser();
        tv_test_introduce.setText(introduce + "\n" + "测评时长：" + time + "\n" + "测评适用："
                + apply + "\n" + "测评者：" + user + "\n");
        price = test.getTestPrice();
        String paid = test.getPaid();
        // A free test (price "0") or an already paid one (paid "1") gets the plain start label.
        // Anything else gets the price in front: an unpaid test priced 9.9 shows ￥9.9 before the
        // label.
        if ("0".equals(price)) {
            tv_start_test.setText("开始测试");
        } else if ("1".equals(paid)) {
            tv_start_test.setText("开始测试");
        } else {
            tv_start_test.setText("￥" + price + "  " + "开始测试");
        }
        // testLink is passed to TestDetailActivity as advertLink and loaded there.
        testLink = test.getTestLink();
    }

    private void createAlipayOrder(String testId, final String flag) {
        showLoading("");
        // The same endpoint is called for both methods. flag tells it which one to prepare, and
        // startPayment reads the reply by the same flag.
        payCall = ApiClient.getService("alipay").payWithAlipay(testId, flag);
        payCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result == null) {
                    return;
                }
                if (result.getCode() == 1) {
                    JsonElement json = result.getData();
                    startPayment(json, flag);
                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * The what value that tags the payment-result message passed from the worker thread to
     * payHandler.
     */
    private static final int MSG_PAY_RESULT = 1;

    private void startPayment(JsonElement json, String flag) {
        // The same AliPay model is parsed for both flags: flag 1 uses only value, and flag 2 uses
        // the PayReq fields.
        AliPay paySetup = JsonUtils.getInstance().fromJson(json, AliPay.class);
        if ("1".equals(flag)) {
            final String orderInfo = paySetup.getValue();
            // payV2 blocks until the payment screen returns, so it runs on a new thread. The
            // result map goes back to the main thread through payHandler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(TestIntroduceActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = MSG_PAY_RESULT;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        } else if ("2".equals(flag)){
            PayReq req = new PayReq();
            req.appId = paySetup.getAppId();
            req.partnerId = paySetup.getPartnerId();
            req.prepayId = paySetup.getPrepayId();
            // packageValue is the fixed string Sign=WXPay; the other fields come from the order
            // reply.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = paySetup.getNonceStr();
            req.timeStamp = paySetup.getTimeStamp();
            req.sign = paySetup.getSign();
            // No result is read here; on this route the reload is triggered by onMoonEvent.
            AiBabyFamily.wxApi.sendReq(req);
        }
    }

    /**
     * The handler is created with the no-argument constructor while the activity is built on the
     * main thread, so handleMessage runs there and may touch views and start requests.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success reloads with isRefresh false, which opens the detail page once
                        // the refreshed data arrives.
                        loadTestIntro(false);
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")){
                            // Each of the three listed statuses has its own toast; any other
                            // status falls through to the generic failure toast below.
                            showToast("取消支付");
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            showToast("订单支付失败");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            showToast("重复请求");
                        } else {
                            // 其他值判断为支付失败
                            showToast("支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread for each PaySuccessEvent and takes the same reload-then-open path as
     * a 9000 status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(PaySuccessEvent event) {
        loadTestIntro(false);
    }

    @Override
    protected void onDestroy() {
        // Either field is still null if its request was never made.
        ApiClient.cancel(detailCall);
        ApiClient.cancel(payCall);
        super.onDestroy();
    }
}
