/*
 * Connects a HomeFragment to its inflated layout with Butter Knife. The constructor looks up each
 * required view by id, stores it in the fragment's fields, and hooks five clickable areas to the
 * fragment's onViewClick through debouncing listeners. unbind undoes both halves and may be called
 * only once, after which the fragment's view fields are null.
 */
package com.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.widget.CustomGridView;
import com.youth.banner.Banner;

import cyhc.com.ai_baby_family_android.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private HomeFragment target;

  /**
   * These five views are kept only so unbind can detach their click listeners.
   */
  private View babyPhotoView;

  private View recordView;

  private View educationalView;

  private View childrenView;

  private View homeBabyView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the layout lacks the id or holds another
    // view type, so a renamed id shows up when the fragment is bound, not at first use.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.gv_home_baby_photo = Utils.findRequiredViewAsType(source, R.id.gv_home_baby_photo, "field 'gv_home_baby_photo'", CustomGridView.class);
    target.ll_no_home_baby_photo = Utils.findRequiredViewAsType(source, R.id.ll_no_home_baby_photo, "field 'll_no_home_baby_photo'", LinearLayout.class);
    target.tv_no_baby = Utils.findRequiredViewAsType(source, R.id.tv_no_baby, "field 'tv_no_baby'", TextView.class);
    target.iv_no_baby = Utils.findRequiredViewAsType(source, R.id.iv_no_baby, "field 'iv_no_baby'", ImageView.class);
    target.tv_home_relevance_baby = Utils.findRequiredViewAsType(source, R.id.tv_home_relevance_baby, "field 'tv_home_relevance_baby'", TextView.class);
    target.tv_home_baby_name = Utils.findRequiredViewAsType(source, R.id.tv_home_baby_name, "field 'tv_home_baby_name'", TextView.class);
    target.prl_home = Utils.findRequiredViewAsType(source, R.id.prl_home, "field 'prl_home'", PullToRefreshLayout.class);
    // The local view is reused for each clickable area, so its value is copied to a field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.rl_home_baby_photo, "method 'onViewClick'");
    babyPhotoView = view;
    // All five areas call the same onViewClick with the clicked view; the debouncing base ignores
    // repeated taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_record, "method 'onViewClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_educational, "method 'onViewClick'");
    educationalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_children, "method 'onViewClick'");
    childrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_baby, "method 'onViewClick'");
    homeBabyView = view;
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
    HomeFragment target = this.target;
    // target is cleared before anything else, so a second unbind call hits this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.gv_home_baby_photo = null;
    target.ll_no_home_baby_photo = null;
    target.tv_no_baby = null;
    target.iv_no_baby = null;
    target.tv_home_relevance_baby = null;
    target.tv_home_baby_name = null;
    target.prl_home = null;

    // Removing each listener drops its reference to the fragment, so a view that outlives the
    // binding no longer reaches it.
    babyPhotoView.setOnClickListener(null);
    babyPhotoView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    educationalView.setOnClickListener(null);
    educationalView = null;
    childrenView.setOnClickListener(null);
    childrenView = null;
    homeBabyView.setOnClickListener(null);
    homeBabyView = null;
  }
}
