/*
 * Binds GuideActivity's pager, dot container and login text view from the activity's decor view,
 * or from a given root view, by resource id. Each lookup fails if the view is missing or has the
 * wrong type. unbind clears those fields and the stored target, and throws if it is called a
 * second time.
 */
package com.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mVpSplash = Utils.findRequiredViewAsType(source, R.id.vp_splash, "field 'mVpSplash'", ViewPager.class);
    target.mLlDot = Utils.findRequiredViewAsType(source, R.id.Ll_dot, "field 'mLlDot'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Clearing target below is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpSplash = null;
    target.mLlDot = null;
    target.tvLogin = null;
  }
}
