/*
 * Assigns CampusFragment's pull-to-refresh layout, its list, and the two empty-state panels with
 * their text views from the given root view. unbind clears them all. No click listeners are
 * attached, so no views are kept in this class.
 */
package com.campus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;

import cyhc.com.ai_baby_family_android.R;

/**
 * Binds CampusFragment's list, refresh layout and empty-state views. Every lookup is required.
 */
public class CampusFragment_ViewBinding implements Unbinder {
  private CampusFragment target;

  /**
   * Lookups search only source, so it must be the inflated layout that contains all six ids; any
   * missing id or wrong type throws, naming the field.
   */
  @UiThread
  public CampusFragment_ViewBinding(CampusFragment target, View source) {
    this.target = target;

    target.prl_campus_work = Utils.findRequiredViewAsType(source, R.id.prl_campus_work, "field 'prl_campus_work'", PullToRefreshLayout.class);
    target.ll_no_relevance = Utils.findRequiredViewAsType(source, R.id.ll_no_relevance, "field 'll_no_relevance'", LinearLayout.class);
    target.tv_relevance_baby = Utils.findRequiredViewAsType(source, R.id.tv_relevance_baby, "field 'tv_relevance_baby'", TextView.class);
    target.ll_no_work_data = Utils.findRequiredViewAsType(source, R.id.ll_no_work_data, "field 'll_no_work_data'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_work_hint = Utils.findRequiredViewAsType(source, R.id.tv_no_work_hint, "field 'tv_no_work_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusFragment target = this.target;
    // Only the first unbind succeeds; target is cleared before the fields, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to the views of its old layout.
    target.prl_campus_work = null;
    target.ll_no_relevance = null;
    target.tv_relevance_baby = null;
    target.ll_no_work_data = null;
    target.recyclerView = null;
    target.tv_no_work_hint = null;
  }
}
