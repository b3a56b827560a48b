/*
 * Fills RoleHolder's three view fields from a row view and clears them again in unbind. There are
 * no click listeners and no decor-view constructor here, so the caller must pass the row view.
 * Each lookup throws with a message naming the field when the id is missing or the view has
 * another type.
 */
package com.login.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class RoleHolder_ViewBinding implements Unbinder {
  private RoleHolder target;

  @UiThread
  public RoleHolder_ViewBinding(RoleHolder target, View source) {
    this.target = target;

    target.rl_role = Utils.findRequiredViewAsType(source, R.id.rl_role, "field 'rl_role'", RelativeLayout.class);
    target.iv_role_image = Utils.findRequiredViewAsType(source, R.id.iv_role_image, "field 'iv_role_image'", ImageView.class);
    target.tv_role_name = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tv_role_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the guard above and throws
    // IllegalStateException.
    this.target = null;

    target.rl_role = null;
    target.iv_role_image = null;
    target.tv_role_name = null;
  }
}
