/*
 * Binds the profile fragment's head image and name text, and wires seven clickable views to its
 * onViewClick so taps reach the fragment's switch. The view references are kept in fields so
 * unbind can detach each listener and clear each reference. Unbind throws if called a second time.
 */
package com.brivotra.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Held only so unbind can remove the listener set on each view; each field pairs with one id
   * looked up in the constructor.
   */
  private View infoView;
  private View childInfoView;
  private View changePwdView;
  private View familyView;
  private View setView;
  private View aboutView;
  private View exitLoginView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Required lookups throw when the id is absent or the view has another type, naming the field
    // in the message.
    target.iv_mine_head = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'iv_mine_head'", ImageView.class);
    target.tv_mine_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    infoView = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClick'");
    // DebouncingOnClickListener ignores a tap that follows another within the same frame, so a
    // quick double tap opens one screen, not two.
    infoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    childInfoView = Utils.findRequiredView(source, R.id.rl_child_info, "method 'onViewClick'");
    childInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    changePwdView = Utils.findRequiredView(source, R.id.rl_change_pwd, "method 'onViewClick'");
    changePwdView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    familyView = Utils.findRequiredView(source, R.id.rl_family, "method 'onViewClick'");
    familyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    setView = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClick'");
    setView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    aboutView = Utils.findRequiredView(source, R.id.rl_about, "method 'onViewClick'");
    aboutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Logout uses the same handler as the other rows; the fragment tells them apart by view id.
    exitLoginView = Utils.findRequiredView(source, R.id.tv_exitLogin, "method 'onViewClick'");
    exitLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mine_head = null;
    target.tv_mine_name = null;

    // Listeners are removed before the references are dropped, so views that outlive the binding
    // stop calling into the fragment.
    infoView.setOnClickListener(null);
    infoView = null;
    childInfoView.setOnClickListener(null);
    childInfoView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    familyView.setOnClickListener(null);
    familyView = null;
    setView.setOnClickListener(null);
    setView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
  }
}
