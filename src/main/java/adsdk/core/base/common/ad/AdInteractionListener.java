package adsdk.core.base.common.ad;

/**
 * Events of a self-served ad page (com.zalratra.feed.tool.own.QfqSelfFeedAd), raised by the page's
 * script through its QFQAd bridge.
 */
public interface AdInteractionListener {
    void onAdShow();

    void onAdClicked();

    void onError(int code, String msg);
}
