// Stand-in for the Pangle ad SDK's TTNativeAd (not served here): only the members this app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import adstandin.AdStandIn;

public class TTNativeAd {
    final Context context;
    AdInteractionListener listener;

    TTNativeAd(Context context) {
        this.context = context;
    }

    /** A tap on a click view counts as an ad click, on a creative view as a creative click; shown once registered. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.listener = listener;
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        AdStandIn.post(() -> listener.onAdShow(this));
    }

    public int getInteractionType() {
        return AdStandIn.LANDING_PAGE;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
