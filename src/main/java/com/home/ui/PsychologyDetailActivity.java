/*
 * Shows a web page in a WebView, taking the address from the "advertLink" extra and the title from
 * the "title" extra. The fallback title "详情" is used when the extra is missing or empty. Only http
 * or https addresses are loaded, both for the first page and for links followed inside the page,
 * and those links stay in this WebView. The loading indicator is hidden once the page reports
 * progress 100, or in onRelease. Leaving through the on-screen back button or the system back key
 * sets RESULT_OK before finishing.
 */
package com.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.share.baseui.BaseEBActivity;

import cyhc.com.ai_baby_family_android.R;

import unnamed.ActivityNavigator;

/**
 * 心理活动详情
 */

public class PsychologyDetailActivity extends BaseEBActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_title_back)
    TextView tv_title_back;
    @BindView(R.id.iv_title_back)
    ImageView iv_title_back;
    @BindView(R.id.wv_adv_detail)
    WebView wv_adv_detail;
    private String advertLink;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psychology_detail;
    }

    @Override
    protected void initView() {
        // The loading indicator is shown only when the network is available. It is hidden when
        // progress reaches 100 or in onRelease.
        if (ActivityNavigator.isNetworkAvailable(this)) {
            showLoading("");
        } else {
            showToast("网络不可用");
        }
        Intent intent = getIntent();
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
        }
        // Covers both a missing extra and an empty string, since isEmpty is true for null and "".
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("详情");
        } else {
            tv_title.setText(title);
        }

        if (null != intent && intent.hasExtra("advertLink")) {
            advertLink = intent.getStringExtra("advertLink");
        }
        WebSettings webSettings = wv_adv_detail.getSettings();
        // File access is off while JavaScript and DOM storage are turned on below, so loaded pages
        // can run scripts but cannot open local files through file URLs.
        webSettings.setAllowFileAccess(false); //设置不可以访问文件
        //设置默认编码格式
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置WebView不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置背景透明
        wv_adv_detail.setBackgroundColor(Color.TRANSPARENT);
        wv_adv_detail.setWebChromeClient(new WebChromeClient() {//它的主要作用是辅助WebView处理Javascript的对话框、网站图标、网站标题以及网页加载进度等
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //用于获取网页的加载进度 newProgress表示当前加载的进度
                if (newProgress == 100) {//如果加载完成
                    // Pairs with showLoading in initView; with no network the indicator was never
                    // shown.
                    hideLoading();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        /*重写WebView的请求处理*/
        wv_adv_detail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //根据请求的url加载（仅限http/https）
                if (URLUtil.isNetworkUrl(url)) {
                    view.loadUrl(url);
                }
                //返回true表示由本WebView自己处理
                return true;
            }
        });
        //WebView加载url
        if (URLUtil.isNetworkUrl(advertLink)) {
            // A missing or non-network advertLink leaves the WebView empty. The loading indicator
            // then depends on onRelease to go away.
            wv_adv_detail.loadUrl(advertLink);
        }
    }

    @Override
    protected void initData() {
        
    }

    @OnClick({R.id.ll_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // RESULT_OK is set on both exits, so the caller gets the same result from the
                // on-screen back button and the system back key.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Covers pages that never reach progress 100, such as when advertLink is missing and
        // nothing loads.
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
