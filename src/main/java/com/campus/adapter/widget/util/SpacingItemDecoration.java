/*
 * Adds spacing around RecyclerView items. Every item gets the gap below it. With includeEdge, it
 * also gets the gap on the left and right, and the first item gets one above. A vertical list thus
 * gets equal gaps without doubling them between neighbours.
 */
package com.campus.adapter.widget.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import unnamed.DisplayUtil;

/**
 * 列表项间距（dp）；includeEdge 为 true 时四周也留间距
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final boolean includeEdge;

    public SpacingItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // spacing is given in dp and converted through DisplayUtil on each call.
        int space = DisplayUtil.dp2px(parent.getContext(), spacing);
        int position = parent.getChildAdapterPosition(view);
        if (includeEdge) {
            outRect.left = space;
            outRect.right = space;
            // Only the first item gets a top gap; later items are spaced by the bottom gap of the
            // item above. A view with no adapter position yields NO_POSITION, -1, and gets no top
            // gap.
            if (position == 0) {
                outRect.top = space;
            }
        }
        // Applied even when includeEdge is false, so items are always separated vertically.
        outRect.bottom = space;
    }
}
