/*
 * Binds AboutActivity's three TextViews by id from a source view and routes ll_back clicks to
 * onViewClick; unbind reverses both steps.
 */
package com.brivotra.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View llBackView;

    /**
     * Without an explicit source, the activity's window decor view is searched, so the layout must
     * already be set when this runs.
     */
    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;


        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_appVersion, "field 'tvAppVersion'", TextView.class);
        target.tv_main_info = Utils.findRequiredViewAsType(source, R.id.tv_main_info, "field 'tv_main_info'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
        llBackView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so a rapid double
        // tap on back does not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        target.tv_title = null;
        target.tvAppVersion = null;
        target.tv_main_info = null;

        // The back view is kept in a field so its listener can be removed here, dropping the
        // listener's reference to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;


    }
}
