/*
 * Adapts the SplashAd interface to an AdSlotLoader, which receives every show request along with
 * the current activity.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;

import app.ad.sdk.core.SplashAd;

public class SplashAdController extends BaseAdController implements SplashAd {
    public AdSlotLoader splashLoader;

    public SplashAdController(QfqAdSlot qfqAdSlot, QfqAdInfo qfqAdInfo, String adTag, Activity activity, int seed) {
        super(qfqAdSlot, qfqAdInfo, adTag, activity, false);
        constantLong();
        // Built once per controller from the slot's isOtherSplash flag, the seed and the ad tag.
        splashLoader = new AdSlotLoader(qfqAdSlot.isOtherSplash(), seed, adTag);
    }

    @Override
    public void show(ViewGroup adContainer, @NonNull final SplashAdCallback callback) {
        splashLoader.showAdDelayed(callback, getActivity());
        constantLong();
    }

    /**
     * Both show overloads act the same: adContainer and isTimeout are unused, and the callback
     * goes straight to showAdDelayed.
     */
    @Override
    public void show(ViewGroup adContainer, @NonNull SplashAdCallback callback, boolean isTimeout) {
        splashLoader.showAdDelayed(callback, getActivity());
    }

    // Constant-returning helper; its result is never used.
    public static long constantLong() {
        return 7420277149840780306L;
    }
}
