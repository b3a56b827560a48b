/*
 * Inflates the header layout into this FrameLayout and drives it through the RefreshHeader
 * callbacks. onPull sets the arrow's rotation and the hint text from how far the user has pulled
 * compared with the release threshold. onLoading hides the arrow, shows the progress bar and the
 * loading hint, and stamps the current time. onReset brings back the arrow and the pull-down hint.
 * getView hands this view to the caller to attach. Every callback uses the child views found in
 * initView, so each one relies on the constructor having run first.
 */
package com.share.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cyhc.com.ai_baby_family_android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeadRefreshView extends FrameLayout implements RefreshHeader {
    private TextView timeView;
    private ProgressBar progressView;
    private ImageView arrowView;
    private TextView hintView;
    /**
     * Kept so that onPull, onLoading and onReset can look up string resources.
     */
    private Context context;

    public HeadRefreshView(Context context) {
        // Each constructor delegates to the three-argument one, so initView runs exactly once
        // however the view is created.
        this(context,null);
    }

    public HeadRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root layout attributes are dropped and
        // addView gives it the default FrameLayout params.
        View view = inflater.inflate(R.layout.xlistview_header, null);
        addView(view);

        // These lookups are not null-checked, and the callbacks use the fields directly.
        hintView = (TextView) view.findViewById(R.id.xlistview_header_hint_textview);
        timeView = (TextView) view.findViewById(R.id.xlistview_header_time);
        arrowView = (ImageView) view.findViewById(R.id.xlistview_header_arrow);
        progressView = (ProgressBar) view.findViewById(R.id.xlistview_header_progressbar);
    }

    @Override
    public void updateTime() {
        // A fresh formatter is built on each call, using the default locale and time zone; "HH:mm"
        // is 24-hour, so 2:05 PM shows as 14:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(new Date(System.currentTimeMillis()));
        timeView.setText(time);
    }

    @Override
    public void onScroll(float total, float refresh) {

    }

    @Override
    public void onPull(float distance, float triggerDistance) {
        // The arrow flips at 90% of the release threshold, e.g. 45 of 50. A zero triggerDistance
        // gives Infinity (flipped), or NaN for 0/0 (not flipped).
        if ((distance / triggerDistance) >= 0.9F) {
            // The rotation is absolute, so repeated calls above the threshold leave the arrow at
            // 180 and do not keep turning it.
            arrowView.setRotation(180);
        } else {
            arrowView.setRotation(0);
        }
        // The hint uses a fixed margin of 10, not a ratio: with triggerDistance 50 the arrow flips
        // at 45 but the hint changes at 40.
        if(distance >= (triggerDistance - 10)) {
            hintView.setText(context.getString(R.string.str_refresh_loosen_refresh));
        } else {
            hintView.setText(context.getString(R.string.str_refresh_pull_down));
        }
    }

    @Override
    public void onLoading() {
        arrowView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        hintView.setText(context.getString(R.string.str_refresh_loading));

        // Uses the same format as updateTime, so entering the loading state also refreshes the
        // time label.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(new Date(System.currentTimeMillis()));
        timeView.setText(time);
    }

    @Override
    public void onReset() {
        // Rotation and time are left alone, so the arrow keeps whatever rotation the last onPull
        // gave it.
        arrowView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        hintView.setText(context.getString(R.string.str_refresh_pull_down));
    }

    @Override
    public View getView() {
        return this;
    }
}
