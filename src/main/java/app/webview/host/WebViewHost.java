package app.webview.host;

import android.app.Activity;

/**
 * A page host (QfqWebViewActivity, QfqWebViewFragment) as the JS bridges JsBridge and JsBridge2 see it.
 */
public interface WebViewHost {
    Activity getWebViewModuleActivity();

    /** The page's config JSON (QfqPageConfig). */
    void updatePageState(String config);

    /** Calls the page's function callbackName with result. */
    void callbackAction(String callbackName, int result);

    void pullVideoWithDialog(int type, String json);

    void rewardVideoCloseCallback();

    void onVideoAdClose(String adData);

    void onVideoAdError();

    void onQfqReady();
}
