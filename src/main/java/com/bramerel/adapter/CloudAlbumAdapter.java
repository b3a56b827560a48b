/*
 * Binds cloud album rows. The adapter supplies the row layout and creates a PhotoHolder for each
 * row view. Each album is handed to that holder with its position and the add-item flag.
 */
package com.bramerel.adapter;

import android.content.Context;
import android.view.View;

import com.share.baseui.BaseListAdapter;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.CloudPhoto;

/**
 * 云相册列表适配器；showAddItem 时第 0 项为“新建相册”
 */
public class CloudAlbumAdapter extends BaseListAdapter<CloudPhoto, PhotoHolder> {
    /**
     * Defaults to true and is read on every bind, so a change affects only rows bound after it.
     */
    private boolean showAddItem = true;

    public CloudAlbumAdapter(Context context) {
        super(context, R.layout.item_cloud_album);
    }

    /**
     * Only stores the flag; nothing is refreshed here, so already bound rows keep the old value
     * until they are bound again.
     */
    public void setShowAddItem(boolean showAddItem) {
        this.showAddItem = showAddItem;
    }

    @Override
    protected PhotoHolder newHolder(View convertView) {
        return new PhotoHolder(convertView, context);
    }

    @Override
    protected void bind(int position, PhotoHolder holder, CloudPhoto item) {
        holder.bindData(item, position, showAddItem);
    }
}
