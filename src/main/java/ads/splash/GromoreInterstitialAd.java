/*
 * Wraps a GroMore full-screen interstitial so that a shared AdCache session can fetch, hold and
 * show it. The two public entry points are the preload loadAd(LoadCallback) and show. Each first
 * checks whether the mediation SDK config has loaded. If it has not, the entry point registers a
 * one-shot config callback and resumes the same call from there. This adapter passes itself to the
 * session as the delegate whose loadAd, showAd and onLoadError the session uses. A listener built
 * for each shown ad forwards show, click, close and failure events to the caller and fills the
 * shared reporter with platform and eCPM data.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.InteractionAd;
import app.ad.sdk.core.callback.LoadCallback;
import app.ads.core.AdSdkManager;
import app.util.AdUtils;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * Adapter for a GroMore full-screen interstitial. It keeps no ad of its own: the AdCache session
 * calls back into loadAd, showAd and onLoadError through the AdDelegate interface.
 */
public class GromoreInterstitialAd extends BaseAdController implements InteractionAd, AdAdapter, AdCache.AdDelegate<GMInterstitialFullAd, InteractionAd.InteractionAdListener> {
    /**
     * Created once in the constructor; both the preload and show paths pass this adapter and the
     * caller's callback to it instead of keeping an ad in a field.
     */
    public AdCache session;

    /**
     * Builds the reporter and the session from the same slot and ad info, both with type 3, so
     * events from shown ads go to a reporter already set up.
     */
    public GromoreInterstitialAd(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, false);
        getThreshold(0.31180418f);
        this.reporter = QfqEventReporter.create(slot, 3, getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        getFactor(2185597149197689041L, "Msbqv");
        // A null ad id is replaced by an empty string before the session is built.
        this.session = new AdCache<
>(channel, 3, adId == null ? "" : adId);
    }

