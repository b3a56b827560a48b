// Stand-in for the ImageWatcher library (com.github.ielse.imagewatcher): puts an ImageWatcher over
// the activity's content view when pictures are shown and takes it away on back.
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher.LoadingUIProvider loadingUIProvider;
    private ImageWatcher.OnPictureLongPressListener longPressListener;
    private ImageWatcher watcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setLoadingUIProvider(ImageWatcher.LoadingUIProvider provider) {
        this.loadingUIProvider = provider;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        this.longPressListener = listener;
        return this;
    }

    /**
     * Shows urls full screen, starting at the picture of the tapped thumbnail; imageGroup
     * maps positions to the thumbnails.
     */
    public void show(ImageView tapped, SparseArray<ImageView> imageGroup, List<Uri> urls) {
        int position = 0;
        if (imageGroup != null) {
            for (int k = 0; k < imageGroup.size(); k++) {
                if (imageGroup.valueAt(k) == tapped) {
                    position = imageGroup.keyAt(k);
                    break;
                }
            }
        }
        if (watcher == null) {
            watcher = new ImageWatcher(activity);
        }
        watcher.setLoader(loader);
        watcher.setLoadingUIProvider(loadingUIProvider);
        watcher.setOnPictureLongPressListener(longPressListener);
        if (watcher.getParent() == null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(watcher, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        watcher.bringToFront();
        watcher.show(urls, position);
    }

    /** Closes the viewer if it is showing; true when the back press was used for that. */
    public boolean handleBackPressed() {
        return watcher != null && watcher.close();
    }
}
