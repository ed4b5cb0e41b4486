// Stand-in for the TopOn (AnyThink) ad SDK's ATInterstitial (not served here): only the members this app
// calls. Loaded, it shows a placeholder over the activity until its close control closes it.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import adstandin.AdStandIn;

public class ATInterstitial {
    private final String placementId;
    private final ATAdInfo adInfo;
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
        adInfo = new ATAdInfo(placementId);
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdStandIn.load(placementId, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        }, () -> listener.onInterstitialAdLoadFail(AdError.noCodeId()));
    }

    /** Loaded and not shown yet. */
    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        AdStandIn.cover(activity, () -> listener.onInterstitialAdClicked(adInfo),
                () -> listener.onInterstitialAdClose(adInfo));
        AdStandIn.post(() -> listener.onInterstitialAdShow(adInfo));
    }
}
