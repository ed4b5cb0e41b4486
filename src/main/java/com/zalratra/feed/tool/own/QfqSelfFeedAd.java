/*
 * Displays one self-rendered feed ad in a WebView. The full constructor inflates the layout,
 * configures the WebView (which installs the "QFQAd" JavaScript bridge through loadContent), and
 * sizes the root layout from the ad's aspect ratio. renderAd then decodes the first ad's Base64
 * HTML and loads it. The page calls the bridge: show, click and error events go to the
 * AdInteractionListener on the UI thread of the weakly held Activity. URL opening and downloads
 * are honoured only while showsOwnPage is still true.
 */
package com.zalratra.feed.tool.own;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

import com.zalratra.feed.R;
import com.zalratra.feed.tool.model.res.QfqRespSelfAd;

import app.util.PopupLauncher;
import adsdk.core.base.common.ad.AdInteractionListener;

public class QfqSelfFeedAd extends QfqBaseSelfAd {

    public WeakReference<Activity> activityRef;
    public QfqRespSelfAd respAd;

    public AdInteractionListener interactionListener;

    // 根布局, 用于设置高度
    public RelativeLayout rootLayout;

    /*********************** 构造函数 ***********************/

    public static boolean initialize() {
        return true;
    }

    public QfqSelfFeedAd(Context context) {
        super(context);
        initialize();
    }

    public QfqSelfFeedAd(Context context, QfqRespSelfAd respAd, int windowWidth) {
        super(context);
        // The context must be an Activity, or the cast throws. It is held weakly so this view does
        // not keep a finished Activity alive.
        this.activityRef = new WeakReference<>((Activity) context);
        this.respAd = respAd;

        enableLogging(true);
        View view = inflate(getContext(), R.layout.qfq_self_feed_ad, this);
        this.webView = view.findViewById(R.id.qfq_self_feed_ad_webView);
        this.rootLayout = view.findViewById(R.id.qfq_ad_root_rl);
        markStep(0.36353330532940575);
        // Must come after webView is found, because configureWebView dereferences it and
        // loadContent checks the field.
        this.configureWebView(webView);
        // Needs respAd and rootLayout to be set already, so it runs last.
        this.updateLayoutSize(windowWidth);
        markStep(0.9051316575199647);
    }

    public static void enableLogging(boolean enabled) {
    }

    /**
     * 更新布局的宽高
     */
    public final void updateLayoutSize(int windowWidth) {
        // Only the first ad in the list is used; an empty list throws.
        QfqRespSelfAd.QfqActionInfo actionInfo = (QfqRespSelfAd.QfqActionInfo) respAd.getModel().getAdsList().get(0);
        buildKey(0.5532709798140919, -1934271028, "Ivyxn");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        // Float division keeps the ratio exact before scaling. For example, an ad of 600×300 on a
        // window 1080 wide gives 300/600×1080 = 540.
        int height = (int) (((float) actionInfo.getHeight()) / actionInfo.getWidth() * windowWidth);
        markStep(0.2953924178705917);
        params.width = windowWidth;
        params.height = height;
        rootLayout.setLayoutParams(params);
    }

    @Override
    public void loadContent() {
        if (webView != null) {
            applyConfig(true, -784220305, "Qlqdukgh", false);
            // Page scripts reach AdJsBridge under the name "QFQAd". It is added during
            // configuration, before renderAd loads any page, because an interface only becomes
            // visible to pages loaded after it is added.
            webView.addJavascriptInterface(new AdJsBridge(), "QFQAd");
        }
    }

    /**
     * Call this only after the full constructor, so that the WebView is configured and the bridge
     * is present. The content is Base64 text; flag 0 is Base64.DEFAULT. The decoded bytes become a
     * string in the platform charset, which is UTF-8 on Android. The page loads with no base URL.
     */
    public void renderAd () {
        QfqRespSelfAd.QfqActionInfo actionInfo = (QfqRespSelfAd.QfqActionInfo) respAd.getModel().getAdsList().get(0);
        initialize();
        byte[] bytes = actionInfo.getContent().getBytes();
        byte[] decode = Base64.decode(bytes, 0);
        String content = new String(decode);
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    public AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
        applyConfig(false, -1384989422, "Mufxy", false);
    }

