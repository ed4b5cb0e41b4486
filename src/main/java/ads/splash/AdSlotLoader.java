package ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ad.sdk.core.SplashAd;

/**
 * The template splash (SplashAdController): a splash position other than 1 in the template's
 * splash option shows no channel's splash, and the splash screen ends (onTimeout) after that
 * many seconds.
 */
public class AdSlotLoader {
    public final boolean isOtherSplash;
    public final int splashPosition;
    public final String tag;

    public AdSlotLoader(boolean isOtherSplash, int splashPosition, String tag) {
        this.isOtherSplash = isOtherSplash;
        this.splashPosition = splashPosition;
        this.tag = tag;
    }

    public void showAdDelayed(SplashAd.SplashAdCallback callback, Activity activity) {
        new Handler(Looper.getMainLooper()).postDelayed(callback::onTimeout, Math.max(splashPosition, 0) * 1000L);
    }
}
