// Stand-in for the GroMore ad SDK's GMInterstitialFullAdListener (not served here): only the members this app
// calls.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;

public interface GMInterstitialFullAdListener {
    void onAdOpened();

    void onInterstitialFullShow();

    void onInterstitialFullShowFail(AdError adError);

    void onInterstitialFullClick();

    void onAdLeftApplication();

    void onInterstitialFullClosed();

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();
}
