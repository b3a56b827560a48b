/*
 * Looks up the holder's three views under the given root by id and stores them in its
 * package-private fields; ButterKnife.bind in the holder's constructor resolves this class by
 * name. unbind clears those fields and the held target.
 */
package com.bramerel.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyhc.com.ai_baby_family_android.R;

public class PhotoDetailHolder_ViewBinding implements Unbinder {
    private PhotoDetailHolder target;

    @UiThread
    public PhotoDetailHolder_ViewBinding(PhotoDetailHolder target, View source) {
        this.target = target;

        // The quoted description goes into the exception thrown when the id is missing or the view
        // has another type.
        target.fl_photo_detail = Utils.findRequiredViewAsType(source, R.id.fl_photo_detail, "field 'fl_photo_detail'", FrameLayout.class);
        target.iv_photo_detail = Utils.findRequiredViewAsType(source, R.id.iv_photo_detail, "field 'iv_photo_detail'", ImageView.class);
        target.iv_photo_detail_select = Utils.findRequiredViewAsType(source, R.id.iv_photo_detail_select, "field 'iv_photo_detail_select'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoDetailHolder target = this.target;
        // Clearing target first makes unbind one-shot: a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_photo_detail = null;
        target.iv_photo_detail = null;
        target.iv_photo_detail_select = null;
    }
}
