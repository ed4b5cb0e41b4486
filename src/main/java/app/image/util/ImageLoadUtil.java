/*
 * Sets an image resource or drawable directly on an ImageView, ignoring the loader argument. A
 * null view, a zero resource id or a null drawable is skipped without error.
 */
package app.image.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import vip.qqf.common.loader.QfqImageLoader;

public final class ImageLoadUtil {

    public static void load(QfqImageLoader loader, ImageView imageView, int res) {
        if (imageView == null || res == 0) return;
        imageView.setImageResource(res);
    }

    public static void load(QfqImageLoader loader, ImageView imageView, Drawable drawable) {
        if (imageView == null || drawable == null) return;
        imageView.setImageDrawable(drawable);
    }
}
