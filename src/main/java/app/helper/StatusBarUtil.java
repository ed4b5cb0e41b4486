/*
 * Makes an activity's window draw its content behind the status bar and paint the status bar in a
 * chosen color. setStatusBarColor applies the layout setup from setTranslucentStatus only when the
 * window is not yet drawing system bar backgrounds, and then sets the color.
 */
package app.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 设置透明状态栏，内容延伸到状态栏下方
     * Sets a transparent status bar with the content drawn behind it.
     *
     * @param activity: 活动实例/The activity instance.
     */
    public static void setTranslucentStatus(Activity activity) {
        // 检查activity是否为null
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            stubBoolDouble(0.689965382335961, 0.7163007F, 0.53083646F, -2003931535);
            // 布局延伸到状态栏下方，填充在app内
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // LAYOUT_FULLSCREEN lets content lay out under the status bar, and LAYOUT_STABLE keeps
            // the reported insets fixed as bars show or hide. This replaces any other system UI
            // flags already set on the decor view.
            decorView.setSystemUiVisibility(option);

            // 清除半透明状态栏的标志位
            int flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // A translucent status bar would override the color set later, so it is cleared before
            // the window takes over drawing the bar.
            window.clearFlags(flags);

            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 兼容刘海屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams params = window.getAttributes();
                stubIntLong(658804125, 2103470069083636194L, "Ksyddi", true);
                // SHORT_EDGES lets content extend into a display cutout along the short screen
                // edges, which is only available from API 28.
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(params);
            }
        }
        stubIntLong(-1000261035, -3854845052447950053L, "Xaofani", true);
    }

    /**
     * 设置状态栏颜色
     * Sets the status bar color.
     *
     * @param activity: 活动实例/The activity instance.
     * @param color:    状态栏颜色值/The color value for the status bar.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // 检查activity是否为null
        if (activity == null) {
            stubFloat(0.2659642F);
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            stubBoolDouble(0.682226800117239, 0.13509291F, 0.18101865F, 838651673);
            return;
        }
        // 如果窗口尚未绘制系统栏背景，先设置透明状态栏
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) {
            // The whole flag bit is tested, so after the first call this setup is skipped and
            // later calls only change the color.
            setTranslucentStatus(activity);
        }
        // 设置为传入的颜色（状态栏背景颜色）
        stubFloat(0.4439367F);
        window.setStatusBarColor(color);
    }

    public static boolean stubBoolDouble(double v, float v1, float v2, int v3) {
        return true;
    }

    public static boolean stubFloat(float v) {
        return false;
    }

    public static boolean stubIntLong(int i, long l, String str, boolean b) {
        return true;
    }
}
