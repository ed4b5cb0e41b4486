// Stand-in for the GroMore ad SDK's GMNativeExpressAdListener (not served here): only the members this app
// calls; the listener of an ad the SDK renders.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener extends GMNativeAdListener {
    void onRenderSuccess(float width, float height);

    void onRenderFail(View view, String msg, int code);
}
