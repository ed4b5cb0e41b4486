package app.ad.sdk.core;

import android.app.Activity;

/**
 * The video dialog followed by a video (QfqAdLoaderUtil.loadVideoWithDialog).
 */
public interface RewardVideoLoader {
    void loadVideo(Activity activity, int mode, String json, RewardVideoCallback callback);

    void release();

    interface RewardVideoCallback {
        void onError(String msg);

        void onClose();
    }
}
