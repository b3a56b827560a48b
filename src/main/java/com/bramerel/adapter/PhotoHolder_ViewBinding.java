/*
 * Looks up the four PhotoHolder views under the given root by id and stores them in the holder's
 * fields, which ButterKnife.bind in the holder's constructor triggers. unbind nulls those fields
 * and drops the held target, so the bound views are no longer held.
 */
package com.bramerel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class PhotoHolder_ViewBinding implements Unbinder {
    private PhotoHolder target;

    @UiThread
    public PhotoHolder_ViewBinding(PhotoHolder target, View source) {
        this.target = target;

        // Throws with the quoted description if the id is missing or the view has another type.
        target.ll_add_photo = Utils.findRequiredViewAsType(source, R.id.ll_add_photo, "field 'll_add_photo'", LinearLayout.class);
        target.iv_item_photo = Utils.findRequiredViewAsType(source, R.id.iv_item_photo, "field 'iv_item_photo'", ImageView.class);
        target.tv_item_photo_name = Utils.findRequiredViewAsType(source, R.id.tv_item_photo_name, "field 'tv_item_photo_name'", TextView.class);
        target.tv_item_photo_num = Utils.findRequiredViewAsType(source, R.id.tv_item_photo_num, "field 'tv_item_photo_num'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoHolder target = this.target;
        // The target is cleared before its fields, so a repeated unbind throws here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_add_photo = null;
        target.iv_item_photo = null;
        target.tv_item_photo_name = null;
        target.tv_item_photo_num = null;
    }
}
