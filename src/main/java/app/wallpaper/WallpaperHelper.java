package app.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Opens the system's wallpaper picker for a page.
 */
public class WallpaperHelper {
    private static final WallpaperHelper INSTANCE = new WallpaperHelper();

    public static WallpaperHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Once the picker is open, the local broadcast "WALLPAPER_OPEN_SUCCESS" tells the page
     * (QfqWebViewActivity's receiver calls its onWallpaperSuccess()).
     */
    public void openWallpaperPicker(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_SET_WALLPAPER), requestCode);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("WALLPAPER_OPEN_SUCCESS"));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
