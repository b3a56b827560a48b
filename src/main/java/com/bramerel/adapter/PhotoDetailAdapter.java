/*
 * Binds each photo of a cloud album grid through a PhotoDetailHolder, created for each row view
 * from the item_photo_detail layout.
 */
package com.bramerel.adapter;

import android.content.Context;
import android.view.View;

import com.share.baseui.BaseListAdapter;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;

/**
 * 云相册照片网格适配器
 */
public class PhotoDetailAdapter extends BaseListAdapter<CloudPhotoDetail, PhotoDetailHolder> {

    public PhotoDetailAdapter(Context context) {
        super(context, R.layout.item_photo_detail);
    }

    @Override
    protected PhotoDetailHolder newHolder(View convertView) {
        return new PhotoDetailHolder(convertView, context);
    }

    @Override
    protected void bind(int position, PhotoDetailHolder holder, CloudPhotoDetail item) {
        // Passes the item together with its list position, so the holder can tell which index in
        // the grid it shows.
        holder.bindData(item, position);
    }
}
