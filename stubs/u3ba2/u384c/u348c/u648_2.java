package u3ba2.u384c.u348c;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Stand-in for the image library's request entry, under the name the code uses (kept as
 * written): the image requests of a context, handed on to Glide.
 */
public class u648_2 {

    private final RequestManager requests;

    private u648_2(RequestManager requests) {
        this.requests = requests;
    }

    public static u648_2 㟫(Context context) {
        return new u648_2(Glide.with(context));
    }

    public u384c_2<Drawable> ᮇ(String url) {
        return new u384c_2<>(requests.load(url));
    }
}
