package app.ad.sdk.core;

import android.view.ViewGroup;

/**
 * A splash ad of one channel (AdSdkAdapter.load): shows itself in the container and reports
 * through the callback.
 */
public interface SplashAd {
    void show(ViewGroup container, SplashAdCallback callback);

    /** isCache false asks for a fresh ad rather than one from the cache. */
    void show(ViewGroup container, SplashAdCallback callback, boolean isCache);

    interface SplashAdCallback {
        void onAdShow();

        void onAdClicked();

        /** Skipped or closed by the user. */
        void onAdDismissed();

        /** The splash ran its time. */
        void onTimeout();

        /** backupChannel: a channel to load the splash from instead, or null. */
        void onError(int code, String msg, String backupChannel);
    }
}
