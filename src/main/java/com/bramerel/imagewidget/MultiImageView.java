/*
 * Lays out a list of image URLs as a vertical stack of horizontal rows. A single image gets a
 * fixed 200dp square; otherwise images fill rows of three equal-width, 100dp-high cells. Each
 * setList call rebuilds all views. A tap on any image reports to the registered listener the
 * tapped view, all views keyed by index, and the parsed URI list.
 */
package com.bramerel.imagewidget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlideUtil;

/**
 * 多图展示：一张图时显示大图，多张时每行三张
 */
public class MultiImageView extends LinearLayout {

    /**
     * imageGroup keys each ImageView by its index in the URL list, and urlList holds the same URLs
     * parsed, so index i in both refers to one picture.
     */
    public interface OnPictureClickListener {
        void onPictureClick(ImageView imageView, SparseArray<ImageView> imageGroup, List<Uri> urlList);
    }

    private static final int COLUMNS = 3;
    private OnPictureClickListener onPictureClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.onPictureClickListener = listener;
    }

    /**
     * 设置图片地址并重建图片
     */
    public void setList(List<String> urls) {
        // Old rows are cleared first, so repeated calls replace rather than append; null or empty
        // input leaves the view empty.
        removeAllViews();
        if (urls == null || urls.isEmpty()) {
            return;
        }
        final List<Uri> uriList = new ArrayList<>();
        for (String url : urls) {
            // A null URL becomes an empty Uri so uriList stays index-aligned with the images.
            uriList.add(Uri.parse(url == null ? "" : url));
        }
        final SparseArray<ImageView> imageGroup = new SparseArray<>();
        int gap = dp(2);
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // Starts a new row at indexes 0, 3, 6 and so on; five URLs, for example, give a row of
            // three and a row of two.
            if (i % COLUMNS == 0 || urls.size() == 1) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params;
            if (urls.size() == 1) {
                // A lone image is a fixed 200dp square instead of a weighted cell.
                params = new LayoutParams(dp(200), dp(200));
            } else {
                // With weight sum 3, each weight-1 cell gets a third of the row width, so a last
                // row of two leaves one third empty.
                params = new LayoutParams(0, dp(100), 1);
            }
            params.setMargins(gap, gap, gap, gap);
            row.addView(imageView, params);
            // One map per setList call, shared by every click handler created in that call.
            imageGroup.put(i, imageView);
            // Loads the raw string, not the parsed Uri.
            GlideUtil.load(getContext(), urls.get(i), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after setList still receives taps.
                    if (onPictureClickListener != null) {
                        onPictureClickListener.onPictureClick(imageView, imageGroup, uriList);
                    }
                }
            });
        }
    }

    private int dp(int value) {
        // Converts dp to pixels for the display density; the cast truncates, e.g. 2dp at density
        // 2.75 gives 5.5 and then 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
