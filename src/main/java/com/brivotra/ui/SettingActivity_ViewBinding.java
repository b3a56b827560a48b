/*
 * Wires SettingActivity to its layout: finds the title, switch icon and switch row, and hooks four
 * clickable views to onViewClick. The one-argument constructor uses the window's decor view as
 * root. Each clickable view is kept in a field so unbind can remove its listener after clearing
 * the activity's fields.
 */
package com.brivotra.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // The decor view is the window's top view, so every id in the content layout can be found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        View view;
        // The switch icon is both a field and a click source, hence one lookup used twice.
        view = Utils.findRequiredView(source, R.id.iv_set_open_photo, "field 'iv_set_open_photo' and method 'onViewClick'");
        target.iv_set_open_photo = Utils.castView(view, R.id.iv_set_open_photo, "field 'iv_set_open_photo'", ImageView.class);
        // Kept so unbind can remove this listener.
        viewOpenPhoto = view;
        // ButterKnife's debouncing listener drops clicks that arrive while an earlier one is still
        // being handled, so a quick double tap sends one switch request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.rl_set_open_photo = Utils.findRequiredViewAsType(source, R.id.rl_set_open_photo, "field 'rl_set_open_photo'", RelativeLayout.class);
        // The back, feedback and cache views have no fields in the activity; they are bound only
        // for clicks.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClick'");
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onViewClick'");
        viewCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * References kept only for unbind; the activity's own fields are nulled separately.
     */
    private View viewOpenPhoto;
    private View viewBack;
    private View viewFeedback;
    private View viewCache;

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // The target is cleared first, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.iv_set_open_photo = null;
        target.rl_set_open_photo = null;
        // Removing each listener drops the anonymous listener that holds the activity through
        // target.
        viewOpenPhoto.setOnClickListener(null);
        viewOpenPhoto = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        viewFeedback.setOnClickListener(null);
        viewFeedback = null;

        viewCache.setOnClickListener(null);
        viewCache = null;

    }
}
