/*
 * Fills one album cell of a cloud photo grid from a CloudPhoto: the constructor binds four views
 * and keeps the context, and bindData sets visibility, the album name, the photo count and the
 * cover image. When the list has an add entry, position 0 becomes the add tile and every other
 * position shows an album. The cover uses the zoomed copy, falling back to the full URL, and shows
 * a default drawable when no URL exists.
 */
package com.bramerel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.CloudPhoto;

import unnamed.GlideUtil;

public class PhotoHolder {
    @BindView(R.id.ll_add_photo)
    LinearLayout ll_add_photo;
    @BindView(R.id.iv_item_photo)
    ImageView iv_item_photo;
    @BindView(R.id.tv_item_photo_name)
    TextView tv_item_photo_name;
    @BindView(R.id.tv_item_photo_num)
    TextView tv_item_photo_num;
    private Context context;

    public PhotoHolder(View view,Context context) {
        ButterKnife.bind(this, view);
        this.context=context;
    }
    public void bindData(CloudPhoto photo, int position, boolean haveAdd){
        // haveAdd reserves position 0 for the add tile: haveAdd true at position 0 shows only the
        // add layout, at position 1 it shows the album.
        if (haveAdd){
            if (position==0){
                //显示添加按钮
                ll_add_photo.setVisibility(View.VISIBLE);
                iv_item_photo.setVisibility(View.GONE);
                // INVISIBLE, not GONE, keeps the text rows' space so the add tile keeps the album
                // cell's layout.
                tv_item_photo_name.setVisibility(View.INVISIBLE);
                tv_item_photo_num.setVisibility(View.INVISIBLE);
            }else{
                ll_add_photo.setVisibility(View.GONE);
                iv_item_photo.setVisibility(View.VISIBLE);
                tv_item_photo_name.setVisibility(View.VISIBLE);
                tv_item_photo_num.setVisibility(View.VISIBLE);
            }
        }else{
            // Each branch sets all four visibilities, so nothing from an earlier bind of this
            // holder carries over.
            ll_add_photo.setVisibility(View.GONE);
            iv_item_photo.setVisibility(View.VISIBLE);
            tv_item_photo_name.setVisibility(View.VISIBLE);
            tv_item_photo_num.setVisibility(View.VISIBLE);
        }
        // Text and image are filled even for the add tile, so photo must be non-null at position 0
        // too.
        String groupname = photo.getGroupname();
        tv_item_photo_name.setText(groupname);
        String count = photo.getCount();
        // Plain string concatenation: count "12" shows "12张", and a null count shows "null张".
        tv_item_photo_num.setText(count+"张");
        String mediaUrl=photo.getMediaUrl();
        String mediaZoom=photo.getMediaZoom();
        if (TextUtils.isEmpty(mediaZoom)){
            mediaZoom=mediaUrl;
        }
        // Only the full URL decides the default cover; a zoom value alone is not loaded.
        if (TextUtils.isEmpty(mediaUrl)){
            Glide.with(context).load(R.drawable.img_cloud_photo_default).into(iv_item_photo);
        }else{
            GlideUtil.load(context,mediaZoom,iv_item_photo);
        }
    }
}
