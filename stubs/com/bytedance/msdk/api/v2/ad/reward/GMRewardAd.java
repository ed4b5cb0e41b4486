// Stand-in for the GroMore ad SDK's GMRewardAd (not served here): only the members this app calls. The video is
// a placeholder over the activity that shows, completes after a few seconds (earning its reward), and closes.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import adstandin.AdStandIn;

public class GMRewardAd extends GMBaseAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        AdStandIn.load(adUnitId, callback::onRewardVideoAdLoad, () -> callback.onRewardVideoLoadFail(noCodeIdError()));
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        AdStandIn.video(activity, () -> listener.onRewardedAdShow(), () -> listener.onRewardClick(),
                () -> listener.onRewardVerify(new RewardItem(true)), () -> listener.onRewardedAdClosed());
    }
}
