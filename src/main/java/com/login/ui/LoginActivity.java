/*
 * Login screen that fills in the saved account and password, checks the phone and password, and
 * sends a login request through Retrofit. A successful reply stores the token and user id in
 * AppConstants and in PrefsHelper, registers the phone as the push alias, and opens MainActivity.
 * Registration and password recovery open other screens for a result, and onActivityResult refills
 * or clears the fields when they return RESULT_OK. A pending login call is cancelled in both
 * onRelease and onDestroy; the second cancel does nothing because the first sets loginCall to
 * null.
 */
package com.login.ui;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.home.ui.MainActivity;
import com.share.baseui.BaseEBActivity;
import com.share.jpush.receiver.JpushStartService;

import cyhc.com.ai_baby_family_android.AiBabyFamily;
import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.Login;
import cyhc.com.ai_baby_family_android.model.LoginModel;
import cyhc.com.ai_baby_family_android.model.StudentInfo;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.AppConstants;
import unnamed.ApiClient;
import unnamed.PrefsHelper;
import unnamed.JsonUtils;

public class LoginActivity extends BaseEBActivity {
    @BindView(R.id.et_login_phone) EditText et_login_phone;
    @BindView(R.id.iv_login_phone) ImageView iv_login_phone;
    @BindView(R.id.et_login_pwd) EditText et_login_pwd;
    @BindView(R.id.iv_login_pwd) ImageView iv_login_pwd;
    @BindView(R.id.tv_login_btn) TextView tv_login_btn;
    @BindView(R.id.tv_forget_pwd) TextView tv_forget_pwd;
    /**
     * The two request codes let onActivityResult tell which screen returned.
     */
    private final int requestForgetPwd = 100;
    private final int requestRegister = 101;
    /**
     * Kept so that cancelLoginRequest can stop a request still in flight.
     */
    private Call<String> loginCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        initListeners();
        Intent mJpushIntent = new Intent(this, JpushStartService.class);
        // Android O and later restrict starting background services, so the foreground variant is
        // used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(mJpushIntent);
        } else {
            startService(mJpushIntent);
        }
        // Filters only the password field; the phone field is unfiltered.
        InputFilter[] filters = {inputFilter};
        et_login_pwd.setFilters(filters);
        String account = PrefsHelper.getAccount(this);
        String password = PrefsHelper.getPassword(this);
        // The saved values are set before the watcher below is added, so this prefill does not
        // clear the password.
        et_login_phone.setText(account);
        et_login_pwd.setText(password);
        et_login_phone.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override public void afterTextChanged(Editable editable) {
                // Any edit to the phone number clears the password, so a stored password is not
                // submitted with a different account.
                et_login_pwd.setText("");
            }
        });
    }

    @Override protected void initData() {

    }

    private void initListeners() {

    }

    @OnClick({R.id.tv_login_btn, R.id.tv_register, R.id.tv_forget_pwd}) public void onViewClick(View v) {
        switch (v.getId()) {
            //注册
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, requestRegister);
                break;
            case R.id.tv_forget_pwd:
                Intent forgetPwdIntent = new Intent(this, ForgetPwdActivity.class);
                startActivityForResult(forgetPwdIntent, requestForgetPwd);
                break;
            //登录
            case R.id.tv_login_btn:
                // The network check happens before field validation, so with no network the user
                // sees only the network message.
                if (ActivityNavigator.isNetworkAvailable(this)) {
                    attemptLogin();
                } else {
                    showToast("网络不可用");
                }
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == requestForgetPwd) {
                et_login_pwd.setText("");
            } else if (requestCode == requestRegister) {
                String account = PrefsHelper.getAccount(this);
                String password = PrefsHelper.getPassword(this);
                // Setting the phone text fires the watcher and clears the password, which is why
                // the password is set after it.
                et_login_phone.setText(account);
                et_login_pwd.setText(password);
            }
        }
    }

    private void attemptLogin() {
        final String phone = et_login_phone.getText().toString().trim();
        final String password = et_login_pwd.getText().toString().trim();

        // Checks run in order and only the first failure is shown; a 10-character phone entry gets
        // the invalid-number message even if the password is empty.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (phone.length() != 11) {
            showToast("手机号码非法");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else {
            showLoading("");
            // enqueue runs the request in the background, and Retrofit delivers both callbacks on
            // the main thread on Android, so views can be touched in them.
            loginCall = ApiClient.getService("").login(phone, password);
            loginCall.enqueue(new Callback<String>() {
                @Override public void onResponse(Call<String> call, Response<String> response) {
                    hideLoading();
                    String responseData = response.body();
                    LoginModel loginModel = JsonUtils.getInstance().fromJson(responseData, LoginModel.class);
                    if (loginModel != null) {
                        // Only code 1 counts as success; any other code shows the server's msg
                        // text.
                        if (loginModel.getCode() == 1) {
                            Login loginInfo = loginModel.getData();
                            // With code 1 but no data, the loading view is hidden and nothing else
                            // happens.
                            if (loginInfo != null) {
                                String token = loginInfo.getToken();
                                // The static token and userId serve the current process, while the
                                // PrefsHelper copies below keep them across restarts.
                                AppConstants.token = token;
                                String userId = loginInfo.getUserInfo().getUserId();
                                AppConstants.userId = userId;
                                ArrayList<StudentInfo> studentList = loginInfo.getUserInfo().getStudentInfo();
                                PrefsHelper.saveAccount(LoginActivity.this, phone);
                                PrefsHelper.savePassword(LoginActivity.this, password);
                                PrefsHelper.saveLogin(LoginActivity.this, loginInfo);
                                PrefsHelper.saveStudents(LoginActivity.this, studentList);
                                PrefsHelper.saveToken(LoginActivity.this, token);
                                PrefsHelper.saveUserId(LoginActivity.this, userId);
                                // The phone number becomes the push alias, and ALIAS_SEQUENCE is
                                // passed as the request's sequence number.
                                JPushInterface.setAlias(getApplicationContext(), AiBabyFamily.ALIAS_SEQUENCE, phone);
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                LoginActivity.this.startActivity(intent);
                                finish();
                            }
                        } else {
                            showToast(loginModel.getMsg());
                        }

                    } else {
                        showToast("登录失败");
                    }

                }

                @Override public void onFailure(Call<String> call, Throwable t) {
                    hideLoading();
                    // A call cancelled by cancelLoginRequest also ends here, and the check keeps
                    // that from showing a network error.
                    if (!call.isCanceled()) {
                        showToast("网络异常");
                    }
                }
            });
        }
    }

    private void cancelLoginRequest() {
        // isExecuted is already true once enqueue has been called, so any enqueued call is
        // cancelled; nulling the field makes later calls do nothing.
        if (loginCall != null && loginCall.isExecuted()) {
            loginCall.cancel();
            loginCall = null;
        }
    }

    @Override protected void onRelease() {
        super.onRelease();
        cancelLoginRequest();
    }

    @Override protected void onDestroy() {
        cancelLoginRequest();
        super.onDestroy();
    }
}
