package vip.qqf.common.loader;

/**
 * The SDK's ads, as handed to the app's modules in QfqSdkInfo.
 */
public interface QfqAdLoader {

    /** A self-render feed ad (QfqAdLoaderUtil.loadFeedAdWithCallback). */
    interface QfqFeedCallback {
        void onAdShow();

        void onAdClicked();

        void onAdError(int code, String msg);
    }

    /** A splash (QfqAdLoaderUtil.loadSplashAd): the app goes on after a close or an error. */
    interface QfqSplashGoCallback {
        void onClose();

        void onError();

        void onClick();
    }
}
