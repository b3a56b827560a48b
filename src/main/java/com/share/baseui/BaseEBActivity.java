/*
 * Base activity: onCreate sets the layout from getLayoutId, binds views with ButterKnife, and
 * registers with EventBus only when the class declares @Subscribe methods. It then calls initView,
 * initData and initListener in that order, so data setup can use bound views. onDestroy undoes
 * this: onRelease, dismiss the loading dialog, unregister, unbind. BaseEBFragment reaches the
 * toast and the shared loading dialog through this class.
 */
package com.share.baseui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 界面基类：设置布局、绑定控件、注册 EventBus，并提供提示与加载框
 */
public abstract class BaseEBActivity extends FragmentActivity {
    /** 过滤空格和表情 */
    protected InputFilter inputFilter = new NoSpaceFilter();
    private Unbinder unbinder;
    /**
     * Created on the first showLoading and reused afterwards; later calls only change its message.
     */
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // EventBus.register throws for a class with no @Subscribe methods, hence this check.
        if (BaseEBFragment.hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * 界面销毁时释放资源（取消请求等）
     */
    protected void onRelease() {
    }

    protected void showToast(final String message) {
        // runOnUiThread lets background callbacks call this. The application context keeps the
        // toast from holding on to the activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void showLoading(String message) {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs first, while views and the subscription are still in place.
        onRelease();
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Returning null accepts the input as typed; otherwise the kept characters replace it. Typing
     * "a b" (3 chars) keeps "ab" (2), so "ab" is inserted. Typing "ab" keeps both and returns
     * null. Surrogate halves make up characters outside the basic plane, such as most emoji.
     */
    static class NoSpaceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isWhitespace(c) && !Character.isSurrogate(c)) {
                    kept.append(c);
                }
            }
            return kept.length() == end - start ? null : kept;
        }
    }
}
