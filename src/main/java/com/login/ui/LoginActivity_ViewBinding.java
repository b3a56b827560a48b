/*
 * Binds LoginActivity's two input fields, two icons, login button and forgot-password link by
 * resource id, and attaches click listeners to the login button, the forgot-password link and the
 * register link. Each listener forwards to onViewClick. The register link is looked up only for
 * its click and gets no field. The three clicked views are kept so that unbind can remove their
 * listeners after clearing the activity's fields.
 */
package com.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These three references exist only so that unbind can detach the listeners.
   */
  private View viewLoginBtn;

  private View viewForgetPwd;

  private View viewRegister;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", EditText.class);
    target.iv_login_phone = Utils.findRequiredViewAsType(source, R.id.iv_login_phone, "field 'iv_login_phone'", ImageView.class);
    target.et_login_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'et_login_pwd'", EditText.class);
    target.iv_login_pwd = Utils.findRequiredViewAsType(source, R.id.iv_login_pwd, "field 'iv_login_pwd'", ImageView.class);
    // One lookup serves both the field and the click binding, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_login_btn, "field 'tv_login_btn' and method 'onViewClick'");
    target.tv_login_btn = Utils.castView(view, R.id.tv_login_btn, "field 'tv_login_btn'", TextView.class);
    viewLoginBtn = view;
    // ButterKnife's debouncing listener ignores further clicks until the next frame, so a double
    // tap does not send two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'onViewClick'");
    target.tv_forget_pwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Only the click is bound here, so a missing view fails with a message naming the method.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClick'");
    viewRegister = view;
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
    LoginActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_phone = null;
    target.iv_login_phone = null;
    target.et_login_pwd = null;
    target.iv_login_pwd = null;
    target.tv_login_btn = null;
    target.tv_forget_pwd = null;

    // Removing the listeners drops their references to the activity, whose fields were just
    // cleared.
    viewLoginBtn.setOnClickListener(null);
    viewLoginBtn = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
