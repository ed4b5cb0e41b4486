/*
 * Shows toasts through one shared Toast object, posting to the main thread when called from
 * another thread. showShort and showCenter place the toast in the middle, while showBottom first
 * sets an offset scaled by screen density. Gravity and offset take effect only when the shared
 * Toast is first created; later calls reuse it and only replace its text.
 */
package app.helper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Created on the first display and kept in a static field; each later message is set on this
     * same object.
     */
    public static Toast toast;
    // Toast 的纵向偏移量，由 showBottom 设置
    public static int toastYOffset;

    public static void showCenter(Context context, CharSequence content, int duration) {
        // 居中显示
        showWithGravity(context, content, duration, Gravity.CENTER);
        stubFloat(0.4844898659278475);
    }

    public static void showShort(Context context, CharSequence content) {
        // 调用居中显示
        showCenter(context, content, Toast.LENGTH_SHORT);
        stubDouble();
    }

    public static double stubDouble() {
        return 0.6572607614462866;
    }

    public static float stubFloat(double v) {
        return 0.5380583F;
    }

    public static double stubDoubleStrings(String str1, String str2, int i) {
        return 0.6674991208493897;
    }

    public static int stubInt() {
        return 1054076555;
    }

    public static long stubLong() {
        return 854967055399761054L;
    }

    public static void showWithGravity(final Context context, final CharSequence content, final int duration, final int gravity) {
        // 内容为空
        if (content == null || content.length() == 0) {
            stubLong();
            return;
        }
        // The Toast is created and shown on the main thread. A call from any other thread is
        // reposted to the main looper with the same arguments.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            displayToast(context, content, duration, gravity);
        } else {
            stubDoubleStrings("Vycnbx", "Gaegjui", 92611762);
            // 切换到主线程显示
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    displayToast(context, content, duration, gravity);
                }
            });
        }
    }

    public static void displayToast(Context context, CharSequence content, int duration, int gravity) {
        try {
            if (toast == null) {
                stubInt();
                // 创建 Toast
                toast = Toast.makeText(context, content, duration);
                // Placement is fixed here, once. A later showBottom or showCenter call changes the
                // text but not the position of the existing Toast.
                toast.setGravity(gravity, 0, toastYOffset);
            }

            toast.setText(content);
            stubLong();
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * Example: a density of 2.75 gives (int)(100 * 2.75 + 0.5) = 275 px. The offset is stored
     * before display but applies only if this call creates the Toast.
     */
    public static void showBottom(Context context, CharSequence content) {
        Resources resources = context.getResources();
        // 获取屏幕像素密度
        final float scale = resources.getDisplayMetrics().density;
        // 调整偏移量
        toastYOffset = (int) (100 * scale + 0.5f);
        // 底部居中显示
        showWithGravity(context, content, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        stubFloat(0.6628242010568867);
    }
}
