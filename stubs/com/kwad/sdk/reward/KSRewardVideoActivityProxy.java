// Stand-in for the Kuaishou ad SDK's KSRewardVideoActivityProxy (not served here): only the member this app
// uses, the listener of the reward video page. The stand-in plays no video page, so nothing sets or calls it.
package com.kwad.sdk.reward;

import com.kwad.sdk.api.KsRewardVideoAd;

public class KSRewardVideoActivityProxy {
    public static KsRewardVideoAd.RewardAdInteractionListener mInteractionListener;
}
