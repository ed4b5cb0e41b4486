package app.ad.sdk.core;

/**
 * Result of the ad SDK start (AdSdkManager.init / onPermissionResult).
 */
public interface InitCallback {
    void onSuccess();

    void onFailure(String msg);
}
