/*
 * Connects PhotoActivity's annotated fields to views in its layout and attaches click listeners to
 * six views. Every listener forwards the clicked view to target.onViewClick. Each clickable view
 * is also kept in a field so unbind can detach its listener later. The single-argument constructor
 * searches the activity's decor view. unbind nulls the fields and listeners and throws if called
 * twice.
 */
package com.bramerel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;

import cyhc.com.ai_baby_family_android.R;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View viewBack;

  private View viewRight;

  private View viewEdit;

  private View viewDelete;

  private View viewMove;

  private View viewDeleteImage;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_right is both a bound field and a click source. It is looked up once as a plain View and
    // then cast, so the same instance serves both roles.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClick'");
    // castView checks that the view found for tv_right is a TextView and throws with the field
    // description if it is not.
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    viewRight = view;
    // Debouncing drops rapid repeat taps, so onViewClick sees at most one click per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These required lookups throw if an id is absent from the layout. Binding therefore fails at
    // construction instead of leaving null fields.
    target.gv_photo_detail = Utils.findRequiredViewAsType(source, R.id.gv_photo_detail, "field 'gv_photo_detail'", GridView.class);
    target.rl_move = Utils.findRequiredViewAsType(source, R.id.rl_move, "field 'rl_move'", RelativeLayout.class);
    target.rl_edit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rl_edit'", RelativeLayout.class);
    target.prl_cloud_photo_detail = Utils.findRequiredViewAsType(source, R.id.prl_cloud_photo_detail, "field 'prl_cloud_photo_detail'", PullToRefreshLayout.class);
    // The remaining views are click-only: no activity field holds them, and only this binding
    // keeps them for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo_detail_edit, "method 'onViewClick'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo_detail_del, "method 'onViewClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo_detail_move, "method 'onViewClick'");
    viewMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_photo_detail_del_image, "method 'onViewClick'");
    viewDeleteImage = view;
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
    PhotoActivity target = this.target;
    // The target doubles as the bound flag. Null means unbind already ran, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right = null;
    target.gv_photo_detail = null;
    target.rl_move = null;
    target.rl_edit = null;
    target.prl_cloud_photo_detail = null;

    // Each stored view has its listener removed and its reference dropped, so none of the six
    // listeners still points at the activity.
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewMove.setOnClickListener(null);
    viewMove = null;
    viewDeleteImage.setOnClickListener(null);
    viewDeleteImage = null;
  }
}
