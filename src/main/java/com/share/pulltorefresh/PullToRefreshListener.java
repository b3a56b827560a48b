/*
 * Called by PullToRefreshLayout: onRefresh when a downward pull or autoRefresh starts refreshing,
 * onLoadMore when an upward pull starts loading.
 */
package com.share.pulltorefresh;

/**
 * 下拉刷新、上拉加载的回调
 */
public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
