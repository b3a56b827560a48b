/*
 * Runs the sign-up screen. Button clicks arrive in onViewClick, which either closes the page,
 * requests an SMS code, opens the agreement page, or checks the form and posts a registration
 * request. Both network calls are kept in fields so that onRelease and onDestroy can cancel them.
 * A successful registration saves the phone and password in preferences, then uses the server's
 * result code to decide between closing the page and asking whether to link to an existing child.
 * The phone and password fields filled by submitRegister are read again later by onRegisterData
 * and by the dialog's confirm handler.
 */
package com.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.home.ui.PsychologyDetailActivity;
import com.share.baseui.BaseEBActivity;
import com.share.widget.code_btn.CountDownTimerButton;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.Register;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.JsonUtils;
import unnamed.PrefsHelper;
import unnamed.RelevanceDialog;

/**
 * 注册页
 */
public class RegisterActivity extends BaseEBActivity {

    /**
     * The view fields are assigned by RegisterActivity_ViewBinding and set back to null by its
     * unbind, so they must not be touched after unbinding.
     */
    @BindView(R.id.et_register_phone)
    EditText et_register_phone;

    @BindView(R.id.et_register_code)
    EditText et_register_code;

    @BindView(R.id.et_register_pwd)
    EditText et_register_pwd;

    @BindView(R.id.btn_register_smsAgain)
    CountDownTimerButton btn_register_smsAgain;

    @BindView(R.id.tv_register_next)
    TextView tv_register_next;

    public static final String TAG = "RegisterActivity";
    /**
     * Kept only so cancelRequests can reach a call that is still running; each stays null until
     * its first request is made.
     */
    private Call<ApiResult<JsonElement>> smsCall;
    private Call<ApiResult<JsonElement>> registerCall;
    /**
     * Only submitRegister writes phone and password; the asynchronous success path and the
     * relevance dialog read these copies rather than the edit texts.
     */
    private String phone;
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // setFilters replaces every filter on the password field with this single inputFilter.
        et_register_pwd.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    protected void initData() {}

    @OnClick({R.id.tv_register_login, R.id.btn_register_smsAgain, R.id.tv_register_next,R.id.tv_agreement})
    public void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_register_login: // 返回登录
                finish();
                break;
            case R.id.btn_register_smsAgain://发送验证码
                //获取验证码 注册type:1
                String phone = et_register_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    break;
                }
                // Only the length is checked, not the characters; a 10-character entry stops here
                // with an error toast and no request is sent.
                if (phone.length() != 11) {
                    showToast("手机号码非法");
                    break;
                }
                sendSmsCode(phone, "1");
                break;
            case R.id.tv_register_next:
                submitRegister();
                break;
            case R.id.tv_agreement:
                intent = new Intent();
                intent.setClass(this,PsychologyDetailActivity.class);
                // The agreement page's address is built by appending a fixed path to
                // AppConstants.baseUrl.
                intent.putExtra("advertLink", AppConstants.baseUrl + "family/agreement.html");
                intent.putExtra("title","用户协议条款和隐私申明");
                startActivity(intent);
                break;
        }
    }

    /**
     * 是否要关联到已经存在的孩子
     * 点击确定则跳转至关联孩子页面然后关掉注册页面
     * 点击取消则finish掉注册页面
     */
    private void showRelevanceDialog() {
        RelevanceDialog relevanceDialog = new RelevanceDialog(this);
        relevanceDialog.show();
        relevanceDialog.setListener(new RelevanceDialog.OnRelevanceDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                // This is the phone captured by submitRegister, which is the number that was just
                // registered.
                bundle.putString("phone", phone);
                bundle.putString(TAG, TAG);
                ActivityNavigator.open(RegisterActivity.this, RelevanceChildActivity.class, bundle);
                // The result is set before finish so the calling screen receives RESULT_OK, just
                // as it does on the direct-close path in onRegisterData.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 获取短信验证码
     *
     * @param phone 手机号码
     * @param type  类型 注册为1
     */
    private void sendSmsCode(String phone, String type) {
        smsCall = ApiClient.getService("").sendSms(phone, type);
        smsCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                showToast("网络错误");
            }

            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> apiResult = response.body();
                // If the body is null, no toast appears and the countdown does not start.
                if (apiResult != null) {
                    // A code of 1 means the send succeeded, and only then does the button start
                    // counting down with 60000L and 1000L; any other code shows the server's
                    // message.
                    if (apiResult.getCode() == 1) {
                        showToast("短信发送成功");
                        btn_register_smsAgain.setStartCountDownText("再次获取");
                        btn_register_smsAgain.startCountDown(60000L, 1000L);
                    } else {
                        showToast(apiResult.getMsg());
                    }
                }
            }

        });
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        phone = et_register_phone.getText().toString().trim();
        password = et_register_pwd.getText().toString().trim();
        String code = et_register_code.getText().toString().trim();
        // The checks run in order and stop at the first failure. For example, a 5-character
        // password fails the "< 6" check, and an 11-character password fails the "> 10" check.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (phone.length() != 11) {
            showToast("手机号码非法");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (password.length() < 6) {
            showToast("密码不能少于6位");
        } else if (password.length() > 10) {
            showToast("密码不能大于10位");
        } else if (!ActivityNavigator.isLetterAndDigit(password)) {
            showToast("密码必须包含字母和数字");
        } else {
            // The loading indicator is hidden in onFinish rather than in each branch, so the
            // success path and the error path share the same cleanup.
            showLoading("");
            registerCall = ApiClient.getService("").register(phone,password,code);
            registerCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {

                @Override
                protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {
                    showToast("网络错误");
                }

                @Override
                protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                    ApiResult<JsonElement> apiResult = response.body();
                    if (apiResult != null) {
                        if (apiResult.getCode() == 1) {
                            showToast("注册成功");
                            // getData is handed to onRegisterData only when the code is 1; other
                            // codes just show the server's message.
                            onRegisterData(apiResult.getData());
                        } else {
                            showToast(apiResult.getMsg());
                        }
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    hideLoading();
                }
            });
        }
    }



    private void onRegisterData(JsonElement data) {
        // A null parse result is the only case that shows the failure toast.
        Register register = JsonUtils.getInstance().fromJson(data, Register.class);
        if (register != null) {
            // The credentials are saved before the result code is checked, so they are stored for
            // 11, for 12 and for any other code.
            PrefsHelper.saveAccount(this,phone);
            PrefsHelper.savePassword(this, password);
            String code = register.getCode();
            // For a code other than 11 or 12, nothing happens after saving, and the page stays
            // open.
            if ("11".equals(code)) { //注册成功，关闭注册页
                setResult(RESULT_OK);
                finish();
            } else if ("12".equals(code)) {//注册成功并且需要跳关联页面
                showRelevanceDialog();
            }
        } else {
            showToast("注册失败");
        }
    }

    /**
     * 取消所有请求
     */
    private void cancelRequests() {
        // Both calls are passed through every time, including a call that was never started.
        ApiClient.cancel(smsCall);
        ApiClient.cancel(registerCall);
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        cancelRequests();
    }

    @Override
    protected void onDestroy() {
        // The requests are cancelled before the base class tears down, so a late callback is less
        // likely to reach a page that is being destroyed.
        cancelRequests();
        super.onDestroy();
    }
}
