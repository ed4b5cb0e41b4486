/*
 * Wraps the SDK's own reward-video loader as a reward adapter. Registering a listener builds an
 * event reporter, starts the base timeout, then creates and loads a RewardVideoAdLoader. It then
 * attaches a listener that reports each loader event and relays it, under the callback's own
 * names, to the caller's RewardAdListener.
 */
package ads.splash;

import android.app.Activity;

import androidx.annotation.NonNull;

import ads.sdk.core.mediation.ownad.RewardVideoAdHolder;
import ads.sdk.core.mediation.ownad.RewardVideoAdLoader;
import app.ad.sdk.core.RewardAdCallback;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * 自主广告-激励视频
 */
public class TopOnRewardVideoAd extends BaseAdController implements RewardAdCallback {
    /**
     * Replaced by a new loader on every setRewardListener call, so only the latest load is held.
     */
    public RewardVideoAdHolder rewardAd;
    public RewardAdCallback.RewardAdListener listener;

    public TopOnRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo qfqAdInfo, String context, Activity activity) {
        super(adSlot, qfqAdInfo, context, activity, true);
    }

    @Override
    public void loadAd(@NonNull RewardAdCallback.RewardAdListener callback, boolean reload) {
        // reload is never read; every call starts a fresh request through setRewardListener.
        setRewardListener(callback);
    }

    @Override
    public void setRewardListener(@NonNull RewardAdCallback.RewardAdListener callback) {
        this.listener = callback;
        // Type 4 is also passed to onChannelShow below; the reporter must exist before the
        // listener's first reportEvent call.
        reporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        scheduleTimeout();
        rewardAd = new RewardVideoAdLoader();
        rewardAd.load(getActivity(), adSlot.getAdCode(), getAdInfo());
        // The listener forwards to the captured callback argument, not to the listener field.
        rewardAd.setListener(new RewardVideoAdHolder.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                reportEvent("QFQRewardVideoAd", "onAdShow", "");
                // adHelper is released both when the ad shows and when it fails.
                if (adHelper != null) {
                    adHelper.release();
                }
                callback.onAdShow();
                onChannelShow(getAdInfo().getChannel(), 4);
            }

            @Override
            public void onVideoComplete() {
                reportEvent("QFQRewardVideoAd", "onVideoComplete", "");
                // Finishing the video raises onRewardVerify; there is no separate reward event.
                callback.onRewardVerify();
            }

            @Override
            public void onAdClose() {
                reportEvent("QFQRewardVideoAd", "onAdClose", "");
                callback.onAdClose(null);
            }

            @Override
            public void onAdClicked() {
                reportEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                callback.onAdVideoBarClick();
            }

            @Override
            public void onError(int code, String message) {
                reportEvent("QFQRewardVideoAd", "onError", "加载自主广告出错");
                if (adHelper != null) {
                    adHelper.release();
                }
                // Errors arrive as a verify result with the loader's code and message plus the
                // channel and slot tag.
                callback.onRewardVerifyResult(code, message, getAdInfo().getChannel(), getSlotTag());

            }

            @Override
            public void onDownloadFinished(String apkName) {
                reportEvent("QFQRewardVideoAd", "onDownloadFinished", apkName);
                callback.onDownloadFinished();
            }

            @Override
            public void onInstalled(String apkName) {
                reportEvent("QFQRewardVideoAd", "onInstalled", apkName);
                callback.onInstalled();
            }
        });
    }
}
