/*
 * Binds the test list screen's title, pull-to-refresh layout, list view and empty-state layout
 * into the activity's fields, and sends clicks on the back area to onViewClick. Every lookup is
 * required, so the constructor must run after the layout is inflated. unbind nulls the fields and
 * the target and removes the listener, so a second call throws.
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

public class PsychologyTestActivity_ViewBinding implements Unbinder {
  private PsychologyTestActivity target;

  /**
   * Kept only so unbind can remove the back area's listener.
   */
  private View backView;

  @UiThread
  public PsychologyTestActivity_ViewBinding(PsychologyTestActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PsychologyTestActivity_ViewBinding(final PsychologyTestActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredViewAsType fails if the id is missing or the view has another type, and it names
    // the field in its error.
    target.prl_psychology_test = Utils.findRequiredViewAsType(source, R.id.prl_psychology_test, "field 'prl_psychology_test'", PullToRefreshLayout.class);
    target.lv_psychology_test = Utils.findRequiredViewAsType(source, R.id.lv_psychology_test, "field 'lv_psychology_test'", ListView.class);
    target.ll_no_psychology_data = Utils.findRequiredViewAsType(source, R.id.ll_no_psychology_data, "field 'll_no_psychology_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    backView = view;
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
    PsychologyTestActivity target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.prl_psychology_test = null;
    target.lv_psychology_test = null;
    target.ll_no_psychology_data = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
