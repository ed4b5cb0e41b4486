// Stand-in for the GroMore ad SDK's TTNativeAdView (not served here): only the members this app calls, a
// plain frame that wraps a self-rendered ad's layout.
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {

    public TTNativeAdView(Context context) {
        super(context);
    }
}
