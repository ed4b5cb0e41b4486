/*
 * Loads a ks full-screen video through KsFullScreenAdManager for the slot once setCallback is
 * called, which is the entry point: it creates a type 5 reporter, checks the SDK, schedules the
 * timeout and requests the ad. Each SDK event is reported under "QFQFullScreenVideoAd", and most
 * are forwarded to the callback. Every error reaches the callback as 5800 with the same message.
 */
package ads.splash;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;

import app.ad.sdk.core.FullScreenAdLoader;
import app.ads.sdk.core.listener.iFullScreenAdListener;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;
import app.util.KsFullScreenAdManager;

/**
 * 快手全屏视频 (ks), through KsFullScreenAdManager, which keeps the loaded ad per id; after a
 * close it loads the next one.
 */
public class FullScreenVideoAdImpl extends BaseAdController implements FullScreenAdLoader {

    public FullScreenVideoAdImpl(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, true);
    }

    @Override
    public void setCallback(final Callback callback) {
        reporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        if (KsAdSDK.getLoadManager() == null) {
            // Returns before the timeout is scheduled and without reporting an event.
            callback.onError(5800, "全屏广告异常");
            return;
        }
        scheduleTimeout();
        KsFullScreenAdManager.getInstance().requestAd(getActivity(), adSlot, new iFullScreenAdListener() {
            @Override
            public void onAdClicked() {
                reportEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                callback.onAdVideoBarClick();
            }

            @Override
            public void onPageDismiss() {
                reportEvent("QFQFullScreenVideoAd", "onAdClose", "");
                callback.onAdClose(null);
                // Releases the manager's entry for this ad code after the close has been passed
                // on.
                KsFullScreenAdManager.getInstance().release(adSlot.getAdCode());
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // Resolves to this listener's own onError, so e.g. extra 3 is reported as
                // "onVideoPlayError,3" and the callback gets 5800.
                onError(code, "onVideoPlayError," + extra);
            }

            @Override
            public void onVideoPlayStart() {
                if (adHelper != null) {
                    adHelper.release();
                }
                reportEvent("QFQFullScreenVideoAd", "onAdShow", "");
                callback.onAdShow();
                onChannelShow(getAdInfo().getChannel(), 5);
            }

            @Override
            public void onVideoPlayEnd() {
                // Completion is only reported and never forwarded to the callback.
                reportEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onSkippedVideo() {
                reportEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                callback.onSkippedVideo();
            }

            @Override
            public void onError(int code, String msg) {
                if (adHelper != null) {
                    adHelper.release();
                }
                reportEvent("QFQFullScreenVideoAd", "onError", msg);
                // The SDK's code and message are replaced; the message survives only in the
                // report.
                callback.onError(5800, "全屏广告异常");
            }
        });
    }
}
