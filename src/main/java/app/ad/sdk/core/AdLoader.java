/*
 * Each load method takes an ad code, reports through AdLoadListener and returns an AdLoader, so
 * calls can be chained. The matching ready check answers for the same code.
 */
package app.ad.sdk.core;

/**
 * Loads ads of each format into the cache and tells whether one is there (AdSdkAdapter.getAdLoader,
 * app.helper.AdManager).
 */
public interface AdLoader {
    AdLoader loadSplash(String adCode, AdLoadListener listener);

    AdLoader loadFullScreen(String adCode, AdLoadListener listener);

    AdLoader loadInteraction(String adCode, AdLoadListener listener);

    AdLoader loadVideo(String adCode, AdLoadListener listener);

    AdLoader loadFeed(String adCode, AdLoadListener listener);

    AdLoader loadNativeFeed(String adCode, AdLoadListener listener);

    boolean isSplashReady(String adCode);

    boolean isFullScreenReady(String adCode);

    boolean isInteractionReady(String adCode);

    boolean isVideoReady(String adCode);

    boolean isFeedReady(String adCode);

    boolean isNativeFeedReady(String adCode);

    /**
     * onSuccess carries no data. onError carries a numeric code and a message.
     */
    interface AdLoadListener {
        void onSuccess();

        void onError(int code, String message);
    }
}
