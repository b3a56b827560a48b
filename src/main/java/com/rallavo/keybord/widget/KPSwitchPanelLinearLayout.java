/*
 * A LinearLayout subclass with no behaviour of its own; both constructors only forward, so it can
 * be built in code or inflated from layout XML.
 */
package com.rallavo.keybord.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 表情面板，与软键盘互相切换（高度取键盘高度）
 */
public class KPSwitchPanelLinearLayout extends LinearLayout {

    public KPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
