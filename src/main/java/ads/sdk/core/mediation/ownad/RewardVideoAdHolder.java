/*
 * Declares a reward video that loads for an activity from an ad code and ad info, and reports its
 * show, completion, close, click, error, download and install events to one listener.
 */
package ads.sdk.core.mediation.ownad;

import android.app.Activity;

import app.adsdk.client.tool.model.QfqAdInfo;

/**
 * The self-served ("official") reward video (ads.splash.TopOnRewardVideoAd).
 */
public interface RewardVideoAdHolder {
    void load(Activity activity, String adCode, QfqAdInfo adInfo);

    void setListener(RewardVideoAdListener listener);

    interface RewardVideoAdListener {
        void onAdShow();

        void onVideoComplete();

        void onAdClose();

        void onAdClicked();

        void onError(int code, String message);

        void onDownloadFinished(String apkName);

        void onInstalled(String apkName);
    }
}
