/*
 * Binds TestDetailActivity's title texts, back icon and WebView into its fields and sends clicks
 * on the back area to onClick. unbind() clears those fields and the listener, and may run only
 * once.
 */
package com.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class TestDetailActivity_ViewBinding implements Unbinder {
  private TestDetailActivity target;

  private View backView;

  @UiThread
  public TestDetailActivity_ViewBinding(TestDetailActivity target) {
    // Uses the decor view as the lookup root so that every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestDetailActivity_ViewBinding(final TestDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
    target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    target.wv_test_detail = Utils.findRequiredViewAsType(source, R.id.wv_test_detail, "field 'wv_test_detail'", WebView.class);
    // findRequiredView throws if the layout lacks this id, so the activity's layout must contain
    // the back area.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_title_back = null;
    target.iv_title_back = null;
    target.wv_test_detail = null;

    // Detaching the listener before dropping backView releases the anonymous listener's hold on
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
