/*
 * Reads the display metrics of the context's resources to give the screen size in pixels and to
 * convert between dp, sp and pixels, rounding each result to the nearest whole number.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit conversions.
 */
public class DensityUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int pxToDp(Context context, int px) {
        // Divides by the density factor; for example, 300 px at density 2.75 is 109.09, which
        // rounds to 109 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int spToPx(Context context, float sp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public static int toPx(Context context, int unit, float value) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(unit, value, metrics));
    }
}
