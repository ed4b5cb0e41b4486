// Stand-in for the TopOn (AnyThink) ad SDK's ATNativeNetworkListener (not served here): only the members this
// app calls.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
