/*
 * Lets a user change their password. Each of the three input fields has a length cap of 10 while
 * typing. The submit click checks the entries in a fixed order and, if every check passes, sends
 * the old and new passwords to the server. A result code of 1 stores the new password through
 * PrefsHelper and closes the screen, and any other code shows the server's message. A loading
 * indicator is shown before the request and hidden in the callback's finish step.
 */
package com.brivotra.ui;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.login.ui.ForgetPwdActivity;
import com.share.baseui.BaseEBActivity;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.PrefsHelper;

public class ChangePwdActivity extends BaseEBActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_old_pwd)
    EditText et_old_pwd;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_sure_pwd)
    EditText et_sure_pwd;

    /**
     * Holds the most recent request and is replaced on each submit.
     */
    private Call<ApiResult<JsonElement>> modifyCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        tv_title.setText("密码修改");
        // Each field gets its own PwdLengthFilter of 10, followed by the same inputFilter object
        // used for all three fields.
        et_old_pwd.setFilters(new InputFilter[]{new PwdLengthFilter(10),inputFilter});
        et_new_pwd.setFilters(new InputFilter[]{new PwdLengthFilter(10),inputFilter});
        et_sure_pwd.setFilters(new InputFilter[]{new PwdLengthFilter(10),inputFilter});
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.ll_back, R.id.tv_sure_change, R.id.tv_forgetPwd})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_sure_change:
                submitChange();
                break;
            case R.id.tv_forgetPwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                // Finishing here means that going back from the forgot-password screen does not
                // return to this one.
                finish();
                break;
        }
    }


    private void submitChange() {
        // The values are trimmed, so surrounding spaces neither count toward the length nor reach
        // the server.
        String oldPwd = et_old_pwd.getText().toString().trim();
        String newPwd = et_new_pwd.getText().toString().trim();
        String surePwd = et_sure_pwd.getText().toString().trim();

        // The old password must be 6 to 10 characters long; for example, an entry of 5 or 11
        // characters stops here with a toast.
        if (oldPwd.length() < 6||oldPwd.length() > 10) {
            showToast("密码不能少于6位");
            return;
        }
        // The new password has the same 6 to 10 range, with a separate message for each bound.
        if (newPwd.length() < 6) {
            showToast("新密码不能少于6位");
            return;
        }else if (newPwd.length() > 10){
            showToast("新密码不能大于10位");
            return;
        }
        // The comparison uses the trimmed confirm value, so "abc123 " and "abc123" count as equal.
        if (!newPwd.equals(surePwd)) {
            showToast("两次密码输入不一致");
            return;
        }
        // This runs after the match check, so only a confirmed password reaches the
        // letter-and-digit rule.
        if (!ActivityNavigator.isLetterAndDigit(newPwd)) {
            showToast("密码必须包含字母和数字");
            return;
        }
        if (oldPwd.equals(newPwd)) {
            showToast("旧密码和新密码一致");
            return;
        }
        modifyPassword(oldPwd, newPwd);
    }


    private void modifyPassword(final String oldPwd, final String newPwd) {
        showLoading("");
        modifyCall = ApiClient.getService("modifyPwd").modifyPassword(oldPwd, newPwd);
        modifyCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {
                ApiResult<JsonElement> result = response.body();
                // A null body shows no message; only the loading indicator is hidden, in onFinish.
                if (result != null) {
                    // Code 1 counts as success: the new password replaces the one kept by
                    // PrefsHelper, then the screen closes.
                    if (result.getCode() == 1) {
                        PrefsHelper.savePassword(ChangePwdActivity.this, newPwd);
                        ChangePwdActivity.this.showToast("修改成功");
                        ChangePwdActivity.this.finish();
                    } else {
                        ChangePwdActivity.this.showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable e) {
                // Every request failure gets the same generic network-error toast.
                ChangePwdActivity.this.showToast("网络错误");
            }

            @Override
            protected void onFinish() {
                // Runs the base class's finish handling first, then hides the indicator shown in
                // modifyPassword.
                super.onFinish();
                ChangePwdActivity.this.hideLoading();
            }
        });

    }


    // Limits the password length and shows a hint when input is cut off
    class PwdLengthFilter implements InputFilter {

        /**
         * Built once per filter, so repeated overflows reuse the same toast instead of creating
         * new ones.
         */
        private Toast toast;
        private int maxLength;

        public PwdLengthFilter(int max) {
            maxLength = max;
            toast = Toast.makeText(ChangePwdActivity.this, "密码长度不能超过10位", Toast.LENGTH_SHORT);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // keep is the room left once the replaced range is removed; with a maximum of 10, 8
            // characters in the field and no selection, keep = 10 - (8 - 0) = 2.
            int keep = maxLength - (dest.length() - (dend - dstart));

            // The hint appears whenever the insertion is longer than the room, even when part of
            // it still fits.
            if (keep < (end - start)) {
                toast.show();
            }

            // With no room, nothing is inserted; with enough room, null accepts the input
            // unchanged; otherwise, for example pasting 5 characters with keep 2, only the first 2
            // are inserted.
            if (keep <= 0) {
                return "";
            } else if (keep >= end - start) {
                return null;
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }
}
