/*
 * Places one banner from the imported ad SDK into a caller's container and reports its events.
 * show looks up a platform id for the "gdt" channel and stops with error 3000 if it is empty.
 * Otherwise it creates the event reporter and calls addBannerView, which replaces any earlier
 * banner, sizes the new one with buildLayoutParams and starts its load. The SDK callbacks report
 * each event and forward exposure and click to the listener. The exposure and click callbacks use
 * the reporter field, so show must set it before they fire.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import app.ad.sdk.core.BannerAd;
import app.util.AdUtils;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

public class BannerAdAdapter extends BaseAdController implements BannerAd {

    public UnifiedBannerView bannerView;
    public String platform;


    public BannerAdAdapter(QfqAdSlot slot, QfqAdInfo info, Activity activity) {
        super(slot, info, activity, false);
    }

    @Override
    public void show(ViewGroup viewGroup, BannerAdListener listener) {

        platform = app.util.AdLoader.getIdByChannel("gdt");
        if (AdUtils.isEmpty(platform)) {
            listener.onError(3000, "广告平台出错");
            return;
        }
        // The reporter is kept in the inherited field as a template that the exposure and click
        // callbacks clone later.
        reporter = QfqEventReporter.create(adSlot, 2, getAdInfo());
        addBannerView(viewGroup, listener);
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    public final void addBannerView(ViewGroup viewGroup, final BannerAdListener listener) {
        // Removing and destroying the old view first stops a repeated show from stacking banners
        // in the container.
        if (bannerView != null) {
            viewGroup.removeView(bannerView);
            bannerView.destroy();
        }

        bannerView = new UnifiedBannerView(getActivity(), getAdInfo().getAdId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The code and message are joined with no separator, so code 5004 with message "no
                // ad" is logged as "5004no ad".
                reportEvent("QFQBannerAd", "onError", adError.getErrorCode() + adError.getErrorMsg());
                listener.onError(3200, "banner广告异常");
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
                // Each event works on a clone of the reporter built in show, so the class and
                // method names set here apply only to that clone's report.
                QfqEventReporter reporter = BannerAdAdapter.this.reporter.clone();
                reporter.className("QFQBannerAd").methodName("onAdShow").report();
                listener.onAdShow();
                onChannelShow(getAdInfo().getChannel(), 2);
            }

            @Override
            public void onADClicked() {
                QfqEventReporter reporter = BannerAdAdapter.this.reporter.clone();
                reporter.className("QFQBannerAd").methodName("onAdClicked").report();
                listener.onAdClicked();
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });

        // The view is added to the container before loadAD, so it is already in the hierarchy when
        // the load starts.
        viewGroup.addView(bannerView, buildLayoutParams(viewGroup));
        bannerView.loadAD();
    }

    /**
     * The height is the width divided by 6.4, rounded. A width of 1080 gives 168.75, which rounds
     * to 169. Before the container is laid out, getWidth returns 0, so the screen width is used.
     */
    public final ViewGroup.LayoutParams buildLayoutParams(ViewGroup viewGroup) {
        int viewWidth = viewGroup.getWidth();
        if (viewWidth <= 0) {
            viewWidth = viewGroup.getResources().getDisplayMetrics().widthPixels;
        }
        int height = Math.round(viewWidth / 6.4F);
        return new ViewGroup.LayoutParams(viewWidth, height);
    }

}
