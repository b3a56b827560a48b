/*
 * Frame layout wrapping its first XML child. Touch interception decides when a vertical drag
 * belongs to the layout, onTouchEvent turns it into an offset, and moveTo shifts the content,
 * header and footer by that offset. Releasing past triggerDistance enters refreshing or loading,
 * which pins the offset and calls the listener. finishRefresh or finishLoadMore must then be
 * called, since no drags are handled until they are.
 */
package com.share.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.share.pulltorefresh.view.HeadRefreshView;
import com.share.pulltorefresh.view.LoadMoreFooter;
import com.share.pulltorefresh.view.LoadMoreView;
import com.share.pulltorefresh.view.RefreshHeader;

/**
 * 包住一个可滚动的内容控件：内容到顶后下拉刷新，到底后上拉加载更多。
 * 头部和底部分别是 HeadRefreshView 和 LoadMoreView。
 */
public class PullToRefreshLayout extends FrameLayout {
    private final RefreshHeader header;
    private final LoadMoreFooter footer;
    /**
     * Minimum finger travel, from the system configuration, before a move counts as a drag.
     */
    private final int touchSlop;
    /** 松手即刷新/加载的拉动距离 */
    private final float triggerDistance;
    /**
     * The scrollable first child, null until onFinishInflate; while it is null every touch goes to
     * the default handling.
     */
    private View content;
    private PullToRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    /**
     * refreshing and loading block new drags and autoRefresh until the matching finish call clears
     * them.
     */
    private boolean refreshing;
    private boolean loading;
    /**
     * Y of the last ACTION_DOWN, shared by interception and touch handling.
     */
    private float downY;
    /**
     * Current translation: positive shows the header, negative shows the footer, zero hides both.
     */
    private float offset;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels; at density 2.0 this is 120 px.
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
        header = new HeadRefreshView(context);
        footer = new LoadMoreView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Read before header and footer are added, so index 0 is the XML content and the two added
        // views are drawn above it.
        content = getChildAt(0);
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts with the content in place and both header and footer hidden.
        moveTo(0);
    }

    public void setRefreshListener(PullToRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * 自动刷新：在下一帧开始，调用方可以之后再设置监听
     */
    public void autoRefresh() {
        // Posted to the message queue, so the check and the listener lookup happen after the
        // caller's current code, including a later setRefreshListener.
        post(new Runnable() {
            @Override
            public void run() {
                if (canRefresh && !refreshing && !loading) {
                    startRefresh();
                }
            }
        });
    }

    public void finishRefresh() {
        refreshing = false;
        header.onReset();
        moveTo(0);
    }

    public void finishLoadMore() {
        loading = false;
        footer.onReset();
        moveTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (content == null || refreshing || loading) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Intercept only a downward drag past the slop while the content is at its top
                // (cannot scroll up), or an upward one while it is at its bottom. Otherwise the
                // child keeps the touch.
                if (dy > touchSlop && canRefresh && !content.canScrollVertically(-1)) {
                    return true;
                }
                if (dy < -touchSlop && canLoadMore && !content.canScrollVertically(1)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (content == null || refreshing || loading) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Claiming the down event keeps later moves coming here when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is half the finger travel: a 300 px pull gives 150, past a 120 px
                // trigger.
                float dy = (event.getY() - downY) / 2;
                // A drag in a disabled direction leaves the offset unchanged.
                if (dy > 0 && canRefresh) {
                    moveTo(dy);
                    header.onPull(dy, triggerDistance);
                } else if (dy < 0 && canLoadMore) {
                    moveTo(dy);
                    footer.onPull(-dy, triggerDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 120 px trigger, release at 150 starts refresh, at -130 starts loading,
                // and at 80 springs back to 0. The offset can only be positive with canRefresh or
                // negative with canLoadMore, so those flags need no check here.
                if (offset >= triggerDistance) {
                    startRefresh();
                } else if (-offset >= triggerDistance) {
                    loading = true;
                    // Pinned at one trigger height so the footer stays in view while loading.
                    moveTo(-triggerDistance);
                    footer.onLoading();
                    if (refreshListener != null) {
                        refreshListener.onLoadMore();
                    }
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRefresh() {
        refreshing = true;
        // Pinned at one trigger height so the header stays in view while refreshing; the listener
        // is called last, after the header state is set.
        moveTo(triggerDistance);
        header.updateTime();
        header.onLoading();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** 内容跟着手指移动，头部从上方、底部从下方露出 */
    private void moveTo(float y) {
        offset = y;
        if (content != null) {
            content.setTranslationY(y);
        }
        View head = header.getView();
        // At y equal to triggerDistance the header is translated by 0 and sits at the top. For
        // smaller positive y it is partly above the top edge. At y of 0 or below it is moved four
        // trigger heights up and made invisible; the footer mirrors this below.
        head.setTranslationY(y > 0 ? y - triggerDistance : -triggerDistance * 4);
        head.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        View foot = footer.getView();
        foot.setTranslationY(y < 0 ? y + triggerDistance : triggerDistance * 4);
        foot.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
    }
}
