package com.share.pulltorefresh.view;

import android.view.View;

/**
 * Same callbacks as RefreshHeader, for a load-more footer; updateTime may do nothing.
 */
public interface LoadMoreFooter {

    public void updateTime();

    /**
     * 滚动时调用
     * @param total
     * @param refresh
     */
    public void onScroll(float total, float refresh);

    /**
     * 拉动时调用
     * @param distance
     * @param triggerDistance
     */
    public void onPull(float distance, float triggerDistance);

    public void onLoading();

    public void onReset();

    public View getView();
}
