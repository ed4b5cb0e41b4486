// Stand-in for the GroMore ad SDK's GMNativeAd (not served here): only the members this app calls. A video ad
// (image mode 5) with no images. Rendered by the SDK (style 1), its view is a placeholder whose close control
// reports a dislike; rendered by the app (style 2), the placeholder goes into the app's media view.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

public class GMNativeAd extends GMBaseAd {
    private final GMAdSlotNative slot;
    private GMNativeAdListener listener;
    private TTDislikeCallback dislikeCallback;
    private View expressView;

    GMNativeAd(Activity activity, String adUnitId, GMAdSlotNative slot) {
        super(activity, adUnitId);
        this.slot = slot;
    }

    public boolean isExpressAd() {
        return slot.adStyleType == 1;
    }

    public int getAdImageMode() {
        return 5;
    }

    /** Also takes the rendered ad's {@link GMNativeExpressAdListener}. */
    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public GMAdDislike getDislikeDialog(Activity activity) {
        return new GMAdDislike();
    }

    /** Renders the placeholder, which shows once the app has placed it. */
    public void render() {
        expressView = AdStandIn.placeholder(activity, () -> listener.onAdClick(), () -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "Close");
            }
        });
        AdStandIn.post(() -> {
            ((GMNativeExpressAdListener) listener).onRenderSuccess(slot.imageWidth, slot.imageHeight);
            AdStandIn.post(() -> listener.onAdShow());
        });
    }

    public View getExpressView() {
        return expressView;
    }

    /** Taps on the click and creative views count as ad clicks; the ad shows once registered. */
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             GMViewBinder binder) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        View media = container.findViewById(binder.mediaViewId);
        if (media instanceof ViewGroup) {
            ((ViewGroup) media).addView(AdStandIn.placeholder(activity, () -> listener.onAdClick(), null));
        }
        AdStandIn.post(() -> listener.onAdShow());
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "";
    }

    public String getSource() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageList() {
        return Collections.emptyList();
    }

    public int getInteractionType() {
        return AdStandIn.LANDING_PAGE;
    }

    public String getActionText() {
        return "";
    }
}
