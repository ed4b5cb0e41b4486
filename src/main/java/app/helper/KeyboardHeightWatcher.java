package app.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps a full-screen page's content above the soft keyboard, where the window doesn't resize for
 * it: the content's height follows the visible part of the window.
 */
public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View content;
    private int usableHeight;

    private KeyboardHeightWatcher(View content) {
        this.content = content;
    }

    public static KeyboardHeightWatcher create(Activity activity) {
        KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(activity.findViewById(android.R.id.content));
        watcher.content.getViewTreeObserver().addOnGlobalLayoutListener(watcher);
        return watcher;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom;
        if (height != usableHeight) {
            int full = content.getRootView().getHeight();
            // Keyboard shown when it hides more than a quarter of the window.
            content.getLayoutParams().height = full - height > full / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            usableHeight = height;
        }
    }

    public void release() {
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
