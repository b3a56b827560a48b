// Stand-in for the ImageWatcher library (com.github.ielse.imagewatcher): the full-screen picture
// viewer. It pages between the given pictures, loads each through the app's Loader, shows the
// app's loading view meanwhile, reports a long press and closes on a tap.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Loads the picture at uri and reports it to the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    /** Gives the view shown over a picture while it loads. */
    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int position);
    }

    private final ViewPager pager;
    private final TextView index;
    private Loader loader;
    private LoadingUIProvider loadingUIProvider;
    private OnPictureLongPressListener longPressListener;
    private List<Uri> uris = new ArrayList<>();

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        index = new TextView(context);
        index.setTextColor(Color.WHITE);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        index.setPadding(pad, pad, pad, pad);
        addView(index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    void setLoader(Loader loader) {
        this.loader = loader;
    }

    void setLoadingUIProvider(LoadingUIProvider provider) {
        this.loadingUIProvider = provider;
    }

    void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.longPressListener = listener;
    }

    /**
     * The library opens with an animation that grows the picture out of the tapped thumbnail; this
     * stub only sets the page and shows the view at once.
     */
    void show(List<Uri> urls, int position) {
        uris = urls == null ? new ArrayList<Uri>() : new ArrayList<>(urls);
        pager.setAdapter(new PictureAdapter());
        pager.setCurrentItem(Math.max(0, Math.min(position, uris.size() - 1)), false);
        showIndex(pager.getCurrentItem());
        setVisibility(VISIBLE);
    }

    /** Closes the viewer; true if it was open. */
    boolean close() {
        // The library shrinks the picture back into its thumbnail on closing; here the view is
        // hidden and removed straight away, with no animation.
        if (getVisibility() != VISIBLE || getParent() == null) {
            return false;
        }
        setVisibility(GONE);
        ((ViewGroup) getParent()).removeView(this);
        return true;
    }

    private void showIndex(int position) {
        index.setVisibility(uris.size() > 1 ? VISIBLE : GONE);
        index.setText((position + 1) + "/" + uris.size());
    }

    private class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = container.getContext();
            FrameLayout page = new FrameLayout(context);
            final ImageView picture = new ImageView(context);
            // The library lets the user pinch or double-tap to zoom and drag a picture down to
            // close it; this stub gives each page a plain ImageView fitted to the screen, so it
            // does none of these.
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final Uri uri = uris.get(position);
            picture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            picture.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressListener != null) {
                        longPressListener.onPictureLongPress(picture, uri, position);
                    }
                    return true;
                }
            });

            final View loadView = loadingUIProvider == null ? null : loadingUIProvider.initialView(context);
            if (loadView != null) {
                page.addView(loadView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                loadingUIProvider.start(loadView);
            }
            container.addView(page);
            if (loader != null) {
                loader.load(context, uri, new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        picture.setImageDrawable(resource);
                        stopLoading(loadView);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        if (placeholder != null) {
                            picture.setImageDrawable(placeholder);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (errorDrawable != null) {
                            picture.setImageDrawable(errorDrawable);
                        }
                        stopLoading(loadView);
                    }
                });
            }
            return page;
        }

        private void stopLoading(View loadView) {
            if (loadView != null) {
                loadingUIProvider.stop(loadView);
                loadView.setVisibility(GONE);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
