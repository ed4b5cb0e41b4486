// Stand-in for the TopOn (AnyThink) ad SDK's ATRewardVideoAd (not served here): only the members this app
// calls. The video is a placeholder over the activity that starts, ends after a few seconds, grants the
// reward, and closes. The local extras are taken and not kept.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import adstandin.AdStandIn;

public class ATRewardVideoAd {
    private final String placementId;
    private final ATAdInfo adInfo;
    private ATRewardVideoExListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
        adInfo = new ATAdInfo(placementId);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void load() {
        AdStandIn.load(placementId, () -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }, () -> listener.onRewardedVideoAdFailed(AdError.noCodeId()));
    }

    /** Ready when loaded and not shown yet. */
    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    public void show(Activity activity) {
        ready = false;
        AdStandIn.video(activity, () -> listener.onRewardedVideoAdPlayStart(adInfo),
                () -> listener.onRewardedVideoAdPlayClicked(adInfo), () -> {
                    listener.onRewardedVideoAdPlayEnd(adInfo);
                    listener.onReward(adInfo);
                }, () -> listener.onRewardedVideoAdClosed(adInfo));
    }
}
