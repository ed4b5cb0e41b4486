package app.ad.sdk.core;

import android.app.Activity;

/**
 * Opens the pop-window page and hands back what the user chose there (QfqAdLoaderUtil.showPopWindow).
 */
public interface AdRequestHandler {
    void requestAd(Activity activity, int actionMode, String json, Callback callback);

    void release();

    interface Callback {
        void onButtonClick(String requestId, String msg);

        void onClose();
    }
}
