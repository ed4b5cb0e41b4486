// Stand-in for the Tencent GDT ad SDK's MediaView (not served here): the frame in the app's layout where a
// video ad plays (here, where the placeholder goes).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
