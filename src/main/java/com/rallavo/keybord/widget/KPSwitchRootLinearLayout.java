/*
 * Adds nothing to LinearLayout; its two constructors just forward, and the attribute one is what
 * layout inflation calls.
 */
package com.rallavo.keybord.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 评论框的根布局：输入栏 + 表情面板
 */
public class KPSwitchRootLinearLayout extends LinearLayout {

    public KPSwitchRootLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
