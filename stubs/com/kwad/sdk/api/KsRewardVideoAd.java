// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (not served here): only the members this app calls. The video
// is a placeholder over the activity that starts, ends after a few seconds (earning its reward), and closes its
// page. KsGuideView also wraps its listener type in a java.lang.reflect.Proxy.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.AdStandIn;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    /** Usable until shown. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        AdStandIn.video(activity, () -> listener.onVideoPlayStart(), () -> listener.onAdClicked(),
                () -> listener.onRewardVerify(), () -> listener.onPageDismiss());
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
