/*
 * List adapter for one row's photo grid: the base adapter inflates item_iamge for each cell,
 * newHolder wraps that view in an ImageHolder that keeps the context, and bind hands each
 * position's photo to the holder.
 */
package com.home.adapter;

import android.content.Context;
import android.view.View;

import com.share.baseui.BaseListAdapter;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;

public class CloudPhotoAdapter extends BaseListAdapter<CloudPhotoDetail, ImageHolder> {

    private Context context;

    public CloudPhotoAdapter(Context context) {
        super(context, R.layout.item_iamge);
        this.context = context;
    }

    @Override
    protected ImageHolder newHolder(View view) {
        return new ImageHolder(view,context);
    }

    @Override
    protected void bind(int position, ImageHolder holder, CloudPhotoDetail photo) {
        holder.bindPhoto(photo);
    }


}
