/*
 * Reads and writes int and string values in the private "qfq_config" SharedPreferences. The file
 * is opened by whichever call comes first and cached in one static field shared by all four
 * methods, so later Context arguments are ignored.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    /**
     * Any code can replace or null this, and the next call then reopens "qfq_config".
     */
    public static SharedPreferences sharedPreferences;

    public static int getIntPref(Context context, String key, int defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    public static void putStringPref(Context context, String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread; its success flag is discarded.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void putIntPref(Context context, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }
}
