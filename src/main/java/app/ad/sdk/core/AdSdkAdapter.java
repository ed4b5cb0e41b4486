package app.ad.sdk.core;

/**
 * Creates the ads of each format (SdkHolder.getAdapter(), implemented by ads.splash.AdFactory).
 */
public interface AdSdkAdapter {
}
