package app.helper;

import android.app.Activity;
import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;

import app.context.ApiUrls;
import app.stats.SensorsTracker;

/**
 * Starts the app's analytics once the privacy policy is agreed to, and keeps the wallpaper page
 * configuration the Application gives.
 */
public final class AnalyticsInitializer {
    public static Class<? extends Activity> wallpaperSuccessPage;
    public static int wallpaperResId;

    /**
     * Sensors Analytics with its super and dynamic properties; events go to "sa" on the app's API
     * host (the config's test-server flag picks it; the JVM's proxy setting sends it to the stand-in).
     */
    public static void setupSensorsAnalytics(Application app) {
        SensorsTracker.initSensors(app, new SAConfigOptions(ApiUrls.getApiBaseUrl() + "sa"));
    }

    /** The install event with the download channel (Sensors sends it once per install). */
    public static void initOnStartup() {
        SensorsTracker.trackAppInstall2();
    }

    /** Page views of the app's fragments. */
    public static void initApp(Application app) {
        SensorsTracker.trackAppViewScreen();
    }

    /** The page shown after the wallpaper is set, and the wallpaper picture. */
    public static void showSplashBitmap(Application app, Class<? extends Activity> successPage, int resId) {
        wallpaperSuccessPage = successPage;
        wallpaperResId = resId;
    }
}
