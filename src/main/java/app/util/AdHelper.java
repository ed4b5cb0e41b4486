package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;

import app.callback.TapListener;
import app.helper.StatusBarUtil;

/**
 * The window look of the app's dialog pages, and the install prompt of a downloaded app.
 */
public class AdHelper {

    /**
     * Tints the status bar with the page's overlay colour ("#B3000000" and the like); a cancelable
     * page closes on a touch outside its window.
     */
    public static void showDialog(Activity activity, boolean exTure, String color, boolean cancelable) {
        StatusBarUtil.setStatusBarColor(activity, Color.parseColor(color));
        activity.setFinishOnTouchOutside(cancelable);
    }

    /**
     * Asks whether to install the APK at path: yes starts the installer (listener told 1), no tells
     * listener 0.
     */
    public static void install(Context context, String path, TapListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("下载完成，是否安装？")
                .setPositiveButton("安装", (dialog, which) -> app.sdk.core.ad.util.AdUtils.installApk(context, path, listener))
                .setNegativeButton("取消", (dialog, which) -> listener.onTap(0))
                .show();
    }
}
