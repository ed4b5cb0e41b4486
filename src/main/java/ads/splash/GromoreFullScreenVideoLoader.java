/*
 * Shows one full-screen video ad through the ByteDance SDK, either reusing an ad that
 * VideoAdManager returns from pollFullScreenVideoAd or loading a new one. setCallback checks for
 * the SDK ad manager and creates the event reporter. It then reaches attachListener directly or
 * from the load callback. attachListener forwards playback events to the caller's Callback,
 * reports each one, and posts the show call to the UI thread. The shared ad field must be set
 * before attachListener runs, because attachListener reads the field rather than taking the ad as
 * a parameter.
 */
package ads.splash;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.ad.sdk.core.FullScreenAdLoader;
import app.callback.FullScreenVideoListener;
import app.ads.core.AdSdkManager;
import app.util.VideoAdManager;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

public class GromoreFullScreenVideoLoader extends BaseAdController implements FullScreenAdLoader {

    /**
     * Set in setCallback from the cache or from the load callback; attachListener dereferences it
     * without a null check.
     */
    public TTFullScreenVideoAd ad;

    public GromoreFullScreenVideoLoader(QfqAdSlot builder, QfqAdInfo info, Activity activity) {
        super(builder, info, activity, true);
    }

    @Override
    public void setCallback(@NonNull final Callback callback) {
        // Without the ad manager nothing can load, so the caller gets error 5200 and no reporter
        // is created.
        if (AdSdkManager.getInstance().getTtAdManager() == null) {
            callback.onError(5200, "全屏广告异常");
            return;
        }

        // Created before branching so reportEvent in both the cached and freshly loaded paths uses
        // it; the same 5 is passed to loadAd and onChannelShow.
        this.reporter = QfqEventReporter.create(this.adSlot, 5, getAdInfo());

        // Use a cached ad if one is available, otherwise load a new one.
        this.ad = VideoAdManager.getInstance().pollFullScreenVideoAd(getAdInfo());
        if (this.ad != null) {
            attachListener(callback);
        } else {
            // Only the network path schedules a timeout; a cached ad goes straight to being shown.
            scheduleTimeout();
            VideoAdManager.getInstance().loadAd(this.adSlot, getAdInfo(), 5, new FullScreenVideoListener() {
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    // Stored in the field first because attachListener reads this.ad, not the
                    // parameter.
                    GromoreFullScreenVideoLoader.this.ad = ad;
                    attachListener(callback);
                }

                @Override
                public void onFullScreenVideoAdError(int code, String msg) {
                    // adHelper may be null here and in every listener method, so each release is
                    // guarded.
                    if (adHelper != null) {
                        adHelper.release();
                    }

                    reportEvent("QFQFullScreenVideoAd", "onError", msg);

                    callback.onError(5200, msg);
                }
            });
        }
    }

    public final void attachListener(@NonNull final Callback callback) {
        this.ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClose() {
                // Order on close: release, report, notify the caller with null, then start another
                // load with no listener.
                if (adHelper != null) {
                    adHelper.release();
                }

                reportEvent("QFQFullScreenVideoAd", "onAdClose", "");
                callback.onAdClose(null);


                // Preload the next ad.
                VideoAdManager.getInstance().loadAd(adSlot, getAdInfo(), 5, null);
            }

            @Override
            public void onAdShow() {
                reportEvent("QFQFullScreenVideoAd", "onAdShow", "");
                // The caller hears about the show before adHelper is released and the channel show
                // is recorded with type 5.
                callback.onAdShow();

                if (adHelper != null) {
                    adHelper.release();
                }

                onChannelShow(getAdInfo().getChannel(), 5);
            }

            @Override
            public void onAdVideoBarClick() {
                reportEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                callback.onAdVideoBarClick();
            }

            @Override
            public void onSkippedVideo() {
                if (adHelper != null) {
                    adHelper.release();
                }

                reportEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                callback.onSkippedVideo();
            }

            // Completion is reported but not passed on to the caller's Callback.
            @Override
            public void onVideoComplete() {
                reportEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }
        });

        // The show is posted only after the interaction listener is attached, so no event from the
        // show can arrive before the listener is in place.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GromoreFullScreenVideoLoader.this.ad.showFullScreenVideoAd(getActivity());
            }
        });
    }
}
