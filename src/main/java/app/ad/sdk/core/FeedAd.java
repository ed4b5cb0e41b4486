package app.ad.sdk.core;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

/**
 * A self-render native ad (AdSdkAdapter.createFeedAd): the loaded ad is handed to the caller to
 * draw.
 */
public interface FeedAd {
    void load(NativeAdListener listener);

    void show(NativeShowCallback callback);

    interface NativeAdListener {
        void onAdBound(GMNativeAd ad);

        void onAdClicked();

        void onError(int code, String msg);
    }

    interface NativeShowCallback {
        void onShow();
    }
}
