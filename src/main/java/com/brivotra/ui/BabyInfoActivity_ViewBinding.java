/*
 * Binds the views of BabyInfoActivity's layout to its fields and sends clicks on the back row and
 * the head row to its onViewClick, following Butterknife's Unbinder contract. The constructor
 * finds every view from one root view. It keeps the two clickable views so that unbind can detach
 * their listeners later. unbind then clears both the activity's fields and its own references, and
 * it may run only once.
 */
package com.brivotra.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.share.pulltorefresh.PullToRefreshLayout;

import cyhc.com.ai_baby_family_android.R;

public class BabyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the flag that the bindings are gone.
   */
  private BabyInfoActivity target;

  /**
   * Kept only so unbind can remove this view's click listener and drop the reference.
   */
  private View viewBack;

  private View viewBabyInfoHead;

  @UiThread
  public BabyInfoActivity_ViewBinding(BabyInfoActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // binding, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyInfoActivity_ViewBinding(final BabyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type, so the layout and these fields must stay in step.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_baby_info_head = Utils.findRequiredViewAsType(source, R.id.iv_baby_info_head, "field 'iv_baby_info_head'", ImageView.class);
    target.tv_baby_info_name = Utils.findRequiredViewAsType(source, R.id.tv_baby_info_name, "field 'tv_baby_info_name'", TextView.class);
    target.tv_baby_info_birth = Utils.findRequiredViewAsType(source, R.id.tv_baby_info_birth, "field 'tv_baby_info_birth'", TextView.class);
    target.tv_baby_info_school = Utils.findRequiredViewAsType(source, R.id.tv_baby_info_school, "field 'tv_baby_info_school'", TextView.class);
    target.tv_baby_info_class = Utils.findRequiredViewAsType(source, R.id.tv_baby_info_class, "field 'tv_baby_info_class'", TextView.class);
    target.ll_baby_info = Utils.findRequiredViewAsType(source, R.id.ll_baby_info, "field 'll_baby_info'", LinearLayout.class);
    target.ll_no_relevance = Utils.findRequiredViewAsType(source, R.id.ll_no_relevance, "field 'll_no_relevance'", LinearLayout.class);
    target.tv_relevance_baby = Utils.findRequiredViewAsType(source, R.id.tv_relevance_baby, "field 'tv_relevance_baby'", TextView.class);
    target.prl_student_info = Utils.findRequiredViewAsType(source, R.id.prl_student_info, "field 'prl_student_info'", PullToRefreshLayout.class);
    // Both clickable views share one handler, which tells them apart by view id; the debouncing
    // listener ignores a click that comes too soon after another.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_baby_info_head, "method 'onViewClick'");
    viewBabyInfoHead = view;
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
    BabyInfoActivity target = this.target;
    // A second unbind is treated as an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity let go of its views after unbinding.
    target.tv_title = null;
    target.iv_baby_info_head = null;
    target.tv_baby_info_name = null;
    target.tv_baby_info_birth = null;
    target.tv_baby_info_school = null;
    target.tv_baby_info_class = null;
    target.ll_baby_info = null;
    target.ll_no_relevance = null;
    target.tv_relevance_baby = null;
    target.prl_student_info = null;

    // Removing the listeners stops the views from holding the anonymous callbacks, which capture
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewBabyInfoHead.setOnClickListener(null);
    viewBabyInfoHead = null;
  }
}
