/*
 * Connects RelevanceChildActivity's annotated fields and click handler to its layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. It also
 * attaches debouncing click listeners that forward to onViewClick. The three clickable views are
 * kept in fields so unbind can detach their listeners and clear every assigned field; unbind may
 * run only once.
 */
package com.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;
import com.share.widget.code_btn.CountDownTimerButton;

import cyhc.com.ai_baby_family_android.R;

public class RelevanceChildActivity_ViewBinding implements Unbinder {
  private RelevanceChildActivity target;

  private View smsAgainView;

  private View backView;

  private View completeView;

  @UiThread
  public RelevanceChildActivity_ViewBinding(RelevanceChildActivity target) {
    // Without an explicit root, views are searched in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelevanceChildActivity_ViewBinding(final RelevanceChildActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field or method, when the id is missing from the
    // layout or the view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_child_role_phone = Utils.findRequiredViewAsType(source, R.id.et_child_role_phone, "field 'et_child_role_phone'", EditText.class);
    target.et_chile_role_code = Utils.findRequiredViewAsType(source, R.id.et_chile_role_code, "field 'et_chile_role_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_role_smsAgain, "field 'btn_role_smsAgain' and method 'onViewClick'");
    target.btn_role_smsAgain = Utils.castView(view, R.id.btn_role_smsAgain, "field 'btn_role_smsAgain'", CountDownTimerButton.class);
    smsAgainView = view;
    // DebouncingOnClickListener drops a click that arrives right after one was handled, so a
    // double tap does not send two SMS or submit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.gv_child_role = Utils.findRequiredViewAsType(source, R.id.gv_child_role, "field 'gv_child_role'", GridView.class);
    target.prl_role = Utils.findRequiredViewAsType(source, R.id.prl_role, "field 'prl_role'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_child_role_complete, "method 'onViewClick'");
    completeView = view;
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
    RelevanceChildActivity target = this.target;
    // A second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_child_role_phone = null;
    target.et_chile_role_code = null;
    target.btn_role_smsAgain = null;
    target.gv_child_role = null;
    target.prl_role = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // listeners' captured target.
    smsAgainView.setOnClickListener(null);
    smsAgainView = null;
    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
