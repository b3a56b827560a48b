/*
 * Binds the detail screen's title views and web view from a root view into the activity's fields,
 * and routes clicks on the back area to the activity's onClick. The constructor fills the fields
 * and attaches the listener. unbind clears both, so it must run once, after binding and before the
 * views are dropped.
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

public class PsychologyDetailActivity_ViewBinding implements Unbinder {
  private PsychologyDetailActivity target;

  private View backView;

  @UiThread
  public PsychologyDetailActivity_ViewBinding(PsychologyDetailActivity target) {
    // With no explicit root, every lookup runs against the window's decor view, so the activity's
    // content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PsychologyDetailActivity_ViewBinding(final PsychologyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_title_back = Utils.findRequiredViewAsType(source, R.id.tv_title_back, "field 'tv_title_back'", TextView.class);
    target.iv_title_back = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'iv_title_back'", ImageView.class);
    target.wv_adv_detail = Utils.findRequiredViewAsType(source, R.id.wv_adv_detail, "field 'wv_adv_detail'", WebView.class);
    // The back area is kept in backView only so that unbind can detach its listener later.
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
    PsychologyDetailActivity target = this.target;
    // A second call throws instead of clearing twice, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_title_back = null;
    target.iv_title_back = null;
    target.wv_adv_detail = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
