/*
 * Connects RegisterActivity to its layout. It looks up the three edit texts, the countdown button
 * and the next button, stores them in the activity's fields, and routes clicks from four views
 * into onViewClick through debouncing listeners. The clickable views are also kept here so that
 * unbind can remove their listeners and clear both the activity fields and its own references.
 */
package com.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.widget.code_btn.CountDownTimerButton;

import cyhc.com.ai_baby_family_android.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private RegisterActivity target;

  /**
   * Only views that have a click listener are stored, so that unbind can detach them.
   */
  private View loginView;

  private View smsAgainView;

  private View nextView;

  private View agreementView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // This constructor uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception that is thrown when the view is missing
    // or has the wrong type.
    target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", EditText.class);
    target.et_register_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_register_code'", EditText.class);
    target.et_register_pwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'et_register_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_smsAgain, "field 'btn_register_smsAgain' and method 'onViewClick'");
    target.btn_register_smsAgain = Utils.castView(view, R.id.btn_register_smsAgain, "field 'btn_register_smsAgain'", CountDownTimerButton.class);
    smsAgainView = view;
    // The debouncing listener drops a tap that follows too quickly after an earlier one, which
    // helps keep a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_next, "field 'tv_register_next' and method 'onViewClick'");
    target.tv_register_next = Utils.castView(view, R.id.tv_register_next, "field 'tv_register_next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The login and agreement views are only given click handlers; the activity has no field for
    // either of them.
    loginView = view = Utils.findRequiredView(source, R.id.tv_register_login, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    agreementView = view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClick'");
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
    RegisterActivity target = this.target;
    // Calling unbind a second time fails here instead of dereferencing the views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_register_phone = null;
    target.et_register_code = null;
    target.et_register_pwd = null;
    target.btn_register_smsAgain = null;
    target.tv_register_next = null;

    // Removing the listeners stops the views from keeping references to this binding and, through
    // it, to the activity.
    smsAgainView.setOnClickListener(null);
    smsAgainView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
