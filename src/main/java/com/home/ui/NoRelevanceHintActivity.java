/*
 * Shows a full-screen prompt that can be left only through its confirm button: the back key is
 * swallowed and touches outside do not close it. Confirming opens MainActivity, removes the push
 * alias, calls clear on the application object and finishes the prompt.
 */
package com.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import cyhc.com.ai_baby_family_android.AiBabyFamily;
import cyhc.com.ai_baby_family_android.R;

public class NoRelevanceHintActivity extends Activity {
    private AiBabyFamily app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView. The
        // full-screen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_no_relevance_hint);
        ButterKnife.bind(this);
        this.setFinishOnTouchOutside(false);
        // The application object is cast to AiBabyFamily, so this throws unless that class is the
        // app's registered application.
        app = (AiBabyFamily) this.getApplication();
    }

    @OnClick(R.id.tv_no_relevance_hint_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_relevance_hint_sure:
                Intent intent = new Intent();
                intent.setClass(NoRelevanceHintActivity.this, MainActivity.class);
                startActivity(intent);
                JPushInterface.deleteAlias(NoRelevanceHintActivity.this,AiBabyFamily.ALIAS_SEQUENCE);
                app.clear();
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key; every other key is reported as unhandled
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
