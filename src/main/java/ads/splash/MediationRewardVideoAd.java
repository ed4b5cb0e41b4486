package ads.splash;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;

/**
 * GroMore 激励视频 (csj_un).
 */
public class MediationRewardVideoAd extends RewardVideoBase {

    public MediationRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String slotTag, Activity activity) {
        super(adSlot, adInfo, slotTag, activity);
    }

    @Override
    public void load() {
        final GMRewardAd ad = new GMRewardAd(getActivity(), getAdInfo().getAdId());
        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo.Builder().setUserID(adSlot.getUserId())
                .setOrientation(adSlot.getOrientation() == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL ? 2 : 1).build();
        ad.loadAd(slot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                onFail(11400, String.format("onRewardVideoLoadFail,%d,%s", adError.code, adError.message));
            }

            @Override
            public void onRewardVideoAdLoad() {
                ad.setRewardAdListener(new GMRewardedAdListener() {
                    @Override
                    public void onRewardedAdShow() {
                        onShow();
                    }

                    @Override
                    public void onRewardClick() {
                        onClick();
                    }

                    @Override
                    public void onRewardVerify(RewardItem item) {
                        if (item.rewardVerify()) {
                            onReward();
                        }
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        onClose();
                    }
                });
                ad.showRewardAd(getActivity());
            }
        });
    }
}
