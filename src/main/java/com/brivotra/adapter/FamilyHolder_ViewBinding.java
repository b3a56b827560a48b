/*
 * Looks up the three TextViews of a family row in the source view, assigns them to the holder's
 * fields, and clears them again on unbind.
 */
package com.brivotra.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class FamilyHolder_ViewBinding implements Unbinder {
  private FamilyHolder target;

  @UiThread
  public FamilyHolder_ViewBinding(FamilyHolder target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.tv_item_family_name = Utils.findRequiredViewAsType(source, R.id.tv_item_family_name, "field 'tv_item_family_name'", TextView.class);
    target.tv_item_family_phone = Utils.findRequiredViewAsType(source, R.id.tv_item_family_phone, "field 'tv_item_family_phone'", TextView.class);
    target.tv_item_family_flag = Utils.findRequiredViewAsType(source, R.id.tv_item_family_flag, "field 'tv_item_family_flag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyHolder target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_family_name = null;
    target.tv_item_family_phone = null;
    target.tv_item_family_flag = null;
  }
}
