// Stand-in for the TopOn (AnyThink) ad SDK's ATNativeDislikeListener (not served here): only the members this
// app calls.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
