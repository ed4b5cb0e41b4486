/*
 * Hosts an in-app WebView in an activity built on QfqWebViewActivity. onCreate attaches a keyboard
 * height watcher, fixes text zoom at 100 and installs an accessibility delegate. initJsEvent
 * exposes a WebBridge to page scripts under the name DRQFQ. onDestroy releases the watcher before
 * the base teardown runs.
 */
package ran8.yohten1.hftipcxgr.web;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.braratra.sdk.tool.activity.QfqWebViewActivity;

import app.helper.KeyboardHeightWatcher;
import app.helper.AccessibilityHelper;
import app.jsbridge.WebBridge;

/**
 * 通用web容器，用于承载app内嵌的 webview
 */
public class QfqCommonWebActivity extends QfqWebViewActivity {
    private KeyboardHeightWatcher softKeyboardFixerForFullscreen;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so that onDestroy can release the same watcher that was created here.
        softKeyboardFixerForFullscreen = KeyboardHeightWatcher.create(this);
        stubLabel(false, 0.7816176186454752, 0.483647F, false);

        WebView webView = getWebView();
        // getWebView can return null at this point, so the settings are applied only when the base
        // class has produced a view.
        if (webView != null) {
            //禁止系统字体大小影响 WebView
            webView.getSettings().setTextZoom(100);
            //支持无障碍
            AccessibilityHelper.installAccessibilityDelegate(webView);
        }
        stubLabel(true, 0.7050168301437381, 0.8050351F, false);
    }

    @Override
    public void onDestroy() {
        if (softKeyboardFixerForFullscreen != null) {
            softKeyboardFixerForFullscreen.release();
        }
        stubLabel(true, 0.14517442197838093, 0.263223F, true);
        super.onDestroy();
    }

    @Override
    public void initJsEvent() {
        super.initJsEvent();
        // super runs first, and then the bridge is injected into page JavaScript as the global
        // object DRQFQ.
        getWebView().addJavascriptInterface(new WebBridge(this), "DRQFQ");
    }

    // 返回固定值，无副作用
    public static String stubLabel(boolean z, double d, float f, boolean z1) {
        return "Pfedxaf";
    }

    // 返回固定值，无副作用
    public static long stubSeed() {
        return -4907989232809518945L;
    }
}
