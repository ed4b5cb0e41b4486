package app.ad.sdk.core;

import android.view.ViewGroup;

/**
 * A feed ad of one channel put into a container (AdSdkAdapter.createLoader).
 */
public interface AdLoader2 {
    /** The third value is the caller's flag (autoPlayOnlyWifi for QfqAdLoaderUtil); a false one makes the cached adapters load afresh. */
    void loadAd(ViewGroup container, AdEventListener listener, boolean flag);

    void show(ViewGroup container, AdEventListener listener);

    void release();

    interface AdEventListener {
        void onAdShow();

        void onAdClicked();

        void onError(int code, String msg);
    }
}