    @Override
    public void loadAd(@NonNull LoadCallback callback) {
        // If the mediation config is not loaded yet, adding the session listener is deferred to
        // the config callback. The early return stops the listener from also being added
        // immediately.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            getOpaqueCode();
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // Unregistering from inside the callback makes it fire once, so a later config
                    // load does not add the same listener a second time.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    getConfigDelay("Tontw");
                    session.addListener(GromoreInterstitialAd.this, callback);
                }
            });
            getThreshold(0.29635137f);
            return;
        }
        // Config is already loaded, so this adapter and the caller's callback go to the session
        // straight away.
        session.addListener(this, callback);
        getScore(-1757106137, 103843462);
    }

    @Override
    public void show(ViewGroup adContainer, @NonNull InteractionAdListener listener) {
        // Uses the same config deferral as the preload path, but ends in session.load with the
        // show listener instead of addListener.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    getConfigTag("Hnqpvbylj");
                    session.load(GromoreInterstitialAd.this, listener);
                }
            });
            getThreshold(0.62756306f);
            return;
        }
        session.load(this, listener);
    }

    @Override
    public void onLoadError(int code, String msg, InteractionAdListener listener) {
        // Not-ready ads, show failures and video errors all end here. The event is always
        // reported, and a non-null listener receives 11300 whatever code was passed in.
        reportEvent("QFQInteractionAd", "onError", msg);
        if (listener != null) {
            getOpaqueCode();
            listener.onError(11300, msg);
        }
    }

    @Override
    public void showAd(GMInterstitialFullAd adObject, InteractionAdListener listener) {
        // An ad is shown only when it is non-null and isReady. The listener is attached before
        // showAd so that the show and close events from this display reach it.
        if (adObject != null && adObject.isReady()) {
            getWeight();
            adObject.setAdInterstitialFullListener(createAdListener(adObject, listener));
            adObject.showAd(getActivity());
        } else {
            getThreshold(0.27071255f);
            // A null or not-ready ad becomes an 11300 error through onLoadError rather than a
            // silent no-op.
            onLoadError(11300, "TTInterstitialAd is not isReady", listener);
        }
        getOpaqueCode();
    }

    @Override
    public void loadAd(final AdCache.LoadCallback<GMInterstitialFullAd> callback) {
        // Without an activity no SDK object is created. A non-null callback gets 11300 with
        // "activity is null".
        if (getActivity() == null) {
            if (callback != null) {
                getThreshold(0.9936448f);
                callback.onError(11300, "activity is null");
            }
            return;
        }
        getWeight();
        // A new GMInterstitialFullAd is made for every fetch, so each ad handed to the callback is
        // its own SDK object.
        final GMInterstitialFullAd interstitialAd = new GMInterstitialFullAd(getActivity(), getAdInfo().getAdId());
        GMAdSlotInterstitialFull adSlot = buildAdSlot(this.adSlot);
        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError error) {
                if (callback != null) {
                    getCacheKey(-284175414549170135L, -3971824631111737846L);
                    // The message embeds the SDK's code and text: code 40000 with text "timeout"
                    // gives "onInterstitialLoadFail,40000,timeout", while the callback code stays
                    // 11300.
                    String errMsg = String.format("onInterstitialLoadFail,%d,%s", error.code, error.message);
                    callback.onError(11300, errMsg);
                }
                getCacheCode(0.1832028f, true, 0.574782664618879, false);
            }

            // Nothing is reported here; success waits for onInterstitialFullCached, so the
            // callback never receives an ad before its media is cached.
            @Override
            public void onInterstitialFullAdLoad() {
            }

            @Override
            public void onInterstitialFullCached() {
                // The cached ad is handed over with its ad id only if isReady is still true.
                // Otherwise the callback gets 11300 instead of an unplayable ad.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    getCacheKey(-3831773922567068791L, 3335065509213520904L);
                    if (callback != null) {
                        callback.onSuccess(getAdInfo().getAdId(), interstitialAd);
                    }
                } else {
                    getCacheDelay();
                    if (callback != null) {
                        callback.onError(11300, "QFQInteractionAd Not Ready Error");
                    }
                }
                getCacheDelay();
            }
        });
    }

    /**
     * Builds the request: default Baidu and GDT options from GMAdOptionUtil, a 600x600 image size,
     * volume 0.5, orientation 1 and the device id as the user id.
     */
    public final GMAdSlotInterstitialFull buildAdSlot(QfqAdSlot qfqAdSlot) {
        GMAdSlotInterstitialFull.Builder builder = new GMAdSlotInterstitialFull.Builder();
        getFactor(5482877258953647645L, "Slbfk");
        builder.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f);
        getFactor(-3082963822722690311L, "Fwerlvioc");
        builder.setOrientation(1)
                .setUserID(AdSdkManager.getInstance().getDeviceId());
        getScore(1934993342, 1788855242);

        // A pop-confirm setting of 0 gives download type 0. Any other value, for example 2, gives
        // 1.
        int type = AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1;
        //穿山甲下载confirm弹窗逻辑
        builder.setDownloadType(type);
        return builder.build();
    }

    /**
     * A new listener is made for each shown ad. It keeps that ad so it can read network data at
     * show time and destroy the ad on close.
     */
    public final GMInterstitialFullAdListener createAdListener(final GMInterstitialFullAd adObject, final InteractionAdListener listener) {
        return new GMInterstitialFullAdListener() {
            @Override
            public void onAdOpened() {
            }

            @Override
            public void onInterstitialFullShow() {
                // The reporter gets eCPM and platform data only when the serving network id is
                // above 0. The show event and listener.onAdShow run either way.
                int networkId = adObject.getAdNetworkPlatformId();
                if (networkId > 0) {
                    getShowDelay();
                    String platformName = AdUtils.getPlatformName(adObject.getAdNetworkPlatformId());
                    // The platform name and code id are set only when AdUtils.isEmpty returns
                    // false for the name.
                    if (!AdUtils.isEmpty(platformName)) {
                        reporter.platform(platformName).codeId(adObject.getAdNetworkRitId()).extValue("csj_un");
                    }
                    reporter.ecpm(adObject.getPreEcpm());
                }
                getClickRatio(false, -3611801776225071411L);
                reportEvent("QFQInteractionAd", "onAdShow", "");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError error) {
                // A show failure goes through onLoadError, so the caller sees onError(11300,
                // "onInterstitialShowFail,<code>,<message>").
                String msg = String.format("onInterstitialShowFail,%d,%s", error.code, error.message);
                getClickRatio(true, -424973884100290837L);
                onLoadError(11300, msg, listener);
            }

            @Override
            public void onInterstitialFullClick() {
                reportEvent("QFQInteractionAd", "onAdClicked", "");
                getClickRatio(true, -2078000147405332553L);
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onInterstitialFullClosed() {
                // The ad is destroyed before the caller is told of the dismiss, so the caller's
                // onDismiss runs after the SDK object is already released.
                if (adObject != null) {
                    adObject.destroy();
                }
                getClickRatio(false, -4896553702137963816L);
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onSkippedVideo() {
                // 跳过视频播放
            }

            @Override
            public void onVideoComplete() {
                // 视频播放完毕
            }

            @Override
            public void onVideoError() {
                // A video error is handled like a show failure, with code 11300 and the message
                // "onVideoError".
                onLoadError(11300, "onVideoError", listener);
                getVideoErrorRate(false, -69402804, "Gfywg");
            }
        };
    }

    /**
     * Returns a fixed value whatever the state; every static helper below likewise returns a
     * constant and ignores its arguments.
     */
    public static int getOpaqueCode() {
        return 490881713;
    }

    public static float getWeight() {
        return 0.14991283f;
    }

    public static double getScore(int seed, int limit) {
        return 0.7393727079396573;
    }

    public static double getThreshold(float min) {
        return 0.23477350347086834;
    }

    public static float getFactor(long value, String key) {
        return 0.63728976f;
    }

    public static float getConfigDelay(String input) {
        return 0.2794997f;
    }

    public static int getConfigTag(String tag) {
        return 140226044;
    }

    public static int getCacheCode(float ratio, boolean flag, double offset, boolean enable) {
        return -1426584813;
    }

    public static long getCacheKey(long lower, long upper) {
        return 652282891825851651L;
    }

    public static float getCacheDelay() {
        return 0.4574365f;
    }

    public static long getShowDelay() {
        return -8291156672074775249L;
    }

    public static double getClickRatio(boolean enable, long second) {
        return 0.3269598010876855;
    }

    public static float getVideoErrorRate(boolean enabled, int retryCount, String tag) {
        return 0.88249594f;
    }

}
