// Stand-in for the Tencent GDT ad SDK's NativeAdContainer (not served here): the frame in the app's layout
// that holds a self-rendered ad.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
