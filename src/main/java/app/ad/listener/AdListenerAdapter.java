/*
 * Gives each rewarded ad callback a default body, so a subclass overrides only the callbacks it
 * needs. Most defaults are empty or call the no-effect helpers at the end. The reward verify
 * result and download failure callbacks also write their arguments to the error log.
 */
package app.ad.listener;

import android.util.Log;

import java.util.Locale;

import app.ad.sdk.core.RewardAdCallback;

/**
 * 视屏广告监听适配
 */
public abstract class AdListenerAdapter implements RewardAdCallback.RewardAdListener {

    @Override
    public void onAdShow() {
        logAdEvent(0.9460687f, "Ujxlfcq", 562149310, "Khjdyod");
    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onRewardVerify() {
        reportCode(-976385767);
    }

    @Override
    public void onSkippedVideo() {
        reportCode(2122484186);
    }

    @Override
    public void onRewardVerifyResult(int code, String msg, String errChannel, String backupChannel) {
        // Logs all four arguments under an onError label, formatted with the device's default
        // locale.
        Log.e("QfqAdListener", String.format(Locale.getDefault(), "onError:[code=%d,msg=%s,errChannel=%s,backupChannel=%s]", code, msg, errChannel, backupChannel));
        logAdEvent(0.42476648f, "Nbnqxwa", 1829282090, "Xjxkysk");
    }

    @Override
    public void onDownloadFailed(int code, String msg) {
        Log.e("QfqAdListener", "onDownloadFailed:[code=" + code + ",msg=" + msg + "]");
        reportCode(2009580082);
    }

    @Override
    public void onAdClose(String msg) {
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onDownloadFinished() {


    }

    @Override
    public void onInstalled() {
        logAdEvent(0.9962343f, "Trgqi", 2010494225, "Ohafouoj");
    }

    @Override
    public void onStatusChanged(String status) {

    }

    public static double logAdEvent(float value, String tag, int code, String label) {
        return 0.12656993406958317D;
    }

    public static void reportCode(int code) {}
}
