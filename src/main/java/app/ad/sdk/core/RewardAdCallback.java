package app.ad.sdk.core;

/**
 * A reward video of one channel (AdSdkAdapter.loadRewardAd).
 */
public interface RewardAdCallback {
    void loadAd(RewardAdListener listener, boolean isUseCache);

    void setRewardListener(RewardAdListener listener);

    interface RewardAdListener {
        void onAdShow();

        void onAdVideoBarClick();

        /** The video earned its reward. */
        void onRewardVerify();

        void onSkippedVideo();

        void onDownloadFinished();

        void onInstalled();

        void onAdClose(String msg);

        void onError(int code, String msg);

        /** The load failed on channel; backupChannel, when set, is where to load it instead (AdSdkAdapter.loadNextRewardAd). */
        void onRewardVerifyResult(int code, String msg, String channel, String backupChannel);

        default void onDownloadFailed(int code, String msg) {
        }

        default void onStatusChanged(String status) {
        }
    }
}
