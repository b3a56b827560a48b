/*
 * Connects SearchPsychologyActivity to its layout. It looks up the pull-to-refresh container, the
 * list and the search box into the activity's fields, and routes clicks on the back area and the
 * search button to target.onViewClick. unbind() reverses this once, nulling the fields and
 * detaching both listeners.
 */
package com.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;

import cyhc.com.ai_baby_family_android.R;

public class SearchPsychologyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() nulls it first, so a second unbind is detected and rejected.
   */
  private SearchPsychologyActivity target;

  /**
   * Held only so that unbind() can remove the click listener from the back area.
   */
  private View searchBackView;

  private View searchView;

  @UiThread
  public SearchPsychologyActivity_ViewBinding(SearchPsychologyActivity target) {
    // With no explicit root, lookups start from the window's decor view, which holds the whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPsychologyActivity_ViewBinding(final SearchPsychologyActivity target, View source) {
    this.target = target;

    View view;
    target.prl_search_psychology = Utils.findRequiredViewAsType(source, R.id.prl_search_psychology, "field 'prl_search_psychology'", PullToRefreshLayout.class);
    target.lv_search_psychology = Utils.findRequiredViewAsType(source, R.id.lv_search_psychology, "field 'lv_search_psychology'", ListView.class);
    target.et_search_word = Utils.findRequiredViewAsType(source, R.id.et_search_word, "field 'et_search_word'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search_back, "method 'onViewClick'");
    searchBackView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClick'");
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
    SearchPsychologyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prl_search_psychology = null;
    target.lv_search_psychology = null;
    target.et_search_word = null;

    // Removing the listeners also drops their captured reference to the activity.
    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
