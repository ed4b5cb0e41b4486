/*
 * A banner is shown in a given container, reports through BannerAdListener and is freed with
 * destroy.
 */
package app.ad.sdk.core;

import android.view.ViewGroup;

/**
 * A banner ad of one channel (AdSdkAdapter.loadBanner).
 */
public interface BannerAd {
    void show(ViewGroup container, BannerAdListener listener);

    void destroy();

    interface BannerAdListener {
        void onAdShow();

        void onAdClicked();

        void onAdClose();

        void onError(int code, String msg);
    }
}
