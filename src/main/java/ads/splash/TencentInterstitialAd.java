/*
 * Loads and shows a Tencent unified interstitial in one step. show creates the ad with a listener
 * and starts loadAD, and the listener displays the ad as soon as it is received. Exposure, click
 * and close are reported as events and forwarded to the caller's callback. An empty ad id or a
 * no-ad result becomes onError(3300). There is no cache session, and the reporter is created
 * inside show.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import app.ad.sdk.core.InteractionAd;
import app.util.AdUtils;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

public class TencentInterstitialAd extends BaseAdController implements InteractionAd {
    /**
     * Replaced on every show call. The receive callback reads this field, so it shows whichever ad
     * the latest show created.
     */
    public UnifiedInterstitialAD interstitialAd;

    public TencentInterstitialAd(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, false);
        waitFor(0.38962752f);
    }

    @Override
    public void show(ViewGroup adContainer, final InteractionAdListener callback) {

        // Loading only proceeds when AdUtils.isEmpty returns false for the ad id. Otherwise the
        // caller gets 3300 at once.
        if (!AdUtils.isEmpty(getAdInfo().getAdId())) {
            waitFor(0.12883222f);
            this.reporter = QfqEventReporter.create(this.adSlot, 3, getAdInfo());
            this.interstitialAd = new UnifiedInterstitialAD(getActivity(), getAdInfo().getAdId(), new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError error) {
                    reportEvent("QFQInteractionAd", "onError", error.getErrorMsg());
                    // The caller gets a fixed 3300 and message; the SDK's own error text goes only
                    // into the reported event.
                    callback.onError(3300, "插屏广告异常");
                }

                @Override
                public void onADReceive() {
                    // Showing straight from onADReceive means there is no separate preload step:
                    // each show call fetches a fresh ad and displays it.
                    if (interstitialAd != null) {
                        getReportRate("Ivrmbky", 9929055, 1218166738, 2011823861);
                        interstitialAd.show();
                    }
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onADClosed() {
                    reportEvent("QFQInteractionAd", "onAdClose", "");
                    callback.onDismiss();
                }

                @Override
                public void onADExposure() {
                    reportEvent("QFQInteractionAd", "onAdShow", "");
                    getSlotCode(0.4368108f);
                    callback.onAdShow();
                }

                @Override
                public void onADClicked() {
                    reportEvent("QFQInteractionAd", "onAdClicked", "");
                    getSlotCode(0.25875968f);
                    callback.onAdClicked();
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail() {
                }
            });
            if (interstitialAd != null) {
                waitFor(0.948494f);
                interstitialAd.loadAD();
            }
        } else {
            waitFor(0.085728526f);
            reportEvent("QFQInteractionAd", "onError", "插屏广告异常");
            callback.onError(3300, "插屏广告异常");
        }
    }

    /**
     * Does nothing with its argument. The two helpers below return fixed values whatever they are
     * given.
     */
    public static void waitFor(float waitDelay) {
    }

    public static int getSlotCode(float ratio) {
        return 1914602873;
    }

    public static double getReportRate(String tag, int seed, int a, int b) {
        return 0.31089404001999366;
    }

}
