package ads.splash;

import android.app.Activity;

import app.ad.sdk.core.RewardAdCallback;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * What the reward videos of csj, gdt, ks and csj_un share (RewardVideoAd, RewardVideoAdImpl,
 * DirectRewardVideoAd, MediationRewardVideoAd): each request loads an ad and shows it as soon as
 * it arrives; its events are reported under type 4 and handed to the listener. A failure names
 * this ad's channel and the slot tag, the backup channel to load from.
 */
public abstract class RewardVideoBase extends BaseAdController implements RewardAdCallback {
    public RewardAdListener listener;

    public RewardVideoBase(QfqAdSlot adSlot, QfqAdInfo adInfo, String slotTag, Activity activity) {
        super(adSlot, adInfo, slotTag, activity, true);
    }

    /** Every call loads afresh: these channels keep no cache. */
    @Override
    public void loadAd(RewardAdListener listener, boolean isUseCache) {
        setRewardListener(listener);
    }

    @Override
    public void setRewardListener(RewardAdListener listener) {
        this.listener = listener;
        reporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        scheduleTimeout();
        load();
    }

    /** Loads the channel's ad and shows it when it arrives. */
    public abstract void load();

    public final void onShow() {
        if (adHelper != null) {
            adHelper.release();
        }
        reportEvent("QFQRewardVideoAd", "onAdShow", "");
        listener.onAdShow();
        onChannelShow(getAdInfo().getChannel(), 4);
    }

    public final void onClick() {
        reportEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
        listener.onAdVideoBarClick();
    }

    public final void onReward() {
        reportEvent("QFQRewardVideoAd", "onRewardVerify", "");
        listener.onRewardVerify();
    }

    public final void onClose() {
        reportEvent("QFQRewardVideoAd", "onAdClose", "");
        listener.onAdClose(null);
    }

    public final void onFail(int code, String msg) {
        if (adHelper != null) {
            adHelper.release();
        }
        reportEvent("QFQRewardVideoAd", "onError", msg);
        listener.onRewardVerifyResult(code, msg, getAdInfo().getChannel(), getSlotTag());
    }
}
