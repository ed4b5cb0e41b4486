/*
 * Writes error messages to the Android log under the caller's tag.
 */
package app.util;

import android.util.Log;

/**
 * The SDK's log.
 */
public class Logger {
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
