/*
 * Binds ForgetPwdActivity's eight view fields and routes clicks on the SMS button, the back
 * control and the confirm button to onViewClicked, then reverses all of it in unbind. The
 * one-argument constructor searches the activity's decor view. Lookups throw with a message naming
 * the field or method when an id is missing or the view has another type.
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

import com.share.widget.code_btn.CountDownTimerButton;

import cyhc.com.ai_baby_family_android.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View viewSmsAgain;

  private View viewForgetSure;

  private View viewBack;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_forger_phone = Utils.findRequiredViewAsType(source, R.id.et_forger_phone, "field 'et_forger_phone'", EditText.class);
    target.et_forger_code = Utils.findRequiredViewAsType(source, R.id.et_forger_code, "field 'et_forger_code'", EditText.class);
    target.et_forger_pwd = Utils.findRequiredViewAsType(source, R.id.et_forger_pwd, "field 'et_forger_pwd'", EditText.class);
    // The message names both the field and the method, so a missing btn_smsAgain is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.btn_smsAgain, "field 'btn_smsAgain' and method 'onViewClicked'");
    target.btn_smsAgain = Utils.castView(view, R.id.btn_smsAgain, "field 'btn_smsAgain'", CountDownTimerButton.class);
    // Kept so unbind can detach the listener after the btn_smsAgain field has been set to null.
    viewSmsAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_forger_pwd = Utils.findRequiredViewAsType(source, R.id.iv_forger_pwd, "field 'iv_forger_pwd'", ImageView.class);
    target.iv_forger_code = Utils.findRequiredViewAsType(source, R.id.iv_forger_code, "field 'iv_forger_code'", ImageView.class);
    target.iv_forger_phone = Utils.findRequiredViewAsType(source, R.id.iv_forger_phone, "field 'iv_forger_phone'", ImageView.class);
    // ll_back and tv_forget_sure are click targets only; the views are kept just to remove their
    // listeners later.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_sure, "method 'onViewClicked'");
    viewForgetSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later call throw at the guard above.
    this.target = null;

    target.tv_title = null;
    target.et_forger_phone = null;
    target.et_forger_code = null;
    target.et_forger_pwd = null;
    target.btn_smsAgain = null;
    target.iv_forger_pwd = null;
    target.iv_forger_code = null;
    target.iv_forger_phone = null;

    // Removing the listeners drops the anonymous classes that still hold the activity through the
    // captured target.
    viewSmsAgain.setOnClickListener(null);
    viewSmsAgain = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewForgetSure.setOnClickListener(null);
    viewForgetSure = null;
  }
}
