/*
 * Shows a mediation banner inside a caller's container. show stores the container and requests a
 * load, deferring it through a config callback until the mediation config has loaded. loadBanner
 * builds a new GMBannerAd and slot and attaches a listener that reports events and forwards them.
 * On load, it swaps the banner view into the stored container. destroy unregisters any pending
 * config callback and destroys the current ad, and both also happen when a new load replaces an
 * old one.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import app.ads.core.AdSdkManager;
import app.util.AdUtils;
import app.ad.sdk.core.BannerAd;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

public class GmBannerAdapter2 extends BaseAdController implements BannerAd {

    public ViewGroup container;
    public GMBannerAd bannerAd;
    /**
     * Held so only one deferred load is registered at a time and so destroy can unregister it.
     */
    private GMSettingConfigCallback configCallback;

    public GmBannerAdapter2(QfqAdSlot qfqAdSlot, QfqAdInfo adInfo, Activity activity) {
        super(qfqAdSlot, adInfo, activity, false);
        // The reporter is built once here, and onAdShow later adds platform details to it.
        this.reporter = QfqEventReporter.create(qfqAdSlot, 2, getAdInfo());
    }

    public final void loadWhenConfigReady(final BannerAd.BannerAdListener listener) {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadBanner(listener);
        } else {
            // The mediation config must be loaded before an ad can be requested
            if (configCallback != null) {
                // Unregistering the previous callback stops repeated show calls from loading the
                // banner several times once the config arrives.
                GMMediationAdSdk.unregisterConfigCallback(configCallback);
            }
            configCallback = new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    loadBanner(listener);
                }
            };
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public final void loadBanner(final BannerAd.BannerAdListener listener) {
        // Each load replaces the previous ad object, so the old one is destroyed first.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new GMBannerAd(getActivity(), getAdInfo().getAdId());

        // The download type is 0 when the ad config's pop confirm value is 0 and 1 for any other
        // value.
        final GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(600, 90)
                .setRefreshTime(30)
                .setAllowShowCloseBtn(true)
                .setDownloadType(
                        AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1
                )
                .build();
        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            @Override
            public void onAdClicked() {
                reportEvent("QFQBannerAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                // Platform details are added only when the network id is positive, and before the
                // show event, so that event carries the platform, code id, ext value and ecpm.
                if (bannerAd.getAdNetworkPlatformId() > 0) {
                    String platformName = AdUtils.getPlatformName(bannerAd.getAdNetworkPlatformId());
                    if (!AdUtils.isEmpty(platformName)) {
                        reporter.platform(platformName).codeId(bannerAd.getAdNetworkRitId())
                                .extValue("csj_un");
                    }

                    reporter.ecpm(bannerAd.getPreEcpm());

                }

                reportEvent("QFQBannerAd", "onAdShow", "");
                listener.onAdShow();
            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                reportEvent("QFQBannerAd", "onRenderFail", adError.message);
                // Show failures use code 11200, the same as a missing ad manager in show, while
                // load and render failures use 2200.
                listener.onError(11200, "banner广告异常");
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

        });

        bannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                if (container != null) {
                    // Old views are removed first, so a reload shows only the new banner.
                    container.removeAllViews();
                    View bannerView = bannerAd.getBannerView();
                    if (bannerView != null) {

                        container.addView(bannerView);
                    } else {
                        reportEvent("QFQBannerAd", "onRenderFail", "banner广告异常");
                        listener.onError(2200, "banner广告异常");
                    }
                } else {
                    // A null container means show was not called first, so the loaded ad is
                    // reported as a 2200 error instead of being shown.
                    reportEvent("QFQBannerAd", "onRenderFail","banner广告异常");
                    listener.onError(2200, "banner广告异常");
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdError adError) {
                reportEvent("QFQBannerAd", "onRenderFail", "banner广告异常");
                listener.onError(2200, "banner广告异常");
            }

        });

    }

    @Override
    public void destroy() {
        if (configCallback != null) {
            GMMediationAdSdk.unregisterConfigCallback(configCallback);
            configCallback = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public void show(ViewGroup container, final BannerAd.BannerAdListener listener) {

        // Without the ad manager no load is tried, and the listener gets 11200 at once.
        if (AdSdkManager.getInstance().getTtAdManager() == null) {
            listener.onError(11200, "banner广告异常");
            return;
        }
        // The container must be stored before loading, because onAdLoaded reads it when the load
        // finishes.
        this.container = container;

        loadWhenConfigReady(listener);
    }

}
