// Stand-in for the Pangle ad SDK's TTNativeExpressAd (not served here): only the members this app calls.
// render() gives a placeholder view, which counts as shown once the app has placed it; its close control
// dismisses an interstitial, or reports a dislike for a feed or banner ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstandin.AdStandIn;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** Also takes the interstitial's {@link AdInteractionListener}. */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return AdStandIn.LANDING_PAGE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void render() {
        view = AdStandIn.placeholder(context, () -> listener.onAdClicked(view, AdStandIn.LANDING_PAGE), this::close);
        AdStandIn.post(() -> {
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            AdStandIn.post(() -> listener.onAdShow(view, AdStandIn.LANDING_PAGE));
        });
    }

    /** Shows the rendered interstitial over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
    }

    public void destroy() {
    }

    private void close() {
        if (listener instanceof AdInteractionListener) {
            if (AdStandIn.remove(view)) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        } else if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "Close", false);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
