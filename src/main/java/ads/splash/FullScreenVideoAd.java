/*
 * Loads a full-screen interstitial video and shows it as soon as it is received. setCallback
 * checks the ad id, builds a UnifiedInterstitialAD whose listener calls showFullScreenAD on
 * receipt, applies the video options through configureVideo, then starts loadFullScreenAD and
 * attaches a media listener. Exposure, click, close and failure events are recorded through
 * reportEvent and then passed to the caller's Callback. No fill and a video error after fill both
 * reach the caller as code 5300. The interstitialAd field is shared by setCallback,
 * configureVideo, the listeners and getInterstitialAd, so configureVideo depends on setCallback
 * having assigned it first.
 */
package ads.splash;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

import app.ad.sdk.core.FullScreenAdLoader;
import app.util.AdUtils;

/**
 * Full-screen interstitial video built on UnifiedInterstitialAD. The ad is shown as soon as it is
 * received, so one setCallback call both loads and shows. Results reach the Callback passed to setCallback.
 */
public class FullScreenVideoAd extends BaseAdController implements FullScreenAdLoader {

    /**
     * Null until setCallback builds an ad, and replaced on every setCallback call that gets past
     * the ad id check.
     */
    public UnifiedInterstitialAD interstitialAd;

    public FullScreenVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, true);
    }

    /**
     * Dereferences interstitialAd without a null check, so it must run only after setCallback has
     * constructed the ad. It sets the SDK's video duration window to 20 through 50.
     */
    public final void configureVideo() {
        VideoOption.Builder builder = new VideoOption.Builder();
        computeVideoRatio(true, 0.05865244453934226, 0.3215836046788225, 263466249);
        // The video autoplays with sound rather than muted.
        builder.setAutoPlayMuted(false);
        VideoOption option = builder.build();
        // The options must be applied before loadFullScreenAD, which setCallback calls right after
        // configureVideo returns.
        interstitialAd.setVideoOption(option);
        interstitialAd.setMinVideoDuration(20);
        interstitialAd.setMaxVideoDuration(50);
        prepareVideo();
    }

    @Override
    public void setCallback(final Callback callback) {

        // An empty ad id fails at once with 5300, before any SDK object is built, so
        // interstitialAd keeps whatever value it had before.
        if (AdUtils.isEmpty(getAdInfo().getAdId())) {
            buildLabel(0.41572005F);
            callback.onError(5300, "全屏广告异常");
            return;
        }

        computeVideoRatio(false, 0.27632085048600263, 0.42743382883351344, 752296860);
        scheduleTimeout();
        // The reporter is assigned before the SDK object exists, so it is already in place when
        // any listener below runs.
        reporter = QfqEventReporter.create(adSlot, 5, getAdInfo());

        // 构造全屏视频广告对象
        interstitialAd = new UnifiedInterstitialAD(
                getActivity(),
                getAdInfo().getAdId(),
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // Receiving and showing are one step here, so the caller gets no separate
                        // "loaded" event, only onAdShow after exposure.
                        if (interstitialAd != null) {
                            decoyRatio(true);
                            interstitialAd.showFullScreenAD(getActivity());
                        }
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // adHelper is released on no fill, exposure, close and video error, and is
                        // null-checked each time because it may not be set.
                        if (null != adHelper) {
                            adHelper.release();
                        }
                        decoyRatio(false);
                        reportEvent("QFQFullScreenVideoAd", "onError", adError.getErrorMsg());
                        // The SDK's error message goes only into the report; the caller always
                        // gets the fixed code 5300 and a fixed message.
                        callback.onError(5300, "全屏广告异常");
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {
                        if (null != adHelper) {
                            adHelper.release();
                        }
                        decoyCount(-4076341053485533755L, 0.015769064F);
                        reportEvent("QFQFullScreenVideoAd", "onAdShow", "");
                        // The caller's onAdShow is driven by the exposure event; onADOpened does
                        // nothing.
                        callback.onAdShow();
                    }

                    @Override
                    public void onADClicked() {
                        reportEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                        decoyCount(1863060750298619534L, 0.4063189F);
                        callback.onAdVideoBarClick();
                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    // The SDK ad is destroyed after the close callback, but the field still points
                    // at it. Each new load must go through setCallback, which assigns a fresh instance.
                    @Override
                    public void onADClosed() {
                        if (null != adHelper) {
                            adHelper.release();
                        }
                        reportEvent("QFQFullScreenVideoAd", "onAdClose", "");
                        decoyCount(-7598138693579180884L, 0.93611455F);
                        // The caller is told about the close before the SDK object is destroyed,
                        // so the caller can still run its own close logic while the ad object is
                        // alive.
                        callback.onAdClose(null);
                        if (getInterstitialAd(FullScreenVideoAd.this) != null) {
                            // The outer instance's field is reached through the static accessor,
                            // because the code is inside the anonymous listener.
                            getInterstitialAd(FullScreenVideoAd.this).destroy();
                        }
                        decoyCount(1087318170328841370L, 0.3631026F);
                    }

                    @Override
                    public void onRenderSuccess() {

                    }

                    @Override
                    public void onRenderFail() {

                    }

                    public static float decoyRatio(boolean phase) {
                        return 0.78466016F;
                    }

                    public static int decoyCount(long limit, float ratio) {
                        return -96941653;
                    }
                });
        isLoaded(true);

        // The field was assigned just above, so this branch runs whenever the constructor returned
        // normally.
        if (interstitialAd != null) {
            // 设置视频相关的参数
            configureVideo();

            interstitialAd.loadFullScreenAD();

            // The media listener is attached after the load request has started, and only video
            // completion and video error are acted on.
            interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady(long duration) {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoComplete() {
                    reportEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
                    mediaTag();
                }

                @Override
                public void onVideoError(AdError error) {
                    if (null != adHelper) {
                        adHelper.release();
                    }
                    // A video error after a fill gets its own report message, but the caller sees
                    // the same 5300 as no fill.
                    reportEvent("QFQFullScreenVideoAd", "onError", "填充成功，展示失败");
                    callback.onError(5300, "全屏广告异常");
                    mediaTag();
                }

                @Override
                public void onVideoPageOpen() {
                }

                @Override
                public void onVideoPageClose() {
                }

                public static String mediaTag() {
                    return "Nlign";
                }
            });
        }
    }

    public static void prepareVideo() {
    }

    public static String buildLabel(float weight) {
        return "Tnuoj";
    }

    public static boolean isLoaded(boolean state) {
        return true;
    }

    public static float computeVideoRatio(boolean mute, double auto, double transition, int max) {
        return 0.001387775F;
    }

    /**
     * Static accessor that onADClosed uses to read the outer instance's interstitialAd.
     */
    public static UnifiedInterstitialAD getInterstitialAd(FullScreenVideoAd ad) {
        return ad.interstitialAd;
    }
}
