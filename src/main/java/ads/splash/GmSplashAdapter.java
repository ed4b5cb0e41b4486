/*
 * Adapts the GM mediation SDK's splash ad to the app's SplashAd contract: show or the
 * listener-based loadAd hand this adapter to the AdCache requester, which calls back into the
 * cache-facing loadAd and showAd. When the force-waterfall flag is on and mediation config has not
 * loaded, both entry points defer their requester call until the SDK reports config loaded.
 * Without force waterfall, a load also needs a Pangle fallback slot from the CSJ config and fails
 * at once without it. The container stored by show is shared with loadAd's failure path and with
 * showAd, and the reporter is filled in with platform and eCPM on first impression.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import app.ad.sdk.core.callback.LoadCallback;
import app.ads.core.AdSdkManager;
import app.util.AdUtils;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.SplashAd;

/**
 * Splash adapter for the GM mediation SDK. AdCache drives the flow and calls back into loadAd
 * and showAd through the AdDelegate interface.
 */
public class GmSplashAdapter extends BaseAdController implements SplashAd, AdAdapter, AdCache.AdDelegate<GMSplashAd, SplashAd.SplashAdCallback> {
    /**
     * Keyed by channel, type 1 and ad id, with a null ad id replaced by an empty string so the
     * cache always gets a non-null key.
     */
    public AdCache<GMSplashAd, SplashAdCallback> requester;
    /**
     * Guards callback.onAdShow so it fires at most once per adapter, even if the SDK reports
     * onAdShow again; nothing shown resets it.
     */
    public boolean adShown = false;
    public ViewGroup splashContainer;

    public GmSplashAdapter(QfqAdSlot mAdSlot, QfqAdInfo mAdInfo, String mSlotTag, Activity activity) {
        super(mAdSlot, mAdInfo, mSlotTag, activity, false);
        reporter = QfqEventReporter.create(mAdSlot, 1, getAdInfo());
        requester = new AdCache<>(getAdInfo().getChannel(), 1,
                getAdInfo().getAdId() == null ? "" : getAdInfo().getAdId());
    }

