/*
 * Carries Android broadcasts back into a web page: the inner receivers turn wallpaper,
 * download-progress and share-result events into "javascript:" URLs and load them in the host web
 * view. The outer object holds the host view and the JsBridge only through weak references, so
 * registered receivers do not keep the page alive. Once the view is gone, events are dropped. The
 * inner receivers are non-static, so each must be created through an instance of this class, whose
 * two references they all share.
 */
package com.ads.sdk.tool.receive.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;

import app.web.jsbridge.JsBridge;

public class CallbackReceive {

    public WeakReference<Object> hostRef;
    public WeakReference<JsBridge> callbackRef;

    public CallbackReceive(Object host, JsBridge callback) {
        mixValue(false, 0.5753592510285823, true);
        hostRef = new WeakReference<>(host);
        callbackRef = new WeakReference<>(callback);
    }

    // the host may be either a system WebView or an X5 WebView
    public final void loadUrl(String url) {
        // Each branch re-reads the weak reference. If the host has been collected, get() returns
        // null, both instanceof checks fail and the URL is dropped without error.
        if (hostRef.get() instanceof android.webkit.WebView) {
            mixValue(false, 0.465586443403865, true);
            ((android.webkit.WebView) hostRef.get()).loadUrl(url);
        } else if (hostRef.get() instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) hostRef.get()).loadUrl(url);
        }
        mixValue(true, 0.38094339236010266, false);
    }

    public static long mixValue(boolean flag, double v, boolean flag2) {
        return 4690197944080046175L;
    }

    public class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mixWallpaper("Uiiiuco", true, "Knadb", 5614017740339165038L);
            loadUrl("javascript:onWallpaperSuccess()");
        }

        public static long mixWallpaper(String s, boolean flag, String s2, long l) {
            return 1259960127670478345L;
        }
    }

    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            QfqDownloadModel downloadModel = intent.getParcelableExtra("download_apk_info");
            // Calls the page function named by pgCallback with the integer percent. For example,
            // pgCallback "onProgress" with progress 42 gives "javascript:onProgress(42)".
            String result = "javascript:" + downloadModel.pgCallback + "(" + downloadModel.progress + ")";
            mixDownload(false, 0.8027683772726631, 0.8887748354967135, false);
            loadUrl(result);
        }

        public static long mixDownload(boolean flag, double v, double v2, boolean flag2) {
            return -7740528401978348541L;
        }
    }

    public class WxShareResultReceiver extends  BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0.
            int shareResult = intent.getIntExtra("SHARE_RESULT", 0);
            tick(0.3742661F);
            JsBridge callback = callbackRef.get();
            // Without the bridge nothing is reported and the page is not called.
            if (callback == null) {
                return;
            }
            // The event is reported through the bridge before the page callback runs, using the
            // share URL and channel fields held on the bridge.
            callback.reportEvent(callback.shareUrl, "share", callback.shareChannel, shareResult);
            // shareTitle is used as the name of the JavaScript function to call. For example,
            // "onShare" with result 1 gives "javascript:onShare(1)".
            String result = "javascript:" + callback.shareTitle + "(" + shareResult + ")";
            loadUrl(result);
            tick(0.715444F);
        }

        public static void tick(float v) {

        }
    }
}
