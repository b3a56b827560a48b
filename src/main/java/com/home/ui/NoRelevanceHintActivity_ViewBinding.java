/*
 * Attaches NoRelevanceHintActivity's confirm-button click handler to a view found under a given
 * root, and detaches it on unbind. Only a listener is set up here; no fields are bound.
 */
package com.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class NoRelevanceHintActivity_ViewBinding implements Unbinder {
  private NoRelevanceHintActivity target;

  private View sureView;

  @UiThread
  public NoRelevanceHintActivity_ViewBinding(NoRelevanceHintActivity target) {
    // The single-argument form uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoRelevanceHintActivity_ViewBinding(final NoRelevanceHintActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the button id is missing under source. The quoted text names the handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_no_relevance_hint_sure, "method 'onViewClicked'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoRelevanceHintActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
