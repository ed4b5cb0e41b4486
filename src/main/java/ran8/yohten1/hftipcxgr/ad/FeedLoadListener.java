/*
 * Passes one self-render feed ad's events to the caller. When the ad is bound, it asks the loader
 * to show it. Only inside that show step are the ad's views bound into the container and onAdShow
 * reported. Clicks and errors go straight through, and every event is dropped when the callback is
 * null.
 */
package ran8.yohten1.hftipcxgr.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

import app.ad.listener.NativeAdBinder;
import app.ad.sdk.core.FeedAd;
import vip.qqf.common.loader.QfqAdLoader;

/**
 * Draws a self-render feed ad (FeedAd) into the container once it is bound and the ad may show,
 * through NativeAdBinder, and hands its events to the caller's callback

 * (QfqAdLoaderUtil.loadFeedAdWithCallback).
 */
public class FeedLoadListener implements FeedAd.NativeAdListener {
    public final FeedAd adLoader;
    public final Activity activity;
    public final int interactionType;
    public final ViewGroup container;
    public final QfqAdLoader.QfqFeedCallback callback;

    public FeedLoadListener(FeedAd adLoader, Activity activity, int interactionType, ViewGroup container,
                            QfqAdLoader.QfqFeedCallback callback) {
        this.adLoader = adLoader;
        this.activity = activity;
        this.interactionType = interactionType;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onAdBound(GMNativeAd ad) {
        adLoader.show(() -> {
            NativeAdBinder.bindNativeAd(activity, interactionType, container, ad);
            if (callback != null) {
                callback.onAdShow();
            }
        });
    }

    @Override
    public void onAdClicked() {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onAdError(code, msg);
        }
    }
}
