// Stand-in for the TopOn (AnyThink) ad SDK's ATSplashAd (not served here): only the members this app calls,
// and the private field mListener, which the app swaps by reflection. It shows a placeholder in the container
// that dismisses itself after a few seconds or when its close control skips it. The local extras are not kept.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import adstandin.AdStandIn;

public class ATSplashAd {
    private final String placementId;
    private final ATAdInfo adInfo;
    private ATSplashExListener mListener;

    /** requestInfo (a fallback network's request) is unused: the stand-in mediates no other network. */
    public ATSplashAd(Context context, String placementId, Object requestInfo, ATSplashExListener listener,
                      int timeout) {
        this.placementId = placementId;
        adInfo = new ATAdInfo(placementId);
        mListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        AdStandIn.load(placementId, () -> mListener.onAdLoaded(false), () -> mListener.onNoAdError(AdError.noCodeId()));
    }

    public void show(Activity activity, ViewGroup container) {
        container.addView(AdStandIn.splash(activity, () -> mListener.onAdShow(adInfo),
                () -> mListener.onAdClick(adInfo), () -> mListener.onAdDismiss(adInfo, null),
                () -> mListener.onAdDismiss(adInfo, null)));
    }
}
