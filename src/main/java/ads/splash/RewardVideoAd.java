/*
 * Loads a single reward video from the csj SDK through AdSdkManager's manager and shows it as soon
 * as it arrives. It maps show, click, close and verified-reward events onto RewardVideoBase's
 * callbacks, and failures are reported as 2400.
 */
package ads.splash;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ads.core.AdSdkManager;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;

/**
 * 穿山甲激励视频 (csj).
 */
public class RewardVideoAd extends RewardVideoBase {

    public RewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String slotTag, Activity activity) {
        super(adSlot, adInfo, slotTag, activity);
    }

    @Override
    public void load() {
        // A null manager ends the request before any slot is built.
        if (AdSdkManager.getInstance().getTtAdManager() == null) {
            onFail(2400, "qfq尚未初始化");
            return;
        }
        // Asks for one ad with 1080 by 1920 images and the slot's user id, using orientation 2 for
        // horizontal slots and 1 otherwise.
        AdSlot slot = new AdSlot.Builder().setCodeId(getAdInfo().getAdId()).setAdCount(1)
                .setImageAcceptedSize(1080, 1920).setUserID(adSlot.getUserId())
                .setOrientation(adSlot.getOrientation() == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL ? 2 : 1).build();
        AdSdkManager.getInstance().getTtAdManager().createAdNative(getActivity()).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's code is dropped, and its message is kept.
                onFail(2400, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        onShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        onClick();
                    }

                    @Override
                    public void onAdClose() {
                        onClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion is only reported; the reward comes from onRewardVerify.
                        reportEvent("QFQRewardVideoAd", "onVideoComplete", "");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Only a verified reward counts, and its amount and name are not used.
                        if (rewardVerify) {
                            onReward();
                        }
                    }
                });
                // Shows the ad right away rather than keeping it for later.
                ad.showRewardVideoAd(getActivity());
            }
        });
    }
}
