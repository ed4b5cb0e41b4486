package app.ads.sdk.core.splash;

import android.webkit.WebSettings;

import app.ads.core.AdSdkManager;

/**
 * Readies this process for ad pages once the SDK is up: loads the WebView provider, so the first
 * landing page opens without that delay. Throws where the device has no WebView.
 */
public class PreloadHelper {
    public static void setupProcess() {
        WebSettings.getDefaultUserAgent(AdSdkManager.getInstance().getContext());
    }
}
