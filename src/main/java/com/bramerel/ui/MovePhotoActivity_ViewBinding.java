/*
 * Connects MovePhotoActivity's annotated fields to views in its layout and routes back-button
 * clicks to onViewClick. The single-argument constructor looks views up in the activity's decor
 * view. unbind clears the fields and the listener, and it may run only once.
 */
package com.bramerel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;

import cyhc.com.ai_baby_family_android.R;

public class MovePhotoActivity_ViewBinding implements Unbinder {
  private MovePhotoActivity target;

  private View viewBack;

  @UiThread
  public MovePhotoActivity_ViewBinding(MovePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovePhotoActivity_ViewBinding(final MovePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source view or has the wrong type, and the
    // description string names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.gv_photo = Utils.findRequiredViewAsType(source, R.id.gv_move_photo, "field 'gv_photo'", GridView.class);
    target.prl_cloud_photo = Utils.findRequiredViewAsType(source, R.id.prl_move_cloud_photo, "field 'prl_cloud_photo'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    viewBack = view;
    // A debouncing listener ignores rapid repeat clicks before delegating to the activity.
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
    MovePhotoActivity target = this.target;
    // A second unbind call fails here, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.gv_photo = null;
    target.prl_cloud_photo = null;

    // The listener is removed, so the back view no longer holds a reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
