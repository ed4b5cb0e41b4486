// Stand-in for the Pangle ad SDK's TTSplashAd (not served here): only the members this app calls. Its view
// is a placeholder that shows, and ends by itself after a few seconds unless skipped by its close control.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

public class TTSplashAd {
    private final Context context;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        View[] view = new View[1];
        view[0] = AdStandIn.splash(context, () -> listener.onAdShow(view[0], AdStandIn.LANDING_PAGE),
                () -> listener.onAdClicked(view[0], AdStandIn.LANDING_PAGE), () -> listener.onAdSkip(),
                () -> listener.onAdTimeOver());
        return view[0];
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
