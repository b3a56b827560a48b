/*
 * ViewPager that reports any child whose class name exactly matches one map view class as
 * horizontally scrollable, so the pager leaves drags on that view to the map instead of paging.
 */
package com.share.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Describe:viewpager解决与高德地图SDK冲突
 */

public class ViewPagerCompat extends ViewPager {
    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y){
        // Matches the exact class name only, so a subclass of that view falls through to the
        // default check.
        if(v.getClass().getName().equals("com.amap.api.maps.MapView")){
            return true;
        } else {
            return super.canScroll(v, checkV, dx, x , y);
        }
    }
}
