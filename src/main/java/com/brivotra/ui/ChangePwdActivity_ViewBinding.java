/*
 * Connects ChangePwdActivity's title and its three password fields to the layout, and sends clicks
 * on back, confirm and forgot-password to its single onViewClick method. Each clickable view is
 * kept in a field so that unbind can detach its listener. unbind also nulls the activity's view
 * fields and throws if it is called twice.
 */
package com.brivotra.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View viewBack;

  private View viewSureChange;

  private View viewForgetPwd;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Binding from the decor view requires the content view to be in place already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, throws an exception that names the field in its
    // message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_old_pwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'et_old_pwd'", EditText.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.et_sure_pwd = Utils.findRequiredViewAsType(source, R.id.et_sure_pwd, "field 'et_sure_pwd'", EditText.class);
    // All three listeners forward to the same method; the debouncing listener ignores quick repeat
    // clicks.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure_change, "method 'onViewClick'");
    viewSureChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "method 'onViewClick'");
    viewForgetPwd = view;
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
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any later call to unbind throw.
    this.target = null;

    target.tv_title = null;
    target.et_old_pwd = null;
    target.et_new_pwd = null;
    target.et_sure_pwd = null;

    // Detaching the listeners stops the views from referencing the activity through the anonymous
    // callbacks.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSureChange.setOnClickListener(null);
    viewSureChange = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
  }
}
