/*
 * initialView creates a ProgressBar as the image viewer's loading indicator; start shows it and
 * stop hides it with GONE, so it takes no layout space.
 */
package com.bramerel.imagewidget;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * 大图查看器加载图片时显示的转圈
 */
public class ImageLoadingListener implements ImageWatcher.LoadingUIProvider {

    @Override
    public View initialView(Context context) {
        return new ProgressBar(context);
    }

    @Override
    public void start(View loadView) {
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop(View loadView) {
        loadView.setVisibility(View.GONE);
    }
}
