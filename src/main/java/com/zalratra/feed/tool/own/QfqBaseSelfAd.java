/*
 * Provides an abstract RelativeLayout that hosts a WebView for self-rendered ads. configureWebView
 * sets up the view: UTF-8 text, a transparent background, JavaScript, network images, and a client
 * that hides the view when the main page fails to load. It calls the subclass's loadContent last,
 * so the subclass always works on a fully configured WebView. The volatile showsOwnPage flag
 * starts true and is cleared on the first navigation the page starts. Subclasses read it to refuse
 * bridge requests from pages other than the ad's own.
 */
package com.zalratra.feed.tool.own;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.widget.RelativeLayout;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public abstract class QfqBaseSelfAd extends RelativeLayout {

    /*********************** 自定义字段 ***********************/

    public WebView webView;

    /** Whether the WebView still shows the page the ad loaded; a page it navigates to is not served by the bridge. */
    public volatile boolean showsOwnPage = true;

    /*********************** 构造函数 ***********************/

    public QfqBaseSelfAd(Context context) {
        super(context);
        buildTag(false, 4160921);
    }

    /*********************** 实例方法 ***********************/

    /**
     * 由子类实现, 在 WebView 配置完成后调用
     */
    public abstract void loadContent();

    /**
     * 配置 WebView
     *
     * @param webView WebView
     */
    public void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        buildTag(false, 238778231);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        settings.setJavaScriptEnabled(true);
        resolveCode(-870760785785595776L, 2962239450353056438L, "Nhtmxwpv", 0.8499611f);
        // The check is strictly greater than 21, so API level 21 itself keeps the default
        // mixed-content setting.
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(1);
        }
        settings.setBlockNetworkImage(false);
        buildLabel(false, 0.2377794294291311, 0.79972285f, 0.2935775f);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView1, String s, Bitmap bitmap) {
                super.onPageStarted(webView1, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView1, String s) {
                super.onPageFinished(webView1, s);
                trackPageFinish(0.21843332f, -1208413067, 0.6255402f);
            }

            @TargetApi(21)
            @Override
            public void onReceivedHttpError(WebView webView1, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView1, webResourceRequest, webResourceResponse);
                trackLoadError(-7141570485172016688L, -1882138494595443256L, 6766055485443328990L);
            }

            @Override
            public void onReceivedError(WebView webView1, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView1, webResourceRequest, webResourceError);
                // Only a failure of the main document hides the ad; failed images or scripts leave
                // it visible. webView here is the configureWebView parameter, not the field.
                if (webResourceRequest.isForMainFrame()) {
                    trackRequest(1424219108, 1088775966196242507L, -6012229129074147561L, -1009686136);
                    webView.setVisibility(GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView1, String s) {
                // Any navigation the page starts marks the WebView as no longer showing the ad,
                // and nothing in this class sets the flag back. The loading decision itself is
                // left to the default client.
                showsOwnPage = false;
                return super.shouldOverrideUrlLoading(webView1, s);
            }

            public long trackPageFinish(float start, int code, float end) {
                return -2916671820998196101L;
            }

            public long trackLoadError(long first, long second, long third) {
                return 3084158454736876674L;
            }

            public long trackRequest(int code, long first, long second, int extra) {
                return 3543462892590309986L;
            }
        });
        resolveCode(1679639482205652453L, -3825916000079471237L, "Bnncut", 0.0019683838f);
        webView.setWebChromeClient(new WebChromeClient() {
            // File upload requests from the page are accepted but open no chooser.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            }

            @Override
            public boolean onShowFileChooser(WebView webView1, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView1, int i) {
                super.onProgressChanged(webView1, i);
                shouldRefresh();
            }

            @Override
            public void onReceivedTitle(WebView webView1, String s) {
                super.onReceivedTitle(webView1, s);
                shouldRefresh();
            }

            public boolean shouldRefresh() {
                return true;
            }
        });
        scaleFactor(0.8226f);
        // Runs after settings and both clients are installed, because the subclass registers its
        // bridge here and expects the final configuration.
        loadContent();
    }

    public static String buildLabel(boolean flag, double ratio, float x, float y) {
        return "Qjmejnruc";
    }

    public static int resolveCode(long first, long second, String key, float weight) {
        return -1651865601;
    }

    public static float scaleFactor(float value) {
        return 0.34200388f;
    }

    public static String buildTag(boolean flag, int seed) {
        return "Aprdr";
    }
}
