// Stand-in for the Tencent GDT ad SDK's UnifiedBannerView (not served here): only the members this app calls.
// A load fills it with a placeholder that shows; its close control closes the banner.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstandin.AdStandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.load(posId, () -> {
            removeAllViews();
            addView(AdStandIn.placeholder(getContext(), listener::onADClicked, () -> {
                removeAllViews();
                listener.onADClosed();
            }));
            listener.onADReceive();
            AdStandIn.post(listener::onADExposure);
        }, () -> listener.onNoAD(AdError.noCodeId()));
    }

    public void destroy() {
        removeAllViews();
    }
}
