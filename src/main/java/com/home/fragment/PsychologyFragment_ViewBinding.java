/*
 * Wires a PsychologyFragment's three view fields to views found under a given root view, and later
 * releases them. The constructor looks up each id under source and fails if a required view is
 * missing or has the wrong type. unbind nulls the same fields so the fragment no longer holds its
 * views.
 */
package com.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;

import cyhc.com.ai_baby_family_android.R;

public class PsychologyFragment_ViewBinding implements Unbinder {
  private PsychologyFragment target;

  @UiThread
  public PsychologyFragment_ViewBinding(PsychologyFragment target, View source) {
    this.target = target;

    target.prl_psychology = Utils.findRequiredViewAsType(source, R.id.prl_psychology, "field 'prl_psychology'", PullToRefreshLayout.class);
    target.lv_psychology = Utils.findRequiredViewAsType(source, R.id.lv_psychology, "field 'lv_psychology'", ListView.class);
    target.ll_no_psychology_data = Utils.findRequiredViewAsType(source, R.id.ll_no_psychology_data, "field 'll_no_psychology_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PsychologyFragment target = this.target;
    // Clearing target before the fields means a second unbind call throws instead of quietly
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prl_psychology = null;
    target.lv_psychology = null;
    target.ll_no_psychology_data = null;
  }
}
