// Stand-in for the Tencent GDT ad SDK's SplashAD (not served here): only the members this app calls. It shows
// a placeholder in the container, which dismisses itself after a few seconds or when its close control skips it.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstandin.AdStandIn;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdStandIn.load(posId, () -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + AdStandIn.DURATION_MS);
            container.addView(AdStandIn.splash(activity, () -> {
                listener.onADPresent();
                listener.onADExposure();
            }, listener::onADClicked, listener::onADDismissed, listener::onADDismissed));
        }, () -> listener.onNoAD(AdError.noCodeId()));
    }
}
