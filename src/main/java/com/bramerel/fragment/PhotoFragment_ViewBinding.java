/*
 * Binds PhotoFragment's five view fields to views found by id in the given source and sends clicks
 * on the sort view to onViewClick through a debouncing listener. unbind clears those fields and
 * the click listener and drops the fragment reference, so it can run only once per binding.
 */
package com.bramerel.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;

import cyhc.com.ai_baby_family_android.R;

public class PhotoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private PhotoFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View sortPhotoView;

  @UiThread
  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a wrong view type fails here, naming the field in the
    // message.
    target.gv_photo = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gv_photo'", GridView.class);
    target.prl_cloud_photo = Utils.findRequiredViewAsType(source, R.id.prl_cloud_photo, "field 'prl_cloud_photo'", PullToRefreshLayout.class);
    // Looked up once and used for both the field and the click listener, hence the combined
    // description.
    view = Utils.findRequiredView(source, R.id.tv_sort_photo, "field 'tv_sort_photo' and method 'onViewClick'");
    target.tv_sort_photo = Utils.castView(view, R.id.tv_sort_photo, "field 'tv_sort_photo'", TextView.class);
    sortPhotoView = view;
    // The debouncing listener ignores further clicks until it is re-enabled, so a rapid double tap
    // calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ll_no_relevance = Utils.findRequiredViewAsType(source, R.id.ll_no_relevance, "field 'll_no_relevance'", LinearLayout.class);
    target.tv_relevance_baby = Utils.findRequiredViewAsType(source, R.id.tv_relevance_baby, "field 'tv_relevance_baby'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws instead of clearing again.
    this.target = null;

    target.gv_photo = null;
    target.prl_cloud_photo = null;
    target.tv_sort_photo = null;
    target.ll_no_relevance = null;
    target.tv_relevance_baby = null;

    // Removing the listener releases its reference to the fragment.
    sortPhotoView.setOnClickListener(null);
    sortPhotoView = null;
  }
}
