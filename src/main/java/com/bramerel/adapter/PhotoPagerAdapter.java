/*
 * Feeds a ViewPager of full-size photos. Each page is a new ImageView, loaded from the photo's
 * media URL, added to the pager container and returned as the page key. The list is held by
 * reference, so removals made through it show once notifyDataSetChanged runs, and getItemPosition
 * then rebuilds every page.
 */
package com.bramerel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cyhc.com.ai_baby_family_android.model.CloudPhotoDetail;

import java.util.ArrayList;

import unnamed.GlideUtil;

/**
 * 大图浏览的翻页适配器，与界面共用同一个照片列表
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<CloudPhotoDetail> photoList;

    public PhotoPagerAdapter(Context context, ArrayList<CloudPhotoDetail> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Reads the list when the page is built, so the position must be valid for the list's
        // current contents.
        GlideUtil.load(context, photoList.get(position).getMediaUrl(), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 删除照片后重建所有页
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
