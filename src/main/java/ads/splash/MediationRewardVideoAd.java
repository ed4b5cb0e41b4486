/*
 * Serves a reward video through an AdCache keyed by channel, type 4 and ad id, acting as the
 * cache's delegate. load queues a show request, and the cache then calls loadAd with its own
 * callback to fetch a GMRewardAd, showAd to display a cached one, and onLoadError when a fetch
 * fails. loadAd(LoadCallback) instead queues a preload request that only learns an ad is ready and
 * leaves it cached.
 */
package ads.splash;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.RewardAdCallback;
import app.ad.sdk.core.callback.LoadCallback;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;

/**
 * GroMore 激励视频 (csj_un). Like the other GroMore adapters it goes through an AdCache (type 4),
 * which MediationAdLoader can fill ahead of the show.
 */
public class MediationRewardVideoAd extends RewardVideoBase implements AdAdapter, AdCache.AdDelegate<GMRewardAd, RewardAdCallback.RewardAdListener> {
    public final AdCache<GMRewardAd, RewardAdListener> cache;

    public MediationRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String slotTag, Activity activity) {
        super(adSlot, adInfo, slotTag, activity);
        // A null id becomes "", so e.g. channel "csj_un" gives the key "csj_un_4_".
        cache = new AdCache<>(getAdInfo().getChannel(), 4, getAdInfo().getAdId() == null ? "" : getAdInfo().getAdId());
    }

    @Override
    public void loadAd(LoadCallback callback) {
        cache.addListener(this, callback);
    }

    /** Without the cache, the cached ad is dropped and a fresh one loaded. */
    @Override
    public void loadAd(RewardAdListener listener, boolean isUseCache) {
        if (!isUseCache) {
            // destroy clears the shared entry's ad and marks this instance destroyed for good, so
            // it no longer refills the cache after its shows.
            cache.destroy();
        }
        // Through RewardVideoBase this ends in load, so the request still goes through the cache.
        setRewardListener(listener);
    }

    @Override
    public void load() {
        cache.load(this, listener);
    }

    @Override
    public void loadAd(final AdCache.LoadCallback<GMRewardAd> callback) {
        final GMRewardAd ad = new GMRewardAd(getActivity(), getAdInfo().getAdId());
        // Horizontal slots ask for orientation 2, and all others ask for 1.
        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo.Builder().setUserID(adSlot.getUserId())
                .setOrientation(adSlot.getOrientation() == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL ? 2 : 1).build();
        ad.loadAd(slot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // E.g. SDK code 1 with message "m" gives "onRewardVideoLoadFail,1,m".
                callback.onError(11400, String.format("onRewardVideoLoadFail,%d,%s", adError.code, adError.message));
            }

            @Override
            public void onRewardVideoAdLoad() {
                callback.onSuccess(getAdInfo().getAdId(), ad);
            }
        });
    }

    @Override
    public void onLoadError(int code, String message, RewardAdListener listener) {
        // The cache's code is dropped, and the formatted message is reported under 11400.
        onFail(11400, message);
    }

    @Override
    public void showAd(GMRewardAd ad, RewardAdListener listener) {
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
                // Only a verified reward is passed on.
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
}
