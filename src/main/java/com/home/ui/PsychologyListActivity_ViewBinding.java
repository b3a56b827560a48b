/*
 * Binds the list screen's title text and tab pager into the activity's fields. Clicks on the back
 * area and on the search icon both go to the single onViewClick handler, which tells them apart by
 * view id. Each clickable view is kept in a field so unbind can remove its listener. unbind also
 * nulls the bound fields and the target, so it can run only once.
 */
package com.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.tab.TabPagerView;

import cyhc.com.ai_baby_family_android.R;

public class PsychologyListActivity_ViewBinding implements Unbinder {
  private PsychologyListActivity target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View searchBackView;

  private View searchView;

  @UiThread
  public PsychologyListActivity_ViewBinding(PsychologyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PsychologyListActivity_ViewBinding(final PsychologyListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_search_title = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tv_search_title'", TextView.class);
    target.tpv_psychology = Utils.findRequiredViewAsType(source, R.id.tpv_psychology, "field 'tpv_psychology'", TabPagerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search_back, "method 'onViewClick'");
    searchBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClick'");
    searchView = view;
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
    PsychologyListActivity target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_title = null;
    target.tpv_psychology = null;

    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
