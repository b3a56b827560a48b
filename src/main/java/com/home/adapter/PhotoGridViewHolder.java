/*
 * Row holder whose stub content is a photo grid: the parent constructor calls inflateStub, which
 * loads item_baby_photo_image into the row's ViewStub and keeps its gv_image grid, or leaves
 * gridView null if that id is absent.
 */
package com.home.adapter;

import android.view.View;
import android.view.ViewStub;

import com.share.widget.CustomGridView;

import cyhc.com.ai_baby_family_android.R;

public class PhotoGridViewHolder extends PhotoTimeViewHolder {

    public CustomGridView gridView;

    public PhotoGridViewHolder(View itemView) {
        super(itemView, TYPE_GRID);
    }

    @Override
    public void inflateStub(int type, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.item_baby_photo_image);
        View inflated = viewStub.inflate();
        CustomGridView  gVImage= inflated.findViewById(R.id.gv_image);
        if (gVImage != null) {
            this.gridView = gVImage;
        }
    }
}
