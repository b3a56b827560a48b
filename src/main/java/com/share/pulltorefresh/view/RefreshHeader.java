/*
 * Callbacks for a pull-to-refresh header: pull progress, loading, reset, time refresh, and
 * supplying its view.
 */
package com.share.pulltorefresh.view;

import android.view.View;

public interface RefreshHeader {
    public void updateTime();

    public void onScroll(float total, float refresh);

    public void onPull(float distance, float triggerDistance);

    public void onLoading();

    public void onReset();

    public View getView();
}
