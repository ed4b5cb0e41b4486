// Stand-in for the Tencent GDT ad SDK's RewardVideoADListener (not served here): only the members this app calls.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onADShow();

    void onADClick();

    void onReward(Map<String, Object> info);

    void onADClose();

    void onError(AdError error);
}
