/*
 * Adapts a rewarded-video ad from the ATRewardVideoAd SDK to the app's reward-ad interfaces, with
 * requests routed through an AdCache. loadAd(listener, bidding) and setRewardListener hand this
 * adapter and the listener to the cache. The AdCache.AdDelegate method
 * loadAd(AdCache.LoadCallback) builds a fresh SDK ad, attaches the device id and reports load
 * success or failure to its callback. showAd checks that the ad is ready, replaces the load-time
 * listener with one from createRewardListener, and plays the ad; that listener forwards reward,
 * show, click and close events to the RewardAdListener. Load failure, showing, playback start and
 * close all release adHelper through cancelPendingTask, and onLoadError is the shared failure
 * path.
 */
package ads.splash;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;

import java.util.HashMap;
import java.util.Map;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.RewardAdCallback;
import app.ad.sdk.core.RewardAdCallback.RewardAdListener;
import app.ad.sdk.core.callback.LoadCallback;
import app.ads.core.AdSdkManager;
import app.util.AdUtils;
import app.util.Logger;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * The AdDelegate type arguments tie the cached ad to ATRewardVideoAd, which is the type showAd
 * receives together with the caller's RewardAdListener.
 */
public class RewardVideoAdAdapter extends BaseAdController
        implements
        RewardAdCallback, AdAdapter,
        AdCache.AdDelegate<ATRewardVideoAd, RewardAdListener> {

    public static final String TAG = "\u1636";

    /**
     * Created once per adapter, keyed by channel, the number 4 and the ad id; both listener-taking
     * loadAd overloads go through it.
     */
    public AdCache loader;

    public RewardVideoAdAdapter(
            QfqAdSlot adSlot,
            QfqAdInfo adInfo,
            String slotTag,
            Activity activity) {
        super(adSlot, adInfo, slotTag, activity, true);
        measure("Jbsuh", true, true, true);

        // The reporter is built once here and reused later: playback start adds platform, code id
        // and ecpm to it.
        reporter = QfqEventReporter.create(adSlot, 4, getAdInfo());

        describe(0.6785611F);
        // A null ad id is replaced by an empty string, so the cache key never holds null.
        loader = new AdCache<>(getAdInfo().getChannel(), 4,
                getAdInfo().getAdId() == null ? "" : getAdInfo().getAdId());
    }

    /**
     * Static entry point so the anonymous SDK listeners can release their enclosing adapter
     * through RewardVideoAdAdapter.this.
     */
    public static void cancelAndRelease(RewardVideoAdAdapter rewardVideoAdAdapter) {
        rewardVideoAdAdapter.cancelPendingTask();
    }

    public static String getTag() {
        return TAG;
    }


    /**
     * The null check makes this a no-op while adHelper is unset; it runs on load failure, before
     * show, at playback start, on close and in onLoadError.
     */
    public final void cancelPendingTask() {
        if (adHelper != null) {
            adHelper.release();
        }
    }

    @Override
    public void loadAd(AdCache.LoadCallback adLoadCallback) {
        // A new ad object per load. This listener handles only load success or failure; play
        // events are ignored until showAd installs createRewardListener.
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(getActivity(), getAdInfo().getAdId());
        recordEvent(9028475705702030928L);
        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
            }

            // Releases the pending task before reporting. The SDK error becomes a message such as
            // "errCode:4001,errMsg:<full info>", sent to the callback under code 12400; a null
            // callback only produces a log line.
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                cancelAndRelease(RewardVideoAdAdapter.this);
                pick();
                if (adLoadCallback != null) {
                    String errMsg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    adLoadCallback.onError(12400, errMsg);
                    Logger.error("QfqAdInfo", "onRewardedVideoAdFailed:" + errMsg);
                    note(-5718522509297926438L);
                    Logger.error(getTag(), "onRewardedVideoAdFailed callback is not null");
                } else {
                    Logger.error(getTag(), "onRewardedVideoAdFailed callback is null");
                }
                pick();
            }

            // Hands back the ad id and this same ad object, so the instance that showAd plays is
            // the one loaded here; with a null callback the loaded ad is dropped.
            @Override
            public void onRewardedVideoAdLoaded() {
                if (adLoadCallback != null) {
                    mix(4521918158465660844L, 0.581105702701447, -226036362457243769L);
                    adLoadCallback.onSuccess(RewardVideoAdAdapter.this.getAdInfo().getAdId(), rewardVideoAd);
                }
            }

            // Inert helpers; they only return fixed values.
            public static int pick() {
                return -1443194610;
            }

            public static long mix(long seed, double weight, long offset) {
                return 5597127306951229420L;
            }

            public static void note(long seed) {}

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            }
        });
        measure("Uayrmyyk", false, false, false);
        // The device id goes into the local extras under "user_id" before load() is called, so it
        // accompanies this request.
        Map<String, Object> placementExtraInfo = new HashMap<String, Object>();
        placementExtraInfo.put("user_id", AdSdkManager.getInstance().getDeviceId());
        rewardVideoAd.setLocalExtra(placementExtraInfo);
        track(-1457583192613387864L, "Ydbhsmegn", "Jqmgyoi", false);
        rewardVideoAd.load();
    }

    /**
     * Only registers the callback with the cache and does not start a load itself.
     */
    @Override
    public void loadAd(@NonNull LoadCallback loadCallback) {
        loader.addListener(this, loadCallback);
        describe(0.3157586F);
    }

    /**
     * The base-class timeout is scheduled before the cache is asked to load.
     */
    @Override
    public void loadAd(@NonNull RewardAdListener listener, boolean bidding) {
        scheduleTimeout();
        track(7739891708968173378L, "Awmbp", "Gdedxc", false);
        // Non-bidding requests destroy the cache first so a fresh ad is fetched. setRewardListener passes
        // true and skips this.
        if (!bidding) {
            loader.destroy();
        }
        track(3430453753510582045L, "Ssmcxi", "Cccfvbw", true);
        loader.load(this, listener);
    }

    /**
     * Passing bidding as true keeps whatever the cache already holds instead of destroying it.
     */
    @Override
    public void setRewardListener(@NonNull RewardAdListener listener) {
        loadAd(listener, true);
    }

    /**
     * A null or not-ready ad is turned into an onLoadError report to the listener rather than an
     * exception. On the ready path, the pending task is released and playback listeners are
     * installed before show(), because the load listener ignores all play events.
     */
    @Override
    public void showAd(ATRewardVideoAd rewardVideoAd, RewardAdListener listener) {
        if (rewardVideoAd !=null && rewardVideoAd.checkAdStatus().isReady()) {
            describe(0.056788146F);
            cancelPendingTask();
            ATRewardVideoExListener rewardVideoAdListener = createRewardListener(listener);

            rewardVideoAd.setAdListener(rewardVideoAdListener);
            rewardVideoAd.show(getActivity());
        } else {
            measure("Sfpgeuh", false, true, true);
            onLoadError(12400, "TopOnRewardAd is not isReady", listener);
        }
        track(-7576331466728788209L, "Rlontbjoy", "Kqlcldk", false);
    }

    /**
     * Reports the error and releases the pending task, then passes code 12400, errMsg, the channel
     * and the slot tag to onRewardVerifyResult when a listener exists.
     */
    @Override
    public void onLoadError(int errCode, String errMsg, RewardAdListener listener) {
        reportEvent("QFQRewardVideoAd", "onError", errMsg);
        track(2208426996679438247L, "Wpdipryea", "Uxckcop", false);
        cancelPendingTask();
        if (listener != null) {
            listener.onRewardVerifyResult(12400, errMsg, getAdInfo().getChannel(), getSlotTag());
        }
        track(-3747349439902076593L, "Ujkkaf", "Iibxs", true);
    }

    /**
     * The listener may be null; every callback that forwards to it checks for null first.
     */
    public final ATRewardVideoExListener createRewardListener(RewardAdListener listener) {

        return new ATRewardVideoExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

            // The reward event is reported before the listener hears onRewardVerify.
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                reportEvent("QFQRewardVideoAd", "onRewardVerify", "");
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }

            // Platform details are added to the reporter only when info is non-null and its
            // network firm maps to a non-empty platform name. After that the show is reported, the
            // video count for 4 is increased and the listener is notified. The pending task is
            // released last.
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                Logger.error("QfqAdInfo", "reward:" + info);
                weigh(0.18935251F, 0.2486663410615111, true);
                if (info != null) {
                    String platform = AdUtils.toPlatformName(info.getNetworkFirmId());
                    if (!AdUtils.isEmpty(platform)) {
                        reporter.platform(platform).codeId(info.getNetworkPlacementId()).extValue("top_un");
                        weigh(0.96506166F, 0.2828897006549307, false);
                        reporter.ecpm(String.valueOf(info.getEcpm()));
                    }
                }
                weigh(0.75906676F, 0.30018063235958425, true);
                reportEvent("QFQRewardVideoAd", "onAdShow", "");
                app.util.AdLoader.increaseVideoCount(4);
                if (listener != null) {
                    weigh(0.33833665F, 0.049133287949245874, true);
                    listener.onAdShow();
                    Logger.error(getTag(), "onRewardedVideoAdPlayStart listener is not null");
                } else {
                    Logger.error(getTag(), "onRewardedVideoAdPlayStart listener is null");
                }
                weigh(0.41384453F, 0.5484017589010759, false);
                cancelAndRelease(RewardVideoAdAdapter.this);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                Logger.error(getTag(), "onRewardedVideoAdPlayEnd");
            }

            // A playback failure takes the same onLoadError path as a not-ready ad, using the
            // message format of the load-failure handler.
            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                String errMsg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                weigh(0.7684768F, 0.6519774501039549, false);
                onLoadError(12400, errMsg, listener);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                reportEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                if (listener != null) {
                    weigh(0.014197171F, 0.6880947571414652, true);
                    listener.onAdVideoBarClick();
                    Logger.error(getTag(), "onRewardedVideoAdPlayClicked listener is not null");
                } else {
                    Logger.error(getTag(), "onRewardedVideoAdPlayClicked listener is null");
                }
            }

            // Loading has already finished when this listener is installed, so load events are
            // ignored here.
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {

            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            // Releases the pending task and reports the close, then gives the listener the closed
            // ad's network placement id; atAdInfo is dereferenced only when a listener exists.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                cancelAndRelease(RewardVideoAdAdapter.this);
                weigh(0.83852F, 0.21400069619948292, false);
                reportEvent("QFQRewardVideoAd", "onAdClose", "");
                if (listener != null) {
                    listener.onAdClose(atAdInfo.getNetworkPlacementId());

                    weigh(0.0019291639F, 0.9473813060031094, true);
                    Logger.error(getTag(), "onRewardedVideoAdClosed listener is not null");
                } else {
                    Logger.error(getTag(), "onRewardedVideoAdClosed listener is null");
                }
                weigh(0.0598886F, 0.9048425939554369, false);
            }

            // Inert helper; it only returns a fixed value.
            public static double weigh(float ratio, double weight, boolean flag) {
                return 0.6117001053580818;
            }
        };
    }

    // Inert helpers; they only return fixed values.
    public static String describe(float ratio) {
        return "Jhmeak";
    }

    public static float measure(String label, boolean flag, boolean extra, boolean last) {
        return 0.8029963F;
    }

    public static void track(long seed, String label, String detail, boolean flag) {}

    public static void recordEvent(long seed) {}
}
