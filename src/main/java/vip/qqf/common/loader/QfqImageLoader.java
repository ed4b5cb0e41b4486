package vip.qqf.common.loader;

import android.widget.ImageView;

/**
 * Loads a picture from a URL into a view (QfqImageUtil.init: ImageLoaderImpl).
 */
public interface QfqImageLoader {
    /** width, height and radius 0 leave the picture's own size and corners; placeholderRes shows until it loads or when it fails. */
    void load(ImageView imageView, String url, int width, int height, int radius, int placeholderRes);
}
