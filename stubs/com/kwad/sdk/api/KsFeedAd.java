// Stand-in for the Kuaishou ad SDK's KsFeedAd (not served here): only the members this app calls. Its view is
// a placeholder that shows once the app has placed it; its close control reports a dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

public class KsFeedAd {
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        View view = AdStandIn.placeholder(context, () -> listener.onAdClicked(), () -> listener.onDislikeClicked());
        AdStandIn.post(() -> listener.onAdShow());
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
