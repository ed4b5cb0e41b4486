/*
 * One shared formatter; the context passed to getInstance is ignored.
 */
package app.helper;

import android.content.Context;

import java.util.Locale;

/**
 * Formats a duration in seconds as HH:mm:ss.
 */
public class DurationFormatter {
    private static final DurationFormatter INSTANCE = new DurationFormatter();

    public static DurationFormatter getInstance(Context context) {
        return INSTANCE;
    }

    public String formatDuration(int seconds) {
        // Example: 3725 gives 01:02:05. Hours do not wrap, so 90000 gives 25:00:00.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
