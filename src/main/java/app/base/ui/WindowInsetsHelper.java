/*
 * One shared, stateless instance answers questions about the window passed to each call.
 */
package app.base.ui;

import android.content.res.Resources;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Sizes of the system bars around a window.
 */
public class WindowInsetsHelper {
    private static final WindowInsetsHelper INSTANCE = new WindowInsetsHelper();

    public static WindowInsetsHelper getInstance() {
        return INSTANCE;
    }

    public boolean isFullScreen(Window window) {
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** True when the window has a bar at its bottom edge. */
    public boolean hasNavigationBar(Window window) {
        // Root insets are null until the decor view is attached, so the answer is false before
        // that. Any bottom system inset counts as a bar.
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets != null && insets.getSystemWindowInsetBottom() > 0;
    }

    public int getStatusBarHeight(Window window) {
        return systemDimension(window, "status_bar_height");
    }

    public int getNavigationBarHeight(Window window) {
        return systemDimension(window, "navigation_bar_height");
    }

    /**
     * Looks up the framework's own dimension by name. A missing resource (id 0) gives 0. The value
     * is the configured size, whether or not the bar is shown now.
     */
    private int systemDimension(Window window, String name) {
        Resources res = window.getContext().getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
