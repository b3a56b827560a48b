/*
 * Footer counterpart of the refresh header, used for pull-up loading. It inflates its own footer
 * layout and reacts to onPull, onLoading and onReset. Its arrow rotation is the reverse of the
 * header's: 0 at or past 90% of the threshold and 180 below it. It has no time label, so
 * updateTime and onScroll do nothing.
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

public class LoadMoreView extends FrameLayout implements LoadMoreFooter {
    private ImageView arrowView;
    private TextView hintView;
    private ProgressBar progressView;
    /**
     * Used only to look up the hint strings.
     */
    private Context context;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the footer root gets the default FrameLayout params from
        // addView.
        View view = inflater.inflate(R.layout.refresh_layout_footer, null);
        addView(view);

        hintView = (TextView) view.findViewById(R.id.header_tv);
        arrowView = (ImageView) view.findViewById(R.id.header_arrow);
        progressView = (ProgressBar) view.findViewById(R.id.header_progress);
    }

    /**
     * The footer layout has no time view, so there is nothing here to update.
     */
    @Override
    public void updateTime() {

    }

    @Override
    public void onScroll(float total, float refresh) {

    }

    @Override
    public void onPull(float distance, float triggerDistance) {
        // The arrow turns to 0 at 90% of triggerDistance, e.g. 90 of 100, and to 180 below that.
        if ((distance/triggerDistance) >= 0.9F) {
            arrowView.setRotation(0);
        } else {
            arrowView.setRotation(180);
        }
        // The hint switches 10 below triggerDistance; with 100, both the arrow and the hint change
        // at 90.
        if (distance >= (triggerDistance - 10)) {
            hintView.setText(context.getString(R.string.str_refresh_loosen_loadmore));
        } else {
            hintView.setText(context.getString(R.string.str_refresh_pull_up));
        }
    }

    @Override
    public void onLoading() {
        // Unlike the header, loading does not touch any time text; only the arrow, progress bar
        // and hint change.
        arrowView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        hintView.setText(context.getString(R.string.str_refresh_loading));
    }

    @Override
    public void onReset() {
        // Resetting restores the pull-up hint and leaves the arrow at the rotation from the last
        // onPull.
        arrowView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        hintView.setText(context.getString(R.string.str_refresh_pull_up));
    }

    @Override
    public View getView() {
        return this;
    }
}
