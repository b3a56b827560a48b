/*
 * Resolves PsychologyHolder's image, title, content and view-count views from a row, assigns them
 * to its fields, and on unbind detaches all four. The binding keeps only the target reference, and
 * unbind clears it, so each binding can be unbound once.
 */
package com.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class PsychologyHolder_ViewBinding implements Unbinder {
  private PsychologyHolder target;

  @UiThread
  public PsychologyHolder_ViewBinding(PsychologyHolder target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and that it has the right type, and throws with
    // the quoted field name if either check fails.
    target.iv_item_image = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'iv_item_image'", ImageView.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    target.tv_item_content = Utils.findRequiredViewAsType(source, R.id.tv_item_content, "field 'tv_item_content'", TextView.class);
    target.tv_look_num = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tv_look_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PsychologyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_image = null;
    target.tv_item_title = null;
    target.tv_item_content = null;
    target.tv_look_num = null;
  }
}
