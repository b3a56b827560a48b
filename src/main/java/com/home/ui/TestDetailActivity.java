/*
 * Shows a test page in a WebView. The URL, title and test id arrive as intent extras, and the id
 * is sent in a start-test request. The page is loaded with JavaScript and DOM storage on. Loading
 * feedback follows network state and page progress, and both the back area and the system back key
 * return RESULT_OK to the caller.
 */
package com.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.share.baseui.BaseEBActivity;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.ApiResult;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ActivityNavigator;
import unnamed.ApiCallback;
import unnamed.ApiClient;

public class TestDetailActivity extends BaseEBActivity {

    @BindView(R.id.iv_title_back)
    ImageView iv_title_back;
    @BindView(R.id.tv_title_back)
    TextView tv_title_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.wv_test_detail)
    WebView wv_test_detail;

    /**
     * Holds the enqueued start-test request; startTest replaces it on each call.
     */
    private Call<ApiResult<JsonElement>> startCall;
    private String title;
    private String advertUrl;
    private String testId;

    @Override
    protected void initData() {
        // The loading indicator is shown only when online. It is dismissed at progress 100 or in
        // onRelease.
        if (ActivityNavigator.isNetworkAvailable(this)) {
            showLoading("");
        } else {
            showToast("网络不可用");
        }
        Intent intent = getIntent();
        // Without a title extra the field stays null, and the isEmpty check below then shows the
        // default heading.
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("详情");
        } else {
            tv_title.setText(title);
        }
        if (intent != null) {
            if (intent.hasExtra("advertLink")) {
                advertUrl = intent.getStringExtra("advertLink");
            }
        }
        if (intent.hasExtra("id")) {
            testId = intent.getStringExtra("id");
        }
        // The request is sent before the page loads; if no id extra was passed, testId is still
        // null here.
        startTest(testId);
        WebSettings mWebSettings = wv_test_detail.getSettings();
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // LOAD_NO_CACHE makes the page fetch from the network each time rather than reuse cached
        // copies.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        // A transparent colour lets the layout background show behind the page.
        wv_test_detail.setBackgroundColor(Color.TRANSPARENT);
        wv_test_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reports climb toward 100; only the final report, when the page has
                // finished, hides the indicator.
                if (newProgress == 100) {
                    hideLoading();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        wv_test_detail.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same WebView and returning true keeps navigation inside
                // the activity instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        wv_test_detail.loadUrl(advertUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_detail;
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // The result is set before finish so that the starting activity receives RESULT_OK
                // when control returns to it.
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Sets the same result as the back area, so either way of leaving reports RESULT_OK.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Also hides the indicator here, which covers a page that never reaches progress 100
        // before release.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void startTest(String testId) {
        // ApiClient.getService is given the name getTestStart; the enqueued call runs
        // asynchronously and reports through the callback.
        startCall = ApiClient.getService("getTestStart").startTest(testId);
        startCall.enqueue(new ApiCallback<ApiResult<JsonElement>>() {
            @Override
            protected void onSuccess(Call<ApiResult<JsonElement>> call, Response<ApiResult<JsonElement>> response) {

            }

            @Override
            protected void onError(Call<ApiResult<JsonElement>> call, Throwable t) {

            }
        });
    }
}
