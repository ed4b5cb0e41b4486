package ui.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.context.ImageLoader;

/**
 * Fills the views of an inflated layout by id (ads.splash.GdtFeedAd).
 */
public class ViewBinder {
    public final View root;

    public ViewBinder(View root) {
        this.root = root;
    }

    public Item find(int id) {
        return new Item(root.findViewById(id));
    }

    public static class Item {
        public final View view;

        public Item(View view) {
            this.view = view;
        }

        public void setText(CharSequence text) {
            ((TextView) view).setText(text);
        }

        /** The image loader takes no display options, so the callers' two flags change nothing. */
        public void setImage(String url, boolean option, boolean otherOption) {
            ImageLoader.loadImage(view.getContext(), url, (ImageView) view);
        }


        public void showPoster() {
            view.setVisibility(View.VISIBLE);
        }
    }
}
