package app.ad.sdk.core;

/**
 * A full-screen video of one channel (AdSdkAdapter.loadFullScreenAd): loads and shows as soon as
 * the callback is set.
 */
public interface FullScreenAdLoader {
    void setCallback(Callback callback);

    interface Callback {
        void onAdShow();

        void onAdVideoBarClick();

        void onSkippedVideo();

        void onAdClose(String msg);

        void onError(int code, String msg);
    }
}
