/*
 * Binds seven views from BabyPhotoActivity's layout into its fields and routes clicks on the back
 * view to onViewClick. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches a given root. backView keeps the clicked view so unbind can detach its
 * listener. unbind then nulls every field.
 */
package com.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;

import cyhc.com.ai_baby_family_android.R;

public class BabyPhotoActivity_ViewBinding implements Unbinder {
  private BabyPhotoActivity target;

  private View backView;

  @UiThread
  public BabyPhotoActivity_ViewBinding(BabyPhotoActivity target) {
    // Using the decor view as the root lets every id in the activity's content be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyPhotoActivity_ViewBinding(final BabyPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.prl_baby_photo = Utils.findRequiredViewAsType(source, R.id.prl_baby_photo, "field 'prl_baby_photo'", PullToRefreshLayout.class);
    target.rv_baby_photo = Utils.findRequiredViewAsType(source, R.id.rv_baby_photo, "field 'rv_baby_photo'", RecyclerView.class);
    target.ll_no_relevance = Utils.findRequiredViewAsType(source, R.id.ll_no_relevance, "field 'll_no_relevance'", LinearLayout.class);
    target.ll_no_psychology_data = Utils.findRequiredViewAsType(source, R.id.ll_no_psychology_data, "field 'll_no_psychology_data'", LinearLayout.class);
    target.tv_no_data_hint = Utils.findRequiredViewAsType(source, R.id.tv_no_data_hint, "field 'tv_no_data_hint'", TextView.class);
    target.tv_relevance_baby = Utils.findRequiredViewAsType(source, R.id.tv_relevance_baby, "field 'tv_relevance_baby'", TextView.class);
    // The description names the handler method so a missing view produces a clear failure message.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    backView = view;
    // The debouncing listener filters out repeated rapid clicks before calling onViewClick.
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
    BabyPhotoActivity target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.prl_baby_photo = null;
    target.rv_baby_photo = null;
    target.ll_no_relevance = null;
    target.ll_no_psychology_data = null;
    target.tv_no_data_hint = null;
    target.tv_relevance_baby = null;

    // Removing the listener drops the click handler's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
