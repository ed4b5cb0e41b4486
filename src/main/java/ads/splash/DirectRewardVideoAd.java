/*
 * Loads a reward video from the ks SDK for the numeric ad id and shows the first returned ad at
 * once. It maps the ad's click, dismiss, play-start and reward events onto RewardVideoBase's
 * callbacks, and every failure is reported as 8400.
 */
package ads.splash;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;

/**
 * 快手激励视频 (ks). The ad id must be numeric.
 */
public class DirectRewardVideoAd extends RewardVideoBase {

    public DirectRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String slotTag, Activity activity) {
        super(adSlot, adInfo, slotTag, activity);
    }

    @Override
    public void load() {
        // A null load manager ends the request before any scene is built.
        if (KsAdSDK.getLoadManager() == null) {
            onFail(8400, "快手SDK尚未初始化");
            return;
        }
        // The id must parse as a long; e.g. "123" works, while "abc" throws NumberFormatException
        // here.
        KsScene scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                onFail(8400, msg);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                // Only the first ad of the list is used.
                KsRewardVideoAd ad = ads.get(0);
                ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        onClick();
                    }

                    @Override
                    public void onPageDismiss() {
                        onClose();
                    }

                    @Override
                    public void onVideoPlayStart() {
                        // Show is taken from the start of playback.
                        onShow();
                    }

                    @Override
                    public void onRewardVerify() {
                        onReward();
                    }
                });
                ad.showRewardVideoAd(getActivity(), null);
            }
        });
    }
}
