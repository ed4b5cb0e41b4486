// Stand-in for the GroMore ad SDK's GMNativeAdListener (not served here): only the members this app calls.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
