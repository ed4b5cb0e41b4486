// Stand-in for the Tencent GDT ad SDK's RewardVideoAD (not served here): only the members this app calls. The
// video is a placeholder over the activity that shows, completes after a few seconds (earning its reward), and
// closes.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import adstandin.AdStandIn;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.load(posId, listener::onADLoad, () -> listener.onError(AdError.noCodeId()));
    }

    public void showAD(Activity activity) {
        AdStandIn.video(activity, listener::onADShow, listener::onADClick, () -> listener.onReward(new HashMap<>()),
                listener::onADClose);
    }
}
