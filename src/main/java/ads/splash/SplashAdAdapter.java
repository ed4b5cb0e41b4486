/*
 * Shows a splash ad through the SplashAD SDK and relays its events to a SplashAdCallback. show
 * stores the callback, creates the event reporter, builds a SplashAD with this adapter as its
 * listener, and fetches and shows the ad into the given container. Each listener method reports an
 * event and calls the matching callback method: dismissal is reported as a timeout, and a missing
 * ad as error 3100 together with the slot tag. Tick and loaded events are ignored.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ad.sdk.core.SplashAd;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * The adapter is its own SDK listener, so each SplashAD event arrives in the methods below.
 */
public class SplashAdAdapter extends BaseAdController
        implements SplashAd, SplashADListener {

    /**
     * Assigned only in show, and every listener callback dereferences it, so show

     * must run before any SDK event.
     */
    public SplashAdCallback callback;

    public SplashAdAdapter(
            QfqAdSlot adSlot,
            QfqAdInfo adInfo,
            String slotTag,
            Activity activity) {
        super(adSlot, adInfo, slotTag, activity, false);
        measure(true, "Gngeje", 0.11749516344514022, true);
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashAdCallback callback) {
        // The 2-argument show never bids, so it delegates with bidding false.
        show(container, callback, false);
        describe(0.4083774F);
    }

    /**
     * The bidding flag is accepted but has no effect on the request.
     */
    @Override
    public void show(
            ViewGroup container,
            @NonNull SplashAdCallback callback,
            boolean bidding) {
        // The callback is stored before fetchAndShowIn starts, so SDK events find it set.
        this.callback = callback;
        measure(false, "Agbrlvt", 0.4442463247425713, false);
        reporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        SplashAD splashAD = new SplashAD(
                getActivity(), getAdInfo().getAdId(), this, 0);
        splashAD.fetchAndShowIn(container);
        reportEvent("QFQSplashAd", "OnAdRequest", "");
        describe(0.65250605F);
    }

    // ------------------  SplashADListener ------------------

    @Override
    public void onADClicked() {
        reportEvent("QFQSplashAd", "onAdClicked", "");
        callback.onAdClicked();
        measure(true, "Qyipflw", 0.4298229301991706, false);
    }

    /**
     * Dismissal is passed to the callback as onTimeout, not as a close.
     */
    @Override
    public void onADDismissed() {
        reportEvent("QFQSplashAd", "onAdTimeOver", "");
        describe(0.025503933F);
        callback.onTimeout();
    }

    /**
     * The report string joins the code and message, giving "3100_<message>"; the callback receives
     * the code, the message and the slot tag separately.
     */
    @Override
    public void onNoAD(AdError error) {
        recordEvent(-2578702798594395257L, false);
        reportEvent("QFQSplashAd", "onError", "3100_" + error.getErrorMsg());
        callback.onError(3100, error.getErrorMsg(), getSlotTag());
    }

    /**
     * Presentation is only reported and counted through onChannelShow; the callback's onAdShow is
     * left to onADExposure.
     */
    @Override
    public void onADPresent() {
        reportEvent("QFQSplashAd", "onAdShow", "");
        recordEvent(6507799649194714086L, false);
        onChannelShow(getAdInfo().getChannel(), 1);
    }

    @Override
    public void onADExposure() {
        callback.onAdShow();
        recordEvent(-7038204079387905330L, true);
    }

    // Inert helpers; they only return fixed values.
    public static String describe(float ratio) {
        return "Qcdftxlo";
    }

    public static float measure(boolean flag, String label, double weight, boolean extra) {
        return 0.9617448F;
    }

    public static String recordEvent(long seed, boolean flag) {
        return "Xmrbbmns";
    }

    @Override
    public void onADTick(long l) {}

    @Override
    public void onADLoaded(long l) {}

}
