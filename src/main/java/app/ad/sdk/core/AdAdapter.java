package app.ad.sdk.core;

import app.ad.sdk.core.callback.LoadCallback;

/**
 * An ad that can be loaded into the cache ahead of its show (MediationAdLoader).
 */
public interface AdAdapter {
    void loadAd(LoadCallback callback);
}
