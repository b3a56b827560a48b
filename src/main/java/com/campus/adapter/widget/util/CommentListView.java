/*
 * Shows a work's comments as one TextView per comment in a vertical LinearLayout, rebuilt on each
 * setData call. Each row reports taps and long presses with its index in the list given to
 * setData. Callers look the comment up in that same list.
 */
package com.campus.adapter.widget.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;
import cyhc.com.ai_baby_family_android.model.MediaComment;

import java.util.List;

/**
 * 作品下的评论列表，每条评论一行（第 i 个子 View 即第 i 条评论）
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * Read when the event happens, so they may be set before or after setData.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setData(List<MediaComment> comments) {
        // Old rows are dropped first, so an index reported to a listener always matches the latest
        // list.
        removeAllViews();
        if (comments == null || comments.isEmpty()) {
            // Null or empty hides the whole view, so no blank gap stays under the work.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < comments.size(); i++) {
            addView(createItem(comments.get(i), i));
        }
    }

    private View createItem(MediaComment comment, final int position) {
        TextView item = new TextView(getContext());
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setTextColor(getResources().getColor(R.color.feeds_text));
        // 3dp vertical padding converted for the display density, e.g. 6px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        item.setPadding(0, padding, 0, padding);
        // A null name or comment text is shown as an empty string rather than the word null.
        String name = comment.getUserName() == null ? "" : comment.getUserName();
        if (!TextUtils.isEmpty(comment.getParentUserName())) {
            // 回复某人
            name = name + " 回复 " + comment.getParentUserName();
        }
        // Produces rows such as A 回复 B: text for a reply and A: text otherwise.
        item.setText(name + ": " + (comment.getComment() == null ? "" : comment.getComment()));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        item.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true only when a listener handled the press; false lets the normal
                // long-click handling continue.
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    return true;
                }
                return false;
            }
        });
        return item;
    }
}
