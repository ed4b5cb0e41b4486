/*
 * Locks activities to portrait, except on API 26 when the theme is translucent or floating. In
 * that case onCreate first clears the orientation in the activity's private ActivityInfo by
 * reflection, and every later orientation request is dropped. isTranslucentOrFloating gets its
 * answer through the internal Window styleable array and a hidden ActivityInfo method.
 */
package ran7.tcla8.yuqgue.tool.activity.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ran7.tcla8.yuqgue.R;

public class QfqBaseActivity extends AppCompatActivity {

    /**
     * The reset must happen before super.onCreate, because API 26 rejects a fixed orientation on
     * translucent or floating windows during creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // API 26 上透明或悬浮样式的页面先清除固定方向
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            voidStub();
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * On API 26 translucent pages, this makes both the portrait call in onCreate and any subclass
     * call no-ops.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            // 透明样式禁止设置方向
            floatStub(true, 0.5873895F, false);
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * 退出动画
     */
    public void initExitAnim() {
        // overridePendingTransition only affects the transition started just before it, so call
        // this right after finish().
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_bottom_anim_exit);
        voidStub();
    }

    /**
     * Returns false when reflection throws; onCreate ignores the result either way.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            floatStub(false, 0.37274963F, true);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            voidStub();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any reflection failure yields false, so the portrait lock then applies; the hidden method is
     * static, hence invoke with a null receiver.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            floatStub(false, 0.9218317F, false);
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);

            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            floatStub(false, 0.90423155F, true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return isTranslucentOrFloating;
        }
        floatStub(false, 0.25288242F, true);
        return isTranslucentOrFloating;
    }

    // 空操作，返回固定值
    public static float floatStub(boolean z, float f, boolean z1) {
        return 0.83857584F;
    }

    // 空操作
    public static void voidStub() {}
}
