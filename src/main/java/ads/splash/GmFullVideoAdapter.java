/*
 * Loads full-screen video ads through the mediation SDK, keeps them in an AdCache and shows one
 * once it is handed back. loadAd(LoadCallback) and requestAd both wait for the SDK config: if it
 * has not loaded, they register a one-shot config callback and act when it fires. The class is the
 * cache's AdDelegate, with loadAd(AdCache.LoadCallback) fetching one ad and showAd displaying one.
 * showAd attaches a listener from createAdListener that reports each event and forwards it to the
 * caller's callback. Show, render and video errors all go through onLoadError with code 11500, and
 * the reporter and cache built in the constructor are shared by every call.
 */
package ads.splash;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.FullScreenAdLoader;
import app.ad.sdk.core.callback.LoadCallback;
import app.ads.core.AdSdkManager;
import app.util.AdUtils;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * 全屏视频广告的实现
 */
public class GmFullVideoAdapter extends BaseAdController implements FullScreenAdLoader, AdAdapter,
        AdCache.AdDelegate<GMFullVideoAd, FullScreenAdLoader.Callback> {

    /**
     * Cache for this adapter, keyed by the ad info's channel, 5 and the ad id; the same 5 goes to
     * the reporter and to app.util.AdLoader.increaseVideoCount.
     */
    public AdCache loader;

    /**
     * A null ad id becomes an empty string for the cache key, so the cache never gets a null id.
     */
    public GmFullVideoAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, String from, Activity act) {
        super(adSlot, adInfo, from, act, true);
        reporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        loader = new AdCache<>(getAdInfo().getChannel(), 5,
                null == getAdInfo().getAdId() ? "" : getAdInfo().getAdId());
    }

    @Override
    public void loadAd(@NonNull final LoadCallback callback) {
        // The config callback unregisters itself before acting, so it runs only once.
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // 配置未加载完成时，等配置回调后再加载
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    // GmFullVideoAdapter.this is needed because this inside the anonymous class is
                    // the config callback.
                    loader.addListener(GmFullVideoAdapter.this, callback);
                }
            });
            return;
        }
        // This path only registers a listener with the cache; it neither schedules a timeout nor
        // starts a load itself.
        loader.addListener(this, callback);
    }

    @Override
    public void setCallback(@NonNull FullScreenAdLoader.Callback callback) {
        // prepareForShow is true here, so an ad already cached is kept rather than cleared.
        requestAd(callback, true);
    }

    @Override
    public void showAd(GMFullVideoAd videoAd, FullScreenAdLoader.Callback callback) {
        // The helper is released before every show attempt, whether or not the ad is ready.
        releaseAd();
        // A null or not-ready ad goes through onLoadError, which reports it and calls the
        // callback's onError with 11500.
        if (videoAd != null && videoAd.isReady()) {
            videoAd.setFullVideoAdListener(createAdListener(videoAd, callback));
            videoAd.showFullAd(getActivity());
        } else {
            onLoadError(11500, "TTFullVideoAd is not isReady", callback);
        }
    }

    /**
     * adHelper is released only when present; the reference itself is kept.
     */
    public final void releaseAd() {
        if (null != adHelper) {
            adHelper.release();
        }
    }

    public void requestAd(@NonNull final FullScreenAdLoader.Callback callback, final boolean prepareForShow) {
        // The timeout is scheduled before the config check, so the deferred path is timed too.
        scheduleTimeout();
        if (!GMMediationAdSdk.configLoadSuccess()) {
            // 配置未加载完成时，等配置回调后再加载
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    // The deferred path loads without the destroy step, whatever prepareForShow
                    // is.
                    loader.load(GmFullVideoAdapter.this, callback);
                }
            });
            return;
        }
        // Only requestAd(..., false) clears the cache before loading; setCallback passes true and
        // keeps what is cached.
        if (!prepareForShow) {
            loader.destroy();
        }
        loader.load(this, callback);
    }

    /**
     * 广告加载异常（回调）
     *
     * @param code        int 异常码
     * @param msg         String 描述
     * @param loadAndShow Callback
     */
    @Override
    public void onLoadError(final int code, final String msg, final FullScreenAdLoader.Callback loadAndShow) {
        // The caller always receives 11500, whatever code came in; only the message passes
        // through.
        reportEvent("QFQFullScreenVideoAd", "onError", msg);
        releaseAd();
        if (null != loadAndShow) {
            loadAndShow.onError(11500, msg);
        }
    }

    @Override
    public void loadAd(AdCache.LoadCallback<GMFullVideoAd> callback) {
        final AdCache.LoadCallback<GMFullVideoAd> loadCallback = callback;
        // A new ad object is made for each load, bound to the current activity and ad id.
        final GMFullVideoAd fullVideoAd = new GMFullVideoAd(getActivity(), getAdInfo().getAdId());
        final String deviceId = AdSdkManager.getInstance().getDeviceId();

        // 创建广告请求参数
        int downloadType = AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1;
        // Any nonzero slot orientation maps to 2 and zero maps to 1, e.g. 1 gives 2.
        int orientation = adSlot.getOrientation() != 0 ? 2 : 1;
        // The download type follows the same rule as the banner: 0 only when adPopConfirm is 0.
        // The device id serves as the user ID.
        GMAdSlotFullVideo slot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(deviceId)
                .setDownloadType(downloadType)
                .setOrientation(orientation)
                .build();
        // 加载广告
        fullVideoAd.loadAd(slot, new GMFullVideoAdLoadCallback() {

            /**
             * 广告缓存完成
             */
            @Override
            public void onFullVideoCached() {
                // Success is reported only once the video is cached, under the ad id;
                // onFullVideoAdLoad does nothing.
                if (null != loadCallback) {
                    loadCallback.onSuccess(getAdInfo().getAdId(), fullVideoAd);
                }
            }

            /**
             * 广告加载失败
             *
             * @param adError 表示错误码和错误信息
             */
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // The helper is released, then the SDK code goes to the cache with a message, e.g.
                // code 3 and "timeout" give "onFullVideoLoadFail,3,timeout".
                releaseAd();
                if (null != loadCallback) {
                    loadCallback.onError(adError.code, String.format(
                            "onFullVideoLoadFail,%d,%s",
                            adError.code, adError.message));
                }
            }

            @Override
            public void onFullVideoAdLoad() {
            }
        });

    }

    public final GMFullVideoAdListener createAdListener(final GMFullVideoAd fullVideoAd,
                                                       final FullScreenAdLoader.Callback callback) {
        return new GMFullVideoAdListener() {

            /**
             * 广告展示
             */
            @Override
            public void onFullVideoAdShow() {
                // Platform name and code id are set only for an id above 0 with a non-empty name,
                // and ecpm for any id above 0. All of it is set before reportEvent, so the show
                // event carries it.
                final int platform = fullVideoAd.getAdNetworkPlatformId();
                if (platform > 0) {
                    final String platformName = AdUtils.getPlatformName(platform);
                    if (!AdUtils.isEmpty(platformName)) {
                        reporter.platform(platformName).codeId(fullVideoAd.getAdNetworkRitId()).extValue("csj_un");
                    }
                    reporter.ecpm(fullVideoAd.getPreEcpm());
                }
                reportEvent("QFQFullScreenVideoAd", "onAdShow", "");
                // The video count goes up once for each show.
                app.util.AdLoader.increaseVideoCount(5);
                if (null != callback) {
                    callback.onAdShow();
                }
            }

            /**
             * 点击时回调
             */
            @Override
            public void onFullVideoAdClick() {
                reportEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                if (null != callback) {
                    callback.onAdVideoBarClick();
                }
            }

            /**
             * 广告关闭时回调
             */
            @Override
            public void onFullVideoAdClosed() {
                reportEvent("QFQFullScreenVideoAd", "onAdClose", "");
                if (null != callback) {
                    // The close callback carries the network rit id.
                    callback.onAdClose(
fullVideoAd.getAdNetworkRitId());
                }
            }

            /**
             * 广告展示失败
             *
             * @param error error
             */
            @Override
            public void onFullVideoAdShowFail(AdError error) {
                // A show failure reaches the caller as onError with 11500 through onLoadError.
                final String msg = String.format("onFullVideoAdShowFail,%d,%s", error.code, error.message);
                onLoadError(11500, msg, callback);
            }

            /**
             * 跳过视频时回调
             */
            @Override
            public void onSkippedVideo() {
                reportEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                if (null != callback) {
                    callback.onSkippedVideo();
                }
            }

            /**
             * 广告播放结束
             */
            @Override
            public void onVideoComplete() {
                // Completion is only reported, not forwarded to the callback.
                reportEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }

            /**
             * 播放视频错误
             */
            @Override
            public void onVideoError() {
                // A playback error is treated like a load error with the message "video error".
                onLoadError(11500, "video error", callback);
            }
        };
    }
}
