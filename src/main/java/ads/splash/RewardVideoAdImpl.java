/*
 * Loads a gdt reward video for the ad id and shows it from onADLoad as soon as it loads, mapping
 * its events onto RewardVideoBase's callbacks. Errors go out as 3400 with the SDK's message.
 */
package ads.splash;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;

/**
 * 广点通激励视频 (gdt).
 */
public class RewardVideoAdImpl extends RewardVideoBase {
    /**
     * Kept in a field so the listener, created in the same statement, can reach the ad once it has
     * loaded.
     */
    public RewardVideoAD rewardVideoAD;

    public RewardVideoAdImpl(QfqAdSlot adSlot, QfqAdInfo adInfo, String slotTag, Activity activity) {
        super(adSlot, adInfo, slotTag, activity);
    }

    @Override
    public void load() {
        rewardVideoAD = new RewardVideoAD(getActivity(), getAdInfo().getAdId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                rewardVideoAD.showAD(getActivity());
            }

            @Override
            public void onADShow() {
                onShow();
            }

            @Override
            public void onADClick() {
                onClick();
            }

            @Override
            public void onReward(Map<String, Object> info) {
                // Qualified because the listener's own onReward(Map) hides the base method of that
                // name.
                RewardVideoAdImpl.this.onReward();
            }

            @Override
            public void onADClose() {
                onClose();
            }

            @Override
            public void onError(AdError error) {
                onFail(3400, error.getErrorMsg());
            }
        });
        rewardVideoAD.loadAD();
    }
}
