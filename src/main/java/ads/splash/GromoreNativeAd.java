/*
 * Adapts a GroMore native express feed ad to AdLoader2. Ads are loaded through the shared AdCache
 * session and drawn into a container supplied by the caller. show only forwards to loadAd with
 * right set to true. loadAd stores the container, waits for the mediation config if needed, and
 * asks the session to load with this adapter as delegate. The delegate loadAd requests a single ad
 * and passes on the first one; showAd binds event and dislike listeners and then renders. The
 * container field is state shared between loading and the later render and dislike callbacks.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.AdLoader2;
import app.ad.sdk.core.callback.LoadCallback;
import app.ads.core.AdSdkManager;
import app.util.AdUtils;
import app.util.DensityUtil;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * Feed ad adapter. Loading and showing go through the AdCache session, which calls back into
 * loadAd, showAd and onLoadError.
 */
public class GromoreNativeAd extends BaseAdController implements AdLoader2, AdAdapter, AdCache.AdDelegate<GMNativeAd, AdLoader2.AdEventListener> {
    /**
     * Built once in the constructor with type 0; the preload and container loads in this class
     * both go through it.
     */
    public AdCache session;
    /**
     * Written by every container loadAd and read later by the render and dislike callbacks. A
     * newer load therefore changes the container that callbacks of an earlier ad draw into.
     */
    public ViewGroup container;

    public GromoreNativeAd(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, false);

        this.getPaddingDp();
        this.reporter = QfqEventReporter.create(slot, 0, getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        // A null ad id becomes an empty string for the session. Type 0 matches the type given to
        // the reporter above.
        this.session = new AdCache<>(channel, 0, adId == null ? "" : adId);
        this.getPaddingDp();

    }

