// Stand-in for the youth banner library (com.youth.banner 1.4): the loader the app subclasses to
// put each banner image into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
