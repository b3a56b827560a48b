/*
 * ViewPager subclass with only the two standard constructors, so it behaves exactly as ViewPager.
 */
package com.share.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 查看大图用的 ViewPager
 */
public class NarrowDownViewPager extends ViewPager {

    public NarrowDownViewPager(Context context) {
        super(context);
    }

    public NarrowDownViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
