/*
 * Connects FamilyActivity's annotated view fields and its back-button handler to views found under
 * a root view, and undoes that in unbind. The constructor looks up each view by id, stores it in
 * the activity's field and wraps the ll_back click in a debouncing listener that calls
 * onViewClick. unbind clears those fields and that listener, so the activity no longer holds the
 * views.
 */
package com.brivotra.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;

import cyhc.com.ai_baby_family_android.R;

public class FamilyActivity_ViewBinding implements Unbinder {
  private FamilyActivity target;

  private View backView;

  @UiThread
  public FamilyActivity_ViewBinding(FamilyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyActivity_ViewBinding(final FamilyActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type fails the lookup, and the quoted string names
    // the field in that failure.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.prl_family = Utils.findRequiredViewAsType(source, R.id.prl_family, "field 'prl_family'", PullToRefreshLayout.class);
    target.lv_family = Utils.findRequiredViewAsType(source, R.id.lv_family, "field 'lv_family'", ListView.class);
    target.iv_family_baby_head = Utils.findRequiredViewAsType(source, R.id.iv_family_baby_head, "field 'iv_family_baby_head'", ImageView.class);
    target.tv_family_baby_name = Utils.findRequiredViewAsType(source, R.id.tv_family_baby_name, "field 'tv_family_baby_name'", TextView.class);
    target.tv_family_baby_class = Utils.findRequiredViewAsType(source, R.id.tv_family_baby_class, "field 'tv_family_baby_class'", TextView.class);
    target.tv_family_name = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'tv_family_name'", TextView.class);
    target.tv_family_phone = Utils.findRequiredViewAsType(source, R.id.tv_family_phone, "field 'tv_family_phone'", TextView.class);
    target.ll_no_relevance = Utils.findRequiredViewAsType(source, R.id.ll_no_relevance, "field 'll_no_relevance'", LinearLayout.class);
    target.tv_relevance_baby = Utils.findRequiredViewAsType(source, R.id.tv_relevance_baby, "field 'tv_relevance_baby'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    // Debouncing ignores rapid repeat clicks before they reach onViewClick.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyActivity target = this.target;
    // Only one unbind is allowed: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.prl_family = null;
    target.lv_family = null;
    target.iv_family_baby_head = null;
    target.tv_family_baby_name = null;
    target.tv_family_baby_class = null;
    target.tv_family_name = null;
    target.tv_family_phone = null;
    target.ll_no_relevance = null;
    target.tv_relevance_baby = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
