/*
 * Connects the photo holder's image field to the iv_home_image view in a row and clears it on
 * unbind; a second unbind throws because the first one nulls the target reference.
 */
package com.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class HomeBabyPhotoHolder_ViewBinding implements Unbinder {
  private HomeBabyPhotoHolder target;

  @UiThread
  public HomeBabyPhotoHolder_ViewBinding(HomeBabyPhotoHolder target, View source) {
    this.target = target;

    // Fails with an error naming the field when the row has no ImageView under this id.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_home_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBabyPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
  }
}
