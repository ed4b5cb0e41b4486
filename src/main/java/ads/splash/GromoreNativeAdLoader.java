/*
 * Adapts GroMore mediation native ads to the app's FeedAd and AdAdapter interfaces, with an
 * AdCache doing the fetching. Every public entry point first checks
 * GMMediationAdSdk.configLoadSuccess. If the config is not loaded, the entry point registers a
 * config callback that unregisters itself on firing and only then continues. Each call made while
 * the config is pending registers its own callback. One reporter, created in the constructor, is
 * shared by all events, and bindNativeListener adds platform, code id and eCPM details to it when
 * an ad is shown.
 */
package ads.splash;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.FeedAd;
import app.ad.sdk.core.callback.LoadCallback;
import app.ads.core.AdSdkManager;
import app.util.AdUtils;
import app.util.DensityUtil;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * Adapter for GroMore native ads. AdCache handles caching and listener bookkeeping through the
 * AdDelegate callbacks: loadAd fetches one ad, showAd wires its events, and onLoadError forwards
 * failures.
 */
public class GromoreNativeAdLoader extends BaseAdController implements FeedAd, AdAdapter, AdCache.AdDelegate<GMNativeAd, FeedAd.NativeAdListener> {

    /**
     * Created once per instance in the constructor; both load entry points route through it.
     */
    public AdCache<GMNativeAd, FeedAd.NativeAdListener> loader;

    public GromoreNativeAdLoader(QfqAdSlot builder, QfqAdInfo info, Activity activity) {
        super(builder, info, activity, false);

        // Created here rather than at load time so reportEvent and the show-time enrichment in
        // bindNativeListener always have a reporter.
        this.reporter = QfqEventReporter.create(builder, 0, getAdInfo());
        // A null ad id becomes an empty string for the cache, while loadAd still passes getAdId
        // as-is to the SDK.
        this.loader = new AdCache<GMNativeAd, FeedAd.NativeAdListener>(
                getAdInfo().getChannel(),
                0,
                getAdInfo().getAdId() == null ? "" : getAdInfo().getAdId()
        );
    }


    @Override
    public void loadAd(@NonNull LoadCallback callback) {
        // Wait for the mediation config before registering the listener.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // The callback removes itself inside configLoad, so it fires once, then hands this
            // instance and the callback to the cache.
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    loader.addListener(GromoreNativeAdLoader.this, callback);
                }
            });
        } else {
            loader.addListener(this, callback);
        }
    }


    @Override
    public void show(final NativeShowCallback callback) {
        // A null callback returns without registering any config callback.
        if (callback == null) {
            return;
        }

        // show renders nothing itself; it only delays onShow until the mediation config is ready.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    callback.onShow();
                }
            });
        } else {
            callback.onShow();
        }
    }

    /**
     * Called by the cache with an ad it holds; binding the event listener is the only work done.
     */
    @Override
    public void showAd(GMNativeAd ad, NativeAdListener listener) {
        bindNativeListener(ad, listener);
    }

    @Override
    public void load(final FeedAd.NativeAdListener listener) {
        // Wait for the mediation config before loading.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // Same deferral as the AdAdapter loadAd, so loader.load never runs before the config is available.
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    loader.load(GromoreNativeAdLoader.this, listener);
                }
            });
        } else {
            loader.load(this, listener);
        }
    }

    /**
     * Cache-side fetch: builds a unified native ad for the ad id, requests exactly one ad and
     * reports the first result through onSuccess.
     */
    @Override
    public void loadAd(final AdCache.LoadCallback<GMNativeAd> callback) {
        GMUnifiedNativeAd ad = new GMUnifiedNativeAd(getActivity(), getAdInfo().getAdId());

        int adCount = 1;

        // Width is converted from px to dp while height is passed unconverted. Download type is 0
        // only when getAdPopConfirm is 0; any other value, such as 3, gives 1.
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setAdStyleType(2)
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setImageAdSize(
                        DensityUtil.pxToDp(getActivity(), this.adSlot.getAdWidth()),
                        this.adSlot.getAdHeight()
                )
                .setDownloadType(
                    AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0
                        ? 0
                        : 1
                )
                .setAdCount(adCount)
                .build();

        ad.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> list) {
                // An empty list is turned into error 11000; extra entries beyond the first would
                // be ignored.
                if (list != null && list.size() > 0) {
                    if (null != callback) {
                        callback.onSuccess(getAdInfo().getAdId(), list.get(0));
                    }
                } else {
                    if (null != callback) {
                        callback.onError(11000, "没广告返回");
                    }
                }
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError adError) {
                // For example, SDK code 20001 with message "no fill" becomes the text
                // "onAdLoadedFail,20001,no fill", sent under code 11000.
                String tip = String.format("onAdLoadedFail,%d,%s", adError.code, adError.message);
                if (callback != null) {
                    callback.onError(11000, tip);
                }
            }
        });
    }

    /**
     * The failure is reported first, then passed on with its original code; a null listener only
     * skips the forwarding.
     */
    @Override
    public void onLoadError(int code, String message, FeedAd.NativeAdListener listener) {
        reportEvent("QFQFeedAd", "onError", message);

        if (listener != null) {
            listener.onError(code, message);
        }
    }

    /**
     * The SDK listener is set before onAdBound, so the caller receives the ad with event handling
     * already in place.
     */
    public final void bindNativeListener(GMNativeAd nativeAd, final FeedAd.NativeAdListener listener) {
        nativeAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                // Enrichment runs only for a positive platform id: platform, code id and extValue
                // need a non-empty platform name, while eCPM is set for any positive id, all
                // before reportEvent below.
                if (nativeAd.getAdNetworkPlatformId() > 0) {
                    String prePlatform = AdUtils.getPlatformName(nativeAd.getAdNetworkPlatformId());
                    if (!AdUtils.isEmpty(prePlatform)
) {
                        reporter.platform(prePlatform)
                                .codeId(nativeAd.getAdNetworkRitId())
                                .extValue("csj_un");
                    }
                    reporter.ecpm(nativeAd.getPreEcpm());
                }

                // The show is reported but the app listener is not called from this method.
                reportEvent("QFQFeedAd", "onAdShow", "");
            }
        });

        if (listener != null) {
            listener.onAdBound(nativeAd);
        }
    }
}
