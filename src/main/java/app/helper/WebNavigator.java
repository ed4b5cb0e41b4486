/*
 * Each page is a path appended to ApiUrls.getNbWebUrl() with no slash added, so that base has to
 * end with one. For example, openCashOutList opens the base followed by cashout/list.
 */
package app.helper;

import android.app.Activity;

import ran8.yohten1.hftipcxgr.info.QfqInfoActivity;

import app.context.ApiUrls;
import app.util.PopupLauncher;

/**
 * The app's pages on its web host, opened in the in-app browser.
 */
public final class WebNavigator {

    public static void openPrivacyPolicy(Activity activity) {
        open(activity, "privacy");
    }

    public static void openUserProtocol(Activity activity) {
        open(activity, "agreement");
    }

    public static void openCashOut(Activity activity) {
        open(activity, "cashout");
    }

    public static void openCashOutList(Activity activity) {
        open(activity, "cashout/list");
    }

    public static void openBindPage(Activity activity) {
        open(activity, "bind");
    }

    public static void openFeedback(Activity activity) {
        open(activity, "feedback");
    }

    /** The debug page is the app's info screen. */
    public static void openDebugPage(Activity activity) {
        // Unlike the others, this opens a native screen, not a web page.
        QfqInfoActivity.open(activity);
    }

    private static void open(Activity activity, String path) {
        // The first and third arguments are fixed at 0 and null for every page.
        PopupLauncher.openWebPage(0, ApiUrls.getNbWebUrl() + path, null, activity);
    }
}
