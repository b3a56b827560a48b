/*
 * Base fragment whose setup follows its view. onCreateView inflates the layout, binds views,
 * registers with EventBus when @Subscribe methods exist, then calls initView. onDestroyView
 * releases resources, hides loading, unregisters and unbinds. Toasts and the loading dialog go
 * through the host activity, which must extend BaseEBActivity or the cast throws
 * ClassCastException.
 */
package com.share.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：加载布局、绑定控件、注册 EventBus，并提供提示与加载框
 */
public abstract class BaseEBFragment extends Fragment {
    private View rootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    /** 只有含 @Subscribe 方法的类才能注册到 EventBus */
    static boolean hasSubscriber(Object subscriber) {
        // getMethods lists only public methods, inherited ones included, so a @Subscribe method
        // counts here only when it is public, which is also what EventBus requires.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The fragment instance can outlive its view and get a new one. The isRegistered check
        // avoids a second registration, which EventBus rejects with an exception.
        if (hasSubscriber(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
        return rootView;
    }

    /**
     * rootView is null until onCreateView has run, so calling this earlier throws
     * NullPointerException.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 视图销毁时释放资源（取消请求等）
     */
    protected void onRelease() {
    }

    // 提示和加载框由所在的界面（BaseEBActivity）显示
    protected void showToast(String message) {
        if (getActivity() != null) {
            ((BaseEBActivity) getActivity()).showToast(message);
        }
    }

    protected void showLoading(String message) {
        if (getActivity() != null) {
            ((BaseEBActivity) getActivity()).showLoading(message);
        }
    }

    protected void hideLoading() {
        if (getActivity() != null) {
            ((BaseEBActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void onDestroyView() {
        onRelease();
        // Dismisses the host's single shared dialog, even if another fragment or the activity
        // showed it.
        hideLoading();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
