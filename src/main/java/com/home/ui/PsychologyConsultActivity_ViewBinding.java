/*
 * Connects PsychologyConsultActivity's view fields and its back-button click to the views of a
 * layout, and undoes that link in unbind. The one-argument constructor binds against the
 * activity's window decor view. The two-argument constructor looks up each required id and assigns
 * it straight to the activity's package-visible fields. Clicks on ll_back reach onViewClick
 * through a DebouncingOnClickListener. unbind nulls every field and listener and may run only
 * once.
 */
package com.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;

import cyhc.com.ai_baby_family_android.R;

public class PsychologyConsultActivity_ViewBinding implements Unbinder {

    private PsychologyConsultActivity target;

    private View backView;

    @UiThread
    public PsychologyConsultActivity_ViewBinding(PsychologyConsultActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PsychologyConsultActivity_ViewBinding(final PsychologyConsultActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.prl_psychology_consult = Utils.findRequiredViewAsType(source, R.id.prl_psychology_consult, "field 'prl_psychology_consult'", PullToRefreshLayout.class);
        target.lv_psychology_consult = Utils.findRequiredViewAsType(source, R.id.lv_psychology_consult, "field 'lv_psychology_consult'", ListView.class);
        target.ll_no_psychology_data = Utils.findRequiredViewAsType(source, R.id.ll_no_psychology_data, "field 'll_no_psychology_data'", LinearLayout.class);
        backView = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PsychologyConsultActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.prl_psychology_consult = null;
        target.lv_psychology_consult = null;
        target.ll_no_psychology_data = null;

        // The listener is detached as well, so backView no longer refers to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
