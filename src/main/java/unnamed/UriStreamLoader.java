/*
 * Glide model loader that turns media-store video Uris into thumbnail input streams, but only for
 * thumbnail-sized requests with no specific frame requested. Glide first asks handles whether the
 * Uri is a media-store video. buildLoadData then returns either a thumbnail fetcher keyed by the
 * Uri, or null so that another loader can take the request. The factory creates a fresh loader on
 * each build.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

/**
 * A ModelLoader that loads {@link InputStream InputStreams} for {@link android.net.Uri Uris} when
 * the requested size and frame option are supported.
 */
public class UriStreamLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  /**
   * Factory for {@link UriStreamLoader} instances.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UriStreamLoader(context);
    }

    @Override
    public void teardown() {

    }
  }

  public UriStreamLoader(Context context) {
    // Keeps the application context so that a loader which outlives an Activity does not hold a
    // reference to it.
    this.context = context.getApplicationContext();
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    if (MediaStoreUtil.isThumbnailSize(width, height) && isFrameUnset(options)) {
      return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
    } else {
      return null;
    }
  }

  private boolean isFrameUnset(Options options) {
    Long frameTimeMicros = options.get(VideoDecoder.TARGET_FRAME);
    // The null check guards the unboxing. Only a stored value of exactly -1 counts as unset, so a
    // frame time such as 1000000 microseconds makes buildLoadData return null.
    return frameTimeMicros != null && frameTimeMicros == -1L;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUtil.isMediaStoreVideoUri(uri);
  }
}
