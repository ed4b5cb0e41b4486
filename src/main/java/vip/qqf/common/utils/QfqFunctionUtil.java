package vip.qqf.common.utils;

import android.os.SystemClock;
import android.view.View;

import vip.qqf.common_library.R;

/**
 * Click binding that ignores repeated taps.
 */
public class QfqFunctionUtil {

    /**
     * A click on view runs action, but not again within 500 ms.
     */
    public static void setClickEvent(View view, Runnable action) {
        view.setOnClickListener(v -> throttle(v, action, 500L));
    }

    /**
     * Runs action now unless it last ran through this view less than window ms ago.
     */
    public static void throttle(View view, Runnable action, long window) {
        Object last = view.getTag(R.id.qfq_last_run_time);
        long now = SystemClock.elapsedRealtime();
        if (last instanceof Long && now - (Long) last < window) {
            return;
        }
        view.setTag(R.id.qfq_last_run_time, now);
        action.run();
    }
}
