/*
 * Builds an options object and a request for the url from the context, attaches the options and
 * hands the request the ImageView to fill.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageLoadHelper {
    public static void loadImage(Context context, ImageView imageView, String url) {
        u3ba2.u384c.u348c.u381b.u3ba2_2 requestOptions = new u3ba2.u384c.u348c.u381b.u3ba2_2();
        getRatio();
        requestOptions.ᱡ(u3ba2.u384c.u348c.u3d38.u115b.u799_2.ӽ);
        u3ba2.u384c.u348c.u384c_2<Drawable> requestBuilder = u3ba2.u384c.u348c.u648_2.㟫(context).ᮇ(url);
        // The options are set before being attached to the builder, and the ImageView is passed
        // last.
        requestBuilder.㒌(requestOptions);
        requestBuilder.㴸(imageView);
    }

    public static float getRatio() {
        return 0.098864496F;
    }
}
