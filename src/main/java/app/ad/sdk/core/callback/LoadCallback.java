package app.ad.sdk.core.callback;

/**
 * Result of loading an ad into the cache (AdAdapter.loadAd, ads.splash.AdCache.addListener).
 */
public interface LoadCallback {
    void onSuccess();

    void onError(int code, String message);
}
