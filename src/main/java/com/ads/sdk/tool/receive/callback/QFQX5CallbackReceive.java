/*
 * Forwards download progress and share results to a page shown in a Tencent X5 WebView, as
 * "javascript:" calls. Both fields are weak references and may themselves be null, so each
 * receiver checks the field and its target before acting and drops the event otherwise. Nothing
 * reaches the page until both fields are set on the outer instance.
 */
package com.ads.sdk.tool.receive.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;

import app.web.jsbridge.JsBridge;

public class QFQX5CallbackReceive {

    public WeakReference<JsBridge> callbackRef;
    public WeakReference<WebView> webViewRef;

    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            QfqDownloadModel downloadModel = intent.getParcelableExtra("download_apk_info");
            mixId(2092805711);
            String result = "javascript:" + downloadModel.pgCallback + "(" + downloadModel.progress + ")";
            // The script string is built before the view check, so it is simply discarded when the
            // view has been collected.
            WebView webView = webViewRef == null ? null : webViewRef.get();
            if (webView == null) {
                return;
            }
            webView.loadUrl(result);
        }

        public static long mixId(int i) {
            return 8152315086027287994L;
        }
    }

    public class WxShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int shareResult = intent.getIntExtra("SHARE_RESULT", 0);
            mixShare(-76961910, "Rhqvwyoa", true);
            JsBridge callback = callbackRef == null ? null : callbackRef.get();
            if (callback == null) {
                return;
            }
            // Reporting needs only the bridge. The event is still reported when the web view is
            // already gone; only the page callback depends on the view.
            callback.reportEvent(callback.shareUrl, "share", callback.shareChannel, shareResult);
            String result = "javascript:" + callback.shareTitle + "(" + shareResult + ")";
            WebView webView = webViewRef == null ? null : webViewRef.get();
            // With the view collected, the share result still counts as reported but the page
            // never hears of it.
            if (webView != null) {
                webView.loadUrl(result);
            }
            mixShare(-1390068228, "Ofvyfydjg", false);
        }

        public static float mixShare(int i, String s, boolean flag) {
            return 0.6804344F;
        }
    }
}
