// Stand-in for the TopOn (AnyThink) ad SDK's NativeAd (not served here): only the members this app calls. It
// renders a placeholder into the ad view, whose close control reports the close button; it shows once prepared.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

import adstandin.AdStandIn;

public class NativeAd {
    private final Context context;
    private final ATAdInfo adInfo;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(Context context, String placementId) {
        this.context = context;
        adInfo = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    /** The app's renderer is not needed: the stand-in draws its own placeholder. */
    public void renderAdView(ATNativeAdView view, Object renderer) {
        view.removeAllViews();
        view.addView(AdStandIn.placeholder(context, () -> eventListener.onAdClicked(view, adInfo), () -> {
            if (dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(view, adInfo);
            }
        }));
    }

    /** Taps on the click views (when given) count as ad clicks; the ad is shown once prepared. The placeholder
     * keeps its own close control, so no layout for one is needed. */
    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams closeViewParams) {
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> eventListener.onAdClicked(view, adInfo));
            }
        }
        AdStandIn.post(() -> eventListener.onAdImpressed(view, adInfo));
    }
}
