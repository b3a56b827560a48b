/*
 * Connects PsychologyConsultHolder's four fields to the avatar and the three text views of a row,
 * and releases them again. The lookups run in field order, and each one fails with the field name
 * if its id is missing or has another type, so a layout change that drops a view breaks
 * construction.
 */
package com.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PsychologyConsultHolder_ViewBinding implements Unbinder {
  private PsychologyConsultHolder target;

  @UiThread
  public PsychologyConsultHolder_ViewBinding(PsychologyConsultHolder target, View source) {
    this.target = target;

    target.iv_item_head = Utils.findRequiredViewAsType(source, R.id.iv_item_head, "field 'iv_item_head'", CircleImageView.class);
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
    target.tv_item_level = Utils.findRequiredViewAsType(source, R.id.tv_item_level, "field 'tv_item_level'", TextView.class);
    target.tv_item_introduce = Utils.findRequiredViewAsType(source, R.id.tv_item_introduce, "field 'tv_item_introduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PsychologyConsultHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeat unbind throw instead of passing silently.
    this.target = null;

    target.iv_item_head = null;
    target.tv_item_name = null;
    target.tv_item_level = null;
    target.tv_item_introduce = null;
  }
}
