/*
 * Connects PlusImageActivity's annotated view fields to views found under a root view, and routes
 * clicks on the back arrow and the more button to its onViewClick. The layout must already be set,
 * because every lookup is required and fails when an id is missing. unbind clears those fields and
 * listeners and may run only once.
 */
package com.bramerel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.widget.NarrowDownViewPager;

import cyhc.com.ai_baby_family_android.R;

public class PlusImageActivity_ViewBinding implements Unbinder {
  private PlusImageActivity target;

  private View backIvView;
  private View plusMoreView;

  @UiThread
  public PlusImageActivity_ViewBinding(PlusImageActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlusImageActivity_ViewBinding(final PlusImageActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is stored in a field and also gets a click listener. The view is kept here so
    // unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClick'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    // This listener drops clicks that arrive in quick succession before forwarding one to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tv_detail_time'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NarrowDownViewPager.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.ri_plus_image_title = Utils.findRequiredViewAsType(source, R.id.ri_plus_image_title, "field 'ri_plus_image_title'", RelativeLayout.class);
    // The more button gets only a click listener, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_plus_more, "method 'onViewClick'");
    plusMoreView = view;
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
    PlusImageActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.tv_detail_time = null;
    target.viewPager = null;
    target.positionTv = null;
    target.ri_plus_image_title = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    plusMoreView.setOnClickListener(null);
    plusMoreView = null;
  }
}
