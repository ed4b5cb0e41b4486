// Stand-in for the GroMore ad SDK's GMFullVideoAd (not served here): only the members this app calls. The
// video is a placeholder over the activity that shows, completes after a few seconds, and closes.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import adstandin.AdStandIn;

public class GMFullVideoAd extends GMBaseAd {
    private GMFullVideoAdListener listener;
    private boolean ready;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        AdStandIn.load(adUnitId, () -> {
            ready = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, () -> callback.onFullVideoLoadFail(noCodeIdError()));
    }

    /** Loaded and not shown yet. */
    public boolean isReady() {
        return ready;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        ready = false;
        AdStandIn.video(activity, () -> listener.onFullVideoAdShow(), () -> listener.onFullVideoAdClick(),
                () -> listener.onVideoComplete(), () -> listener.onFullVideoAdClosed());
    }
}
