// Stand-in for the GroMore ad SDK's GMUnifiedNativeAd (not served here): only the members this app calls. A
// load answers with one placeholder ad of the slot's style, or an error when there is no code id.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;

import adstandin.AdStandIn;

public class GMUnifiedNativeAd {
    private final Activity activity;
    private final String adUnitId;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        AdStandIn.load(adUnitId,
                () -> callback.onAdLoaded(Collections.singletonList(new GMNativeAd(activity, adUnitId, slot))),
                () -> callback.onAdLoadedFail(new AdError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG)));
    }
}
