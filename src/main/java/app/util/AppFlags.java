package app.util;

/**
 * Whether an ad click counts as valid in the event reports (BaseAdController.reportEvent): set by
 * a shown ad or a first click, cleared while a Kuaishou splash shows.
 */
public class AppFlags {
    public static boolean initialized;

    public static void setEnabled(boolean enabled) {
        initialized = enabled;
    }
}
