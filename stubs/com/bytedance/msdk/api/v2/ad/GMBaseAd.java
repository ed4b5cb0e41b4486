// Stand-in base of the GroMore ad SDK's ad classes here (not served): the members this app calls on each of
// them. The stand-in mediates no other network: it serves its own placeholder for the code id.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;

import adstandin.AdStandIn;

public class GMBaseAd {
    protected final Activity activity;
    protected final String adUnitId;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /** No mediated network (0): the stand-in served the ad itself. */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    /** The stand-in's ads carry no price. */
    public String getPreEcpm() {
        return "0";
    }

    protected static AdError noCodeIdError() {
        return new AdError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG);
    }
}
