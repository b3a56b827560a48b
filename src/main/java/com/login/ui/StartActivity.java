/*
 * Shows the splash layout, then after two seconds picks the next screen from stored credentials
 * and the installed version code. initView restores the saved token and user id into AppConstants
 * and fires a token request whose callbacks do nothing. It also records any contentType extra in a
 * static field and schedules splashRunnable on a main-thread Handler. onDestroy removes that
 * runnable, so a splash that has already closed never navigates.
 */
package com.login.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.home.ui.MainActivity;
import com.share.baseui.BaseEBActivity;

import cyhc.com.ai_baby_family_android.AiBabyFamily;
import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;
import cyhc.com.ai_baby_family_android.model.Login;

import retrofit2.Call;

import unnamed.ApiClient;
import unnamed.ApiResultCallback;
import unnamed.AppConstants;
import unnamed.ActivityNavigator;
import unnamed.PrefsHelper;

public class StartActivity extends BaseEBActivity {

    private final String className = getClass().getName();

    /**
     * Set by checkLoginAndNavigate and forwarded as the isLogin extra to whichever screen is
     * started.
     */
    private boolean loggedIn = false;

    private Handler handler = new Handler();

    Runnable splashRunnable = new Runnable() {

        @Override
        public void run() {

            checkLoginAndNavigate();
        }
    };

    @Override
    protected void initView() {
        // Only warns; startup and the delayed navigation continue without a network.
        if (!ActivityNavigator.isNetworkAvailable(StartActivity.this)) {
            showToast("网络不可用");
        }
        Login user = PrefsHelper.getLogin(this);
        if (null != user) {
            AppConstants.token = user.getToken();
            AppConstants.userId = user.getUserInfo().getUserId();
            fetchToken();
        }
        // Navigation runs 2000 ms later on the main thread through splashRunnable.
        handler.postDelayed(splashRunnable, 2000);
        Intent intent = getIntent();
        if (null != intent && intent.hasExtra("contentType")) {
            AiBabyFamily.contentType = intent.getStringExtra("contentType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initListener() {

    }

    private void navigateToNext() {
        Intent intent = new Intent();
        String account = PrefsHelper.getAccount(this);
        String password = PrefsHelper.getPassword(this);
        Login user = PrefsHelper.getLogin(this);
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
                && (null != user)) {
            AppConstants.token = user.getToken();
            AppConstants.userId = user.getUserInfo().getUserId();
            intent.setClass(this, MainActivity.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        intent.putExtra("isLogin", loggedIn);
        startActivity(intent);
        finish();
    }

    /**
     * 版本号变化时进入引导页面，否则已登录进入首页，未登录进入登录页
     */
    private void checkLoginAndNavigate() {

        // A login counts only when account, password and the saved Login object are all present;
        // in that case the token and user id are copied into AppConstants again.
        String account = PrefsHelper.getAccount(StartActivity.this);
        String password = PrefsHelper.getPassword(StartActivity.this);
        Login user = PrefsHelper.getLogin(StartActivity.this);

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
                && (null != user)) {
            AppConstants.token = user.getToken();
            AppConstants.userId = user.getUserInfo().getUserId();
            loggedIn = true;
        } else {
            loggedIn = false;
        }
        // 获取当前安装版本号
        final int currVersionCode = ActivityNavigator.getCurrentVersionCode(this);

        // 获取保存的版本号
        int prevVersionCode = PrefsHelper.getVersionCode(this);

        Intent intent = new Intent();
        // A version code that differs from the stored one sends the user to GuideActivity and
        // saves the new code, so the guide appears once per installed version. Otherwise loggedIn
        // chooses between MainActivity and LoginActivity.
        if (currVersionCode != prevVersionCode) {
            intent.setClass(StartActivity.this, GuideActivity.class);
            intent.putExtra("isLogin", loggedIn);
            PrefsHelper.saveVersionCode(this, currVersionCode);
        } else {
            if (loggedIn) {
                // 直接进入首页
                intent.setClass(StartActivity.this, MainActivity.class);
            } else {
                intent.setClass(StartActivity.this, LoginActivity.class);
            }
        }
        startActivity(intent);
        // finish removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    private void fetchToken(){
        Call<ApiResult<JsonElement>> call = ApiClient.getService("token").requestToken();
        call.enqueue(new ApiResultCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(ApiResult<JsonElement> result) {

            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps a splash that closes within the two seconds from
        // starting another screen.
        handler.removeCallbacks(splashRunnable);
        super.onDestroy();
    }
}
