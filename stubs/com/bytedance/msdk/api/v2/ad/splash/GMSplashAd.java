// Stand-in for the GroMore ad SDK's GMSplashAd (not served here): only the members this app calls. It shows a
// placeholder in the container, which dismisses itself after a few seconds unless skipped by its close control.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import adstandin.AdStandIn;

public class GMSplashAd extends GMBaseAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        AdStandIn.load(adUnitId, callback::onSplashAdLoadSuccess, () -> callback.onSplashAdLoadFail(noCodeIdError()));
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        container.addView(AdStandIn.splash(activity, () -> listener.onAdShow(), () -> listener.onAdClicked(),
                () -> listener.onAdSkip(), () -> listener.onAdDismiss()));
    }
}
