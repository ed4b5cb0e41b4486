/*
 * An interstitial is shown in a container and reports through InteractionAdListener. Its closing
 * comes as onDismiss, and it has no destroy.
 */
package app.ad.sdk.core;

import android.view.ViewGroup;

/**
 * An interstitial ad of one channel (AdSdkAdapter.loadInteractionAd).
 */
public interface InteractionAd {
    void show(ViewGroup container, InteractionAdListener listener);

    interface InteractionAdListener {
        void onAdShow();

        void onAdClicked();

        void onDismiss();

        void onError(int code, String msg);
    }
}
