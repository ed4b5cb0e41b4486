// Stand-in for the Tencent GDT ad SDK's NativeExpressADView (not served here): only the members this app
// calls. render() fills it with a placeholder that shows once rendered; its close control closes the ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdStandIn;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        addView(AdStandIn.placeholder(getContext(), () -> listener.onADClicked(this), () -> {
            removeAllViews();
            listener.onADClosed(this);
        }));
        AdStandIn.post(() -> {
            listener.onRenderSuccess(this);
            AdStandIn.post(() -> listener.onADExposure(this));
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
