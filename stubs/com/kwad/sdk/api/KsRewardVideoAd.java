// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (not served here): only the members this app names, its
// reward listener type (called by the app only through a java.lang.reflect.Proxy, so no method is named).
package com.kwad.sdk.api;

public interface KsRewardVideoAd {

    interface RewardAdInteractionListener {
    }
}
