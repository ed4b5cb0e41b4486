/*
 * Builds a full-size splash view for an Ads/List answer: a web view with a skip label in its
 * top-end corner. loadContent attaches the script bridge. loadHtmlContent decodes and shows the
 * first ad page, then starts the timer that reports time-over. A tap on skip removes that timer,
 * so a skip before the time is up stops the time-over report.
 */
package com.zalratra.feed.tool.own;

import android.app.Activity;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.zalratra.feed.tool.model.res.QfqRespSelfAd;

/**
 * A self-served splash: the first ad page of "Ads/List" full size, with a skip control. Its
 * script reports show, click and error through the QFQAd bridge; the splash ends by itself after
 * DURATION_MS.
 */
public class QfqSelfSplashAd extends QfqBaseSelfAd {
    /**
     * Milliseconds between loadHtmlContent and the time-over report.
     */
    public static final long DURATION_MS = 5000;
    public final QfqRespSelfAd respAd;
    public SplashAdInteractionListener interactionListener;
    /**
     * One Runnable instance is both posted and removed on this view's queue, so the skip handler
     * can cancel exactly this pending task.
     */
    public final Runnable timeOver = () -> {
        if (interactionListener != null) {
            interactionListener.onAdTimeOver();
        }
    };

    public QfqSelfSplashAd(Activity activity, QfqRespSelfAd respAd) {
        super(activity);
        this.respAd = respAd;
        webView = new WebView(activity);
        // -1 is MATCH_PARENT, so the page fills the splash; the skip label below uses -2,
        // WRAP_CONTENT.
        addView(webView, new LayoutParams(-1, -1));
        TextView skip = new TextView(activity);
        skip.setText("跳过");
        skip.setTextColor(0xFFFFFFFF);
        skip.setBackgroundColor(0x99000000);
        skip.setPadding(24, 8, 24, 8);
        LayoutParams params = new LayoutParams(-2, -2);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_END);
        addView(skip, params);
        skip.setOnClickListener(v -> {
            removeCallbacks(timeOver);
            if (interactionListener != null) {
                interactionListener.onAdSkip();
            }
        });
        configureWebView(webView);
    }

    public void setAdInteractionListener(SplashAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void loadContent() {
        webView.addJavascriptInterface(new AdJsBridge(), "QFQAd");
    }

    public void loadHtmlContent() {
        // Only the first ad of the list is used, so the list must hold at least one. Flag 0 is
        // Base64.DEFAULT.
        String content = new String(Base64.decode(respAd.getModel().getAdsList().get(0).getContent(), 0));
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // The timer starts when the page is loaded, not when the page reports onAdShow.
        postDelayed(timeOver, DURATION_MS);
    }

    /**
     * Each script call is posted to this view's thread before the listener runs.
     */
    public class AdJsBridge {
        @JavascriptInterface
        public void onAdShow() {
            post(() -> interactionListener.onAdShow());
        }

        @JavascriptInterface
        public void onAdClicked() {
            post(() -> interactionListener.onAdClicked());
        }

        @JavascriptInterface
        public void onError(int code, String message) {
            post(() -> interactionListener.onError(code, message));
        }
    }

    public interface SplashAdInteractionListener {
        void onAdTimeOver();

        void onAdClicked();

        void onAdShow();

        void onError(int code, String msg);

        void onAdSkip();
    }
}
