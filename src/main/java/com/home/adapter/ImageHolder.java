/*
 * Fills one ImageView from a CloudPhotoDetail by picking a single link and passing it, with the
 * stored Context, to GlideUtil. ButterKnife binding in the constructor must finish before
 * bindPhoto touches iv_image.
 */
package com.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;

import unnamed.GlideUtil;

public class ImageHolder {

    @BindView(R.id.iv_image)
    ImageView iv_image;
    private Context context;

    public ImageHolder(View convertView, Context context) {
        ButterKnife.bind(this, convertView);
        this.context = context;
    }

    /**
     * Expects a non-null detail; when the zoom link is empty, the media link is passed on as it
     * is, even if it is empty or null too.
     */
    public void bindPhoto(CloudPhotoDetail cloudPhotoDetail) {
        String mediaUrl = cloudPhotoDetail.getMediaUrl();
        String mediaZoom = cloudPhotoDetail.getMediaZoom();
        String url = null;
        // Uses mediaZoom when it is non-empty and otherwise falls back to mediaUrl.
        if(!TextUtils.isEmpty(mediaZoom)) {
            url = mediaZoom;
        }else{
            url = mediaUrl;
        }
        GlideUtil.load(context, url, iv_image);
    }

}
