package ads.splash;

import android.content.Context;

/**
 * The renderer NativeFeedAd hands to TopOn's NativeAd.renderAdView along with the ad view; the
 * ad's own views are drawn by the SDK into that view.
 */
public class NativeAdRenderer {
    public final Context context;

    public NativeAdRenderer(Context context) {
        this.context = context;
    }
}
