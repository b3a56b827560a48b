package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载选项
 */
public class ImageOptionsBuilder extends RequestOptions {

    public ImageOptionsBuilder setCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy(strategy);
        return this;
    }

    public ImageOptionsBuilder build() {
        return this;
    }
}
