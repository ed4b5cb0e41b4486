// Stand-in for the GroMore ad SDK's GMRewardedAdListener (not served here): only the members this app calls.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {
    void onRewardedAdShow();

    void onRewardClick();

    void onRewardVerify(RewardItem item);

    void onRewardedAdClosed();
}
