package vip.qqf.common.utils;

import android.widget.ImageView;

import app.image.util.ImageLoadUtil;

import vip.qqf.common.loader.QfqImageLoader;

/**
 * Picture loading for the library's views, through the loader the Application sets.
 */
public class QfqImageUtil {
    private static QfqImageLoader loader;

    public static void init(QfqImageLoader imageLoader) {
        loader = imageLoader;
    }

    public static void load(ImageView imageView, String url, int width, int height, int radius, int placeholderRes) {
        loader.load(imageView, url, width, height, radius, placeholderRes);
    }

    public static void load(ImageView imageView, int res) {
        ImageLoadUtil.load(loader, imageView, res);
    }
}
