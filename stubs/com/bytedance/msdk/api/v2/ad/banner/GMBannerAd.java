// Stand-in for the GroMore ad SDK's GMBannerAd (not served here): only the members this app calls. Its view
// is a placeholder that shows once the app has placed it; its close control, when the slot allows one, closes it.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import adstandin.AdStandIn;

public class GMBannerAd extends GMBaseAd {
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        AdStandIn.load(adUnitId, () -> {
            bannerView = AdStandIn.placeholder(activity, () -> listener.onAdClicked(),
                    slot.allowShowCloseBtn ? this::close : null);
            callback.onAdLoaded();
            AdStandIn.post(() -> listener.onAdShow());
        }, () -> callback.onAdFailedToLoad(noCodeIdError()));
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
    }

    private void close() {
        if (AdStandIn.remove(bannerView)) {
            listener.onAdClosed();
        }
    }
}
