/*
 * Screen for resetting a password with an SMS code: the user enters phone, code and new password,
 * asks for a code, then confirms. onViewClicked routes clicks to sendSmsCode, submitReset or
 * finish. Both requests are retrofit Calls kept in fields so cancelCalls can cancel them from
 * onRelease and onDestroy. A reset answered with code 1 stores the new password through
 * PrefsHelper, sets RESULT_OK and closes; any other code shows the server's message.
 */
package com.login.ui;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.share.baseui.BaseEBActivity;
import com.share.widget.code_btn.CountDownTimerButton;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.PrefsHelper;

//重置密码
public class ForgetPwdActivity extends BaseEBActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_forger_phone)
    EditText et_forger_phone;
    @BindView(R.id.et_forger_code)
    EditText et_forger_code;
    @BindView(R.id.et_forger_pwd)
    EditText et_forger_pwd;
    @BindView(R.id.btn_smsAgain)
    CountDownTimerButton btn_smsAgain;
    @BindView(R.id.iv_forger_pwd)
    ImageView iv_forger_pwd;
    @BindView(R.id.iv_forger_code)
    ImageView iv_forger_code;
    @BindView(R.id.iv_forger_phone)
    ImageView iv_forger_phone;

    /**
     * Each new request overwrites its field, so only the latest send or reset can be cancelled.
     */
    private Call<ApiResult<JsonElement>> smsCall, resetCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {
        tv_title.setText("重置密码");

        // Apply password filter
        et_forger_pwd.setFilters(new InputFilter[]{inputFilter});

        setupInputs();
    }

    private void setupInputs() {
    }

    @Override
    protected void initListener() {

    }

    /**
     * The binding class forwards clicks on these three ids here through its listeners.
     */
    @OnClick({R.id.ll_back, R.id.tv_forget_sure, R.id.btn_smsAgain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_smsAgain:
                sendSmsCode();
                break;
            case R.id.tv_forget_sure:
                submitReset();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one message is shown. The phone
     * must be exactly 11 characters. The password must be 6 to 10 characters and pass
     * isLetterAndDigit.
     */
    private void submitReset() {
        // Only the phone is trimmed: " 13800000000 " passes the 11-character check, while spaces
        // in the code or password are kept and count toward the password's 6 to 10 limit.
        String phone = et_forger_phone.getText().toString().trim();
        String code = et_forger_code.getText().toString();
        String pwd = et_forger_pwd.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        if (phone.length() != 11) {
            showToast("手机号码非法");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        if (pwd.length() < 6) {
            showToast("密码不能少于6位");
            return;
        }
        if (pwd.length() > 10) {
            showToast("密码不能大于10位");
            return;
        }
        if (!ActivityNavigator.isLetterAndDigit(pwd)) {
            showToast("密码必须包含字母和数字");
            return;
        }

        // The loading indicator appears only after every check passes, and onFinish hides it
        // again.
        showLoading("");
        resetCall = ApiClient.getService("").resetPassword(phone, pwd, code);
        resetCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                // A null body shows no message at all.
                if (result != null) {
                    if (result.getCode() == 1) {
                        showToast("重置密码成功");
                        // pwd is the value read at submit time, so later edits to the field do not
                        // change what is saved.
                        PrefsHelper.savePassword(ForgetPwdActivity.this, pwd);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(result.getMsg());
                    }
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
     * Applies only the phone checks from submitReset and shows no loading indicator while the
     * request runs.
     */
    private void sendSmsCode() {
        String phone = et_forger_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        if (phone.length() != 11) {
            showToast("手机号码非法");
            return;
        }

        smsCall = ApiClient.getService("").sendSms(phone, "2");
        smsCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                if (result != null) {
                    if (result.getCode() == 1) {
                        showToast("短信发送成功");
                        btn_smsAgain.setStartCountDownText("再次获取");
                        // 60000 ms in 1000 ms steps gives a 60-second countdown with one-second
                        // updates; it starts only when the server answers with code 1, so a failed
                        // send can be retried at once.
                        btn_smsAgain.startCountDown(60000L, 1000L);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }
        });
    }


    // 取消网络请求
    private void cancelCalls() {
        ApiClient.cancel(smsCall);
        ApiClient.cancel(resetCall);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        cancelCalls();
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown before teardown keeps its timer from ticking after the activity
        // is gone; the null check covers a field that was never bound or was already cleared.
        if (btn_smsAgain != null) btn_smsAgain.stopCountDown();
        cancelCalls();
        super.onDestroy();
    }

}
