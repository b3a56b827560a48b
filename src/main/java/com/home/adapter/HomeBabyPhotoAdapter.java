/*
 * Feeds CloudPhotoDetail items into a list-style view using the item_home_baby_iamge cell layout;
 * each inflated cell is wrapped in a HomeBabyPhotoHolder built with the stored context, and every
 * bind passes that position's photo straight to bindPhoto.
 */
package com.home.adapter;

import android.content.Context;
import android.view.View;

import com.share.baseui.BaseListAdapter;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;

public class HomeBabyPhotoAdapter extends BaseListAdapter<CloudPhotoDetail, HomeBabyPhotoHolder> {


    private Context context;

    public HomeBabyPhotoAdapter(Context context) {
        super(context, R.layout.item_home_baby_iamge);
        this.context = context;
    }

    @Override
    protected HomeBabyPhotoHolder newHolder(View view) {
        return new HomeBabyPhotoHolder(view,context);
    }

    @Override
    protected void bind(int position, HomeBabyPhotoHolder holder, CloudPhotoDetail photo) {
        holder.bindPhoto(photo);
    }

}
