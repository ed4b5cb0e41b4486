package u3ba2.u384c.u348c;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

import u3ba2.u384c.u348c.u381b.u3ba2_2;

/**
 * Stand-in for the image library's request, under the name the code uses (kept as written): its
 * options are kept with it, and it loads into an ImageView through Glide.
 */
public class u384c_2<T> {

    private final RequestBuilder<T> request;
    public u3ba2_2 options;

    u384c_2(RequestBuilder<T> request) {
        this.request = request;
    }

    public u384c_2<T> 㒌(u3ba2_2 options) {
        this.options = options;
        return this;
    }

    public void 㴸(ImageView view) {
        request.into(view);
    }
}
