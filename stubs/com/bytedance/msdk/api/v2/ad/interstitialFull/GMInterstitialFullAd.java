// Stand-in for the GroMore ad SDK's GMInterstitialFullAd (not served here): only the members this app calls.
// It shows a placeholder over the activity until its close control closes it.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import adstandin.AdStandIn;

public class GMInterstitialFullAd extends GMBaseAd {
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        AdStandIn.load(adUnitId, () -> {
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }, () -> callback.onInterstitialFullLoadFail(noCodeIdError()));
    }

    /** Loaded and not shown yet. */
    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        AdStandIn.cover(activity, () -> listener.onInterstitialFullClick(), () -> listener.onInterstitialFullClosed());
        AdStandIn.post(() -> listener.onInterstitialFullShow());
    }

    public void destroy() {
    }
}
