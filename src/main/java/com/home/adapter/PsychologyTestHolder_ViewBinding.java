/*
 * Attaches PsychologyTestHolder's five fields, four text views and one image, to the matching
 * views in a row, and clears them on unbind. Construction stops at the first id that is absent or
 * of the wrong class and names the field in the error, so the later fields stay unassigned in that
 * case.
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

public class PsychologyTestHolder_ViewBinding implements Unbinder {
  private PsychologyTestHolder target;

  @UiThread
  public PsychologyTestHolder_ViewBinding(PsychologyTestHolder target, View source) {
    this.target = target;

    target.tv_item_test_title = Utils.findRequiredViewAsType(source, R.id.tv_item_test_title, "field 'tv_item_test_title'", TextView.class);
    target.tv_item_test_content = Utils.findRequiredViewAsType(source, R.id.tv_item_test_content, "field 'tv_item_test_content'", TextView.class);
    target.tv_item_test_flag = Utils.findRequiredViewAsType(source, R.id.tv_item_test_flag, "field 'tv_item_test_flag'", TextView.class);
    target.tv_item_test_look_num = Utils.findRequiredViewAsType(source, R.id.tv_item_test_look_num, "field 'tv_item_test_look_num'", TextView.class);
    target.iv_item_test_image = Utils.findRequiredViewAsType(source, R.id.iv_item_test_image, "field 'iv_item_test_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local before nulling it lets the fields be cleared while a second
    // unbind still sees null and throws.
    PsychologyTestHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_test_title = null;
    target.tv_item_test_content = null;
    target.tv_item_test_flag = null;
    target.tv_item_test_look_num = null;
    target.iv_item_test_image = null;
  }
}
