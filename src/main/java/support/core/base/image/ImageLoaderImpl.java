/*
 * Loads a URL into an ImageView with Glide. The placeholder is also shown on failure, and the
 * image can be resized and have its corners rounded.
 */
package support.core.base.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.context.ImageLoader;

import vip.qqf.common.loader.QfqImageLoader;

/**
 * The app's picture loader: Glide, skipped for a destroyed activity.
 */
public class ImageLoaderImpl implements QfqImageLoader {
    @Override
    public void load(ImageView imageView, String url, int width, int height, int radius, int placeholderRes) {
        // Glide.with rejects a destroyed activity, so the request is dropped instead.
        if (ImageLoader.isActivityDestroyed(imageView.getContext())) {
            return;
        }
        RequestOptions options = new RequestOptions().placeholder(placeholderRes).error(placeholderRes);
        // Both sides must be positive to resize; 200×0, for example, keeps the source size.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (radius > 0) {
            // The radius is in pixels; 0 or less keeps square corners.
            options = options.transform(new RoundedCorners(radius));
        }
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