    @Override
    public void loadAd(@NonNull LoadCallback callback) {
        // If config is pending, addListener runs from a one-shot callback that unregisters itself
        // first. The early return stops an immediate second add.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            this.getPaddingDp();
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    getConfigCode(0.4906035f, 0.45252067f, 800207049, true);
                    session.addListener(GromoreNativeAd.this, callback);
                }
            });
            getBlockSize(-3779209355792693894L, 0.1648637f, 6768217052111736654L);
            return;
        }
        session.addListener(this, callback);
        getBlockSize(-2410167924520072148L, 0.1954822f, 7648416654309593047L);
    }

    @Override
    public void release() {

    }

    @Override
    public void showAd(GMNativeAd adData, AdEventListener adEventListener) {
        // The listener must be bound before render, because onRenderSuccess is what moves the
        // express view into the container.
        bindAdListener(adData, adEventListener);
        adData.render();
        this.getPaddingDp();
    }

    @Override
    public void onLoadError(int code, String msg, AdEventListener adEventListener) {
        // Unlike the interstitial adapter, the incoming code reaches the listener unchanged.
        // Callers here pass 11000.
        reportEvent("QFQFeedAd", "onError", msg);
        if (adEventListener != null) {
            this.getPaddingDp();
            adEventListener.onError(code, msg);
        }
    }

    @Override
    public void loadAd(ViewGroup container, @NonNull AdEventListener adEventListener, boolean right) {
        this.container = container;
        getBlockSize(8823790866050255410L, 0.69990706f, -6308374127822507686L);
        // The deferred path calls only session.load; the session.destroy step below runs only when
        // config was already loaded on entry.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    session.load(GromoreNativeAd.this, adEventListener);
                }
            });
            return;
        }
        getBlockSize(-2913583928894137047L, 0.22824281f, -8480368458978333301L);
        // With right false the session is destroyed before loading; with right true it is kept.
        if (!right) {
            session.destroy();
        }
        this.getPaddingDp();
        session.load(this, adEventListener);
    }

    @Override
    public void show(ViewGroup container, @NonNull AdEventListener adEventListener) {
        // Showing is a load with right set to true, so show never destroys the session.
        loadAd(container, adEventListener, true);
        getBlockSize(8654489788406109131L, 0.99825495f, 3947746464471743337L);
    }

    @Override
    public void loadAd(final AdCache.LoadCallback<GMNativeAd> callback) {
        // A new GMUnifiedNativeAd is created for every fetch, using the current activity and the
        // ad id.
        final GMUnifiedNativeAd gmUnifiedNativeAd = new GMUnifiedNativeAd(getActivity(), getAdInfo().getAdId());
        getBlockSize(-8690485647766022224L, 0.20752352f, 5085354667235955436L);

        GMAdSlotNative.Builder builder = new GMAdSlotNative.Builder()
                .setAdStyleType(1)
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()); //百度渠道参数透传
        this.getPaddingDp();

        // The image width is the slot width converted from px to dp by DensityUtil.pxToDp, with
        // height 0. The download type is 0 for a pop-confirm setting of 0 and 1 otherwise. Only
        // one ad is requested.
        GMAdSlotNative slot = builder.setImageAdSize(DensityUtil.pxToDp(getActivity(), adSlot.getAdWidth()), 0)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setAdCount(1).build();
        this.getPaddingDp();

        gmUnifiedNativeAd.loadAd(slot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                // Only the first ad in the list is passed on. A null or empty list is reported to
                // the callback as 11000.
                if (ads != null && ads.size() > 0) {
                    if (callback != null) {
                        isLoadFailed();
                        callback.onSuccess(getAdInfo().getAdId(), ads.get(0));
                    }
                } else {
                    //没广告返回
                    if (callback != null) {
                        callback.onError(11000, "没广告返回");
                    }
                }
                isLoadFailed();
            }

            @Override
            public void onAdLoadedFail(@NonNull AdError error) {
                // The message embeds the SDK's values: code 40000 with text "timeout" gives
                // "onAdLoadedFail,40000,timeout", with callback code 11000.
                String errMsg = String.format("onAdLoadedFail,%d,%s", error.code, error.message);
                getLoadRatio(819563296);
                if (callback != null) {
                    callback.onError(11000, errMsg);
                }
            }
        });
    }

    public final void bindAdListener(final GMNativeAd ad, final AdEventListener adEventListener) {
        ad.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdShow() {
                // Platform details and eCPM are added only for a platform id above 0. The name is
                // attached only when AdUtils.isEmpty returns false for it.
                int networkId = ad.getAdNetworkPlatformId();
                if (networkId > 0) {
                    getExpressTag();
                    String platformName = AdUtils.getPlatformName(ad.getAdNetworkPlatformId());
                    if (!AdUtils.isEmpty(platformName)) {
                        reporter.platform(platformName).codeId(ad.getAdNetworkRitId()).extValue("csj_un");
                    }
                    reporter.ecpm(ad.getPreEcpm());
                }
                getExpressFlag();
                reportEvent("QFQFeedAd", "onAdShow", "");
                if (adEventListener != null) {
                    adEventListener.onAdShow();
                }
                getExpressTag();
            }

            @Override
            public void onAdClick() {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                getExpressFlag();
                if (adEventListener != null) {
                    adEventListener.onAdClicked();
                }
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                // The express view replaces anything already in the container. This relies on
                // loadAd having set the container.

                if (ad != null && ad.getExpressView() != null) {
                    container.removeAllViews();
                    getExpressFlag();
                    container.addView(ad.getExpressView());
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure goes through onLoadError with 11000, so the event is reported
                // and the listener's onError is called.
                String errMsg = String.format("onRenderFail,%d,%s", code, msg);
                getExpressFlag();
                onLoadError(11000, errMsg, adEventListener);

            }
        });
        this.getPaddingDp();
        // The dislike callback is set only when the ad offers one. Picking any reason clears the
        // current container, which removes the ad view; cancel and refuse leave it in place.
        if (ad.hasDislike()) {
            ad.setDislikeCallback(getActivity(), new TTDislikeCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value) {
                    if (container != null) {
                        getDislikeKey(false, 0.008245380430706328, true);
                        container.removeAllViews();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }
            });
        }
    }

    /**
     * Returns a fixed value; each static helper below also returns a constant whatever its
     * arguments.
     */
    public static int getPaddingDp() {
        return -1048626589;
    }

    public static int getBlockSize(long timestamp, float max, long lower) {
        return -1593359478;
    }

    public static int getConfigCode(float ratio, float min, int seed, boolean flag) {
        return -850961354;
    }

    public static int getExpressFlag() {
        return -189660669;
    }

    public static String getExpressTag() {
        return "Swglfctpb";
    }

    public static long getDislikeKey(boolean flag, double threshold, boolean shift) {
        return -2564325484234989589L;
    }

    public static boolean isLoadFailed() {
        return false;
    }

    public static float getLoadRatio(int index) {
        return 0.51370627f;
    }

}