    @Override
    public void loadAd(@NonNull LoadCallback callback) {
        // The config callback unregisters itself in configLoad, so the deferred addListener runs
        // only once.
        if (isForceWaterfall() && !GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    requester.addListener(GmSplashAdapter.this, callback);
                }
            });
        } else {
            requester.addListener(this, callback);
        }
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashAdCallback callback) {
        // Passing first=true skips requester.destroy.
        show(container, callback, true);
    }

    @Override
    public void loadAd(AdCache.LoadCallback<GMSplashAd> callback) {
        reportEvent("QFQSplashAd", "OnAdRequest", "");
        GMSplashAd ad = new GMSplashAd(getActivity(), getAdInfo().getAdId());
        // Fixed 1080x1920 image size, sound on, timeout 10000, button type 1; download type is 1
        // whenever adPopConfirm is non-zero (for example 2 gives 1) and 0 only when it is 0.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder().setImageAdSize(1080, 1920)
                .setMuted(false).setVolume(1.0f).setTimeOut(10000).setSplashButtonType(1)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() != 0 ? 1 : 0).build();
        PangleNetworkRequestInfo mediationAdslot = null;

        // Outside force waterfall the SDK call needs a Pangle fallback request; without a CSJ
        // platform id or a splash bottom code the load fails with 11100 before any SDK request is
        // made.
        if (!isForceWaterfall()) {
            String platformId = app.util.AdLoader.getIdByChannel("csj");
            String splashBottomCode = null;
            if (AdSdkManager.getInstance().getAdConfig().getCsj_unEnable() != null && !AdUtils.isEmpty(AdSdkManager.getInstance().getAdConfig().getCsj_unEnable().getSplashBottomCode())) {
                splashBottomCode = AdSdkManager.getInstance().getAdConfig().getCsj_unEnable().getSplashBottomCode();
            }

            if (AdUtils.isEmpty(platformId) || AdUtils.isEmpty(splashBottomCode)) {
                if (callback != null) {
                    callback.onError(11100, "兜底广告位为空");
                }
                return;
            }

            mediationAdslot = new PangleNetworkRequestInfo(
                    platformId,
                    splashBottomCode);
        }

        // Every failure here, including timeout, reaches the cache callback with code 11100; the
        // SDK's own code survives only inside the message text.
        ad.loadAd(adSlot, mediationAdslot, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                String error = String.format("onSplashAdLoadFail,%d,%s", adError.code, adError.message);
                // Once show has set a container, the failure is posted to the container's
                // message queue. Before that, the callback runs on whichever thread delivered the
                // failure.
                if (splashContainer != null) {
                    splashContainer.post(() -> {
                        if (callback != null) {
                            callback.onError(11100, error);
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onError(11100, error);
                    }
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                if (callback != null) {
                    // The ad object itself is handed to the cache, which later passes it back into
                    // showAd.
                    callback.onSuccess(getAdInfo().getAdId(), ad);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                if (callback != null) {
                    callback.onError(11100, "onAdLoadTimeout");
                }
            }
        });
    }

    @Override
    public void showAd(GMSplashAd splashAd, SplashAdCallback callback) {
        // The listener is attached before showAd so that events from the display are delivered to
        // it.
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                reportEvent("QFQSplashAd", "onAdClicked", "");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                // A dismiss is reported as a time-over event and mapped to onTimeout, while a skip
                // maps to onAdDismissed.
                reportEvent("QFQSplashAd", "onAdTimeOver", "");
                if (callback != null) {
                    callback.onTimeout();
                }
            }

            @Override
            public void onAdShow() {
                // Platform details are recorded only when the SDK reports a positive platform id;
                // eCPM is recorded even when no platform name is found.
                if (splashAd.getAdNetworkPlatformId() > 0) {
                    String platName = AdUtils.getPlatformName(splashAd.getAdNetworkPlatformId());
                    if (!AdUtils.isEmpty(platName)){
                        reporter.platform(platName).codeId(splashAd.getAdNetworkRitId()).extValue("csj_un");
                    }
                    reporter.ecpm(splashAd.getPreEcpm());
                }
                reportEvent("QFQSplashAd", "onAdShow", "");
                if (callback != null && !adShown) {
                    callback.onAdShow();
                    adShown = true;
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                String error = String.format("onAdShowFail,%d,%s", adError.code, adError.message);
                // Show failures go through onLoadError, so they are reported and reach the
                // callback with the slot tag.
                onLoadError(11100, error, callback);

            }

            @Override
            public void onAdSkip() {
                reportEvent("QFQSplashAd", "onAdSkip", "");
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }
        });
        // Uses the container stored by show.
        splashAd.showAd(splashContainer);
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashAdCallback callback, boolean first) {
        // The container is kept even when it is rejected below. loadAd's failure path and
        // showAd both read this field.

        splashContainer = container;
        // An invisible container is rejected with the slot tag and no load starts.
        if (container.getVisibility() != View.VISIBLE) {
            callback.onError(11100, "启动图容器必须可见", getSlotTag());
            return;
        }

        // A repeat show clears the requester before loading again.
        if (!first) {
            requester.destroy();
        }

        if (isForceWaterfall() && !GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    requester.load(GmSplashAdapter.this, callback);
                }
            });
        } else {
            requester.load(this, callback);
        }
    }

    @Override
    public void onLoadError(int errorCode, String msg, SplashAdCallback callback) {
        reportEvent("QFQSplashAd", "onError", msg);
        if (callback != null) {
            callback.onError(11100, msg, getSlotTag());
        }
    }
    /**
     * Read from the ad config on every call, so it is true only while the config value is exactly
     * 1.
     */
    public final boolean isForceWaterfall() {
        return AdSdkManager.getInstance().getAdConfig().getIsForceWaterfall() == 1;
    }
}
