/*
 * Base for photo-timeline row holders: the constructor records the row type, has the subclass fill
 * the row's ViewStub through inflateStub, then finds the time label. inflateStub runs before any
 * subclass field initializer, so a subclass field it sets must have no initializer or it is reset.
 */
package com.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;

public abstract class PhotoTimeViewHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_GRID = 1;

    public TextView timeView;
    public int type;

    public PhotoTimeViewHolder(View view,int type) {
        super(view);

        this.type = type;
        ViewStub viewStub = view.findViewById(R.id.viewStub);
        inflateStub(type, viewStub);
        timeView = view.findViewById(R.id.tv_photo_time);
    }

    public abstract void inflateStub(int type,ViewStub viewStub);
}
