package app.helper;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Lets accessibility services treat a web view (the system one or X5's, a FrameLayout) as a web page.
 */
public class AccessibilityHelper {

    public static void installAccessibilityDelegate(View webView) {
        webView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName("android.webkit.WebView");
            }
        });
    }
}
