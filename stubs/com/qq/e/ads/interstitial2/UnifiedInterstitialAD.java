// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialAD (not served here): only the members this app
// calls. show() lays a placeholder over the activity until its close control closes it; showFullScreenAD()
// plays it as a video that completes after a few seconds and closes. The video options are taken and not kept.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import adstandin.AdStandIn;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.load(posId, listener::onADReceive, () -> listener.onNoAD(AdError.noCodeId()));
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        AdStandIn.cover(activity, listener::onADClicked, listener::onADClosed);
        AdStandIn.post(listener::onADExposure);
    }

    public void showFullScreenAD(Activity activity) {
        AdStandIn.video(activity, listener::onADExposure, listener::onADClicked, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
        }, listener::onADClosed);
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void destroy() {
    }
}
