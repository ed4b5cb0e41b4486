// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd (not served here): only the members this app calls.
// The video is a placeholder over the activity that starts, ends after a few seconds, and closes its page.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    /** Usable until shown. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdStandIn.video(activity, () -> listener.onVideoPlayStart(), () -> listener.onAdClicked(),
                () -> listener.onVideoPlayEnd(), () -> listener.onPageDismiss());
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedVideo();
    }
}
