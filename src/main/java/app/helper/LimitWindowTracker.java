/*
 * Every prompt event becomes a limitWindows statistic, with the prompt's name in windows_type and
 * a Chinese label for the event in windows_event.
 */
package app.helper;

import vip.qqf.common.QfqStatistics;

/**
 * Statistics of the permission prompts: shown, then allowed or refused.
 */
public final class LimitWindowTracker {

    public static void trackWindowShown(String window) {
        QfqStatistics.create("limitWindows").params("windows_type", window).params("windows_event", "展示").send();
    }

    public static void trackWindowEvent(String window, boolean granted) {
        // granted selects the allowed label, otherwise the refused one.
        QfqStatistics.create("limitWindows").params("windows_type", window).params("windows_event", granted ? "允许" : "拒绝").send();
    }
}