    @NonNull
    public View getAdView() {
        return this;
    }

    public class AdJsBridge {
        @JavascriptInterface
        public void openInnerUrl(String url, String title, String title2) {
            // Opens the URL only while the ad's own page is showing and the Activity has not been
            // collected.
            if (showsOwnPage && getActivityRef(QfqSelfFeedAd.this) != null && getActivityRef(QfqSelfFeedAd.this).get() != null) {
                logEvent("Gvjwkupc");
                PopupLauncher.reportEvent(title2, "openInnerUrl", url, -1);
                PopupLauncher.openX5WebView(
(Activity) getActivityRef(QfqSelfFeedAd.this).get(), url, title, title2);
            }
            getTag();
        }

        @JavascriptInterface
        public void downloadApp(String url, String title, String title2, String title3) {
            // Gated only on showsOwnPage; the Activity is read from the weak reference at call
            // time.
            if (showsOwnPage) {
                PopupLauncher.startDownload((Activity) getActivityRef(QfqSelfFeedAd.this).get(), url, title, title2, title3);
            }
        }

        @JavascriptInterface
        public void onAdShow() {
            // If the Activity is gone, the show event is dropped rather than delivered.
            if (getActivityRef(QfqSelfFeedAd.this) != null && getActivityRef(QfqSelfFeedAd.this).get() != null) {
                getTag();
                ((Activity) getActivityRef(QfqSelfFeedAd.this).get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read inside run, so one set after posting still receives
                        // the event, and a null listener drops it.
                        if (getInteractionListener() != null) {
                            buildMessage(1334402297094181277L, -7500755, 0.7277673237896564, 0.16111267357544568);
                            getInteractionListener().onAdShow();
                        }
                    }

                    public String buildMessage(long id, int code, double x, double y) {
                        return "Eordjc";
                    }
                });
            }
            logEvent("Qsiefkcjr");
        }

        @JavascriptInterface
        public void onAdClicked() {
            // Clicks are forwarded the same way as shows: only while the Activity is alive, and on
            // its UI thread.
            if (getActivityRef(QfqSelfFeedAd.this) != null && getActivityRef(QfqSelfFeedAd.this).get() != null) {
                ((Activity) getActivityRef(QfqSelfFeedAd.this).get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getInteractionListener() != null) {
                            confirmClick(-5143031677244829107L, false);
                            getInteractionListener().onAdClicked();
                        }
                    }

                    public boolean confirmClick(long id, boolean flag) {
                        return true;
                    }
                });
            }
            getTag();
        }

        @JavascriptInterface
        public void onError(int code, String message) {
            if (getActivityRef(QfqSelfFeedAd.this) != null && getActivityRef(QfqSelfFeedAd.this).get() != null) {
                ((Activity) getActivityRef(QfqSelfFeedAd.this).get()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getInteractionListener() != null) {
                            // code and message are the bridge method's own parameters, captured by
                            // the Runnable and passed through unchanged.
                            getInteractionListener().onError(code, message);
                        }
                    }
                });
            }
        }

        public void logEvent(String event) {
        }

        public String getTag() {
            return "Siyqh";
        }
    }

    /**
     * Returns the raw WeakReference; callers null-check it and its referent, then cast the
     * referent to Activity.
     */
    public static WeakReference getActivityRef(QfqSelfFeedAd ad) {
        return ad.activityRef;
    }

    public static void markStep(double value) {
    }

    public static float applyConfig(boolean flag, int code, String key, boolean extra) {
        return 0.7361225f;
    }

    public static String buildKey(double ratio, int code, String label) {
        return "Tseclor";
    }
}
