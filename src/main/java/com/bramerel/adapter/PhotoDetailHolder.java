/*
 * Fills one cell of a cloud photo detail grid from a CloudPhotoDetail: the constructor binds the
 * three views through ButterKnife and keeps the context, then bindData loads the picture and sets
 * the selection mark. An empty media URL shows a fixed add-photo drawable instead of a remote
 * image; otherwise the zoomed copy is loaded, falling back to the full URL when no zoomed copy is
 * given. The selection mark is shown only while the item is in operation mode.
 */
package com.bramerel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;

import unnamed.GlideUtil;

public class PhotoDetailHolder {
    @BindView(R.id.fl_photo_detail)
    FrameLayout fl_photo_detail;
    @BindView(R.id.iv_photo_detail)
    ImageView iv_photo_detail;
    @BindView(R.id.iv_photo_detail_select)
    ImageView iv_photo_detail_select;
    private Context context;

    public PhotoDetailHolder(View view,Context context) {
        ButterKnife.bind(this, view);
        this.context=context;
    }
    public void bindData(CloudPhotoDetail photoDetail, int position){
        String mediaUrl=photoDetail.getMediaUrl();
        String mediaZoom=photoDetail.getMediaZoom();
        // Fallback for a missing thumbnail: with zoom "" and URL "a.jpg", the full "a.jpg" is
        // loaded.
        if (TextUtils.isEmpty(mediaZoom)){
            mediaZoom=mediaUrl;
        }
        boolean operation = photoDetail.isOperation();
        // Only the full URL decides the placeholder, so an item with a zoom value but no URL still
        // shows the add drawable.
        if (TextUtils.isEmpty(mediaUrl)){
            Glide.with(context).load(R.drawable.img_add_photo_detail).into(iv_photo_detail);
        }else{
            GlideUtil.load(context,mediaZoom,iv_photo_detail);
        }
        if (operation){
            iv_photo_detail_select.setVisibility(View.VISIBLE);
            if (photoDetail.isSelected()){
                iv_photo_detail_select.setImageResource(R.drawable.img_photo_select);
            }else{
                // Resource 0 clears the mark but keeps the view visible, so unselected cells in
                // operation mode show an empty slot.
                iv_photo_detail_select.setImageResource(0);
            }
        }else{
            // GONE also takes the mark out of the layout when selection is off.
            iv_photo_detail_select.setVisibility(View.GONE);
        }
    }
}
