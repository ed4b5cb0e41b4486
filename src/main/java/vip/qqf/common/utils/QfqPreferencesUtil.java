/*
 * Stores and reads single values in one private SharedPreferences file that every method opens by
 * the same name. Each getter comes in two forms: the short form passes a fixed default (false, -1
 * or null) to the long form, which reads the file. Writes of a single value go through commit,
 * while removal goes through apply. A null Context never throws: getters return the default,
 * putters return false and remove does nothing.
 */
package vip.qqf.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class QfqPreferencesUtil {

    /**
     * Name of the one preferences file every method opens in private mode; renaming it leaves
     * values written under the old name unreachable.
     */
    private final static String PREFERENCE_NAME = "vipcComponent"; // 文件名

    /**
     * Reports whether the key exists in the file, whatever its value. Use it to tell a missing key
     * from one that really holds -1 or false; returns false for a null Context.
     */
    public static boolean contains(final Context context, final String key) {
        if (context == null) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }

    public static boolean getBoolean(final Context context, final String key) {
        return getBoolean(context, key, false);
    }

    /**
     * The -1 default means a stored -1 and a missing key look the same to the caller; getInt and
     * getLong behave the same way.
     */
    public static float getFloat(final Context context, final String key) {
        return getFloat(context, key, -1);
    }

    public static int getInt(final Context context, final String key) {
        return getInt(context, key, -1);
    }

    public static long getLong(final Context context, final String key) {
        return getLong(context, key, -1);
    }

    public static String getString(final Context context, final String key) {
        return getString(context, key, null);
    }

    /**
     * commit writes synchronously and returns whether the value reached storage. With a null
     * Context it returns false and writes nothing; putFloat, putInt, putLong and putString follow
     * the same pattern.
     */
    public static boolean putBoolean(final Context context, final String key, final boolean value) {
        if (context == null) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean putFloat(final Context context, final String key, final float value) {
        if (context == null) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean putInt(final Context context, final String key, final int value) {
        if (context == null) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLong(final Context context, final String key, final long value) {
        if (context == null) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putString(final Context context, final String key, final String value) {
        if (context == null) {
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * apply schedules the write asynchronously, so no success result is available to return; a
     * null Context makes this a no-op.
     */
    public static void remove(final Context context, final String key) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * The default is returned both for a null Context and for a missing key. A key stored under
     * another type makes SharedPreferences throw ClassCastException, which this method does not
     * catch.
     */
    public static boolean getBoolean(final Context context, final String key, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultValue);
    }

    public static float getFloat(final Context context, final String key, final float defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getFloat(key, defaultValue);
    }

    public static int getInt(final Context context, final String key, final int defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong(final Context context, final String key, final long defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultValue);
    }

    /**
     * A missing key or a null Context yields defaultValue, which the one-argument overload sets to
     * null.
     */
    public static String getString(final Context context, final String key, final String defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

}
