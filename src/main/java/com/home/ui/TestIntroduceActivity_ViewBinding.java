/*
 * Binds the views of a TestIntroduceActivity into its fields and sends clicks on the start-test
 * and back controls to onViewClick, then reverses all of it in unbind. The one-argument
 * constructor searches the activity's window decor view and hands off to the two-argument one.
 * Each lookup throws with a message naming the field or method when the id is missing or the view
 * has another type. unbind works once: it clears every field, then detaches both listeners.
 */
package com.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class TestIntroduceActivity_ViewBinding implements Unbinder {
  private TestIntroduceActivity target;

  /**
   * Kept so unbind can still detach the start-test listener after tv_start_test has been set to
   * null.
   */
  private View viewStartTest;

  private View viewBack;

  @UiThread
  public TestIntroduceActivity_ViewBinding(TestIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestIntroduceActivity_ViewBinding(final TestIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_test_bg = Utils.findRequiredViewAsType(source, R.id.iv_test_bg, "field 'iv_test_bg'", ImageView.class);
    target.tv_test_title = Utils.findRequiredViewAsType(source, R.id.tv_test_title, "field 'tv_test_title'", TextView.class);
    target.tv_test_problem_num = Utils.findRequiredViewAsType(source, R.id.tv_test_problem_num, "field 'tv_test_problem_num'", TextView.class);
    target.tv_test_num = Utils.findRequiredViewAsType(source, R.id.tv_test_num, "field 'tv_test_num'", TextView.class);
    target.tv_test_introduce = Utils.findRequiredViewAsType(source, R.id.tv_test_introduce, "field 'tv_test_introduce'", TextView.class);
    // This id is both a field and a click target, so it is found once as a plain View and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_start_test, "field 'tv_start_test' and method 'onViewClick'");
    target.tv_start_test = Utils.castView(view, R.id.tv_start_test, "field 'tv_start_test'", TextView.class);
    viewStartTest = view;
    // Each anonymous listener captures the final target, which is why unbind must remove it to
    // drop that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // ll_back has only a click method and no field, so just the view and its listener are kept.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    viewBack = view;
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
    TestIntroduceActivity target = this.target;
    // A second call finds target already null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_test_bg = null;
    target.tv_test_title = null;
    target.tv_test_problem_num = null;
    target.tv_test_num = null;
    target.tv_test_introduce = null;
    target.tv_start_test = null;

    viewStartTest.setOnClickListener(null);
    viewStartTest = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
