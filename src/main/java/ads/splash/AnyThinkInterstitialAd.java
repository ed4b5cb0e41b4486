/*
 * Wraps an AnyThink SDK interstitial behind the app's InteractionAd contract and routes loading
 * and showing through an AdCache keyed by channel, type 3 and ad id. loadAd(LoadCallback) and show
 * both hand this object to the cache as its delegate. The delegate side does the SDK work:
 * loadAd(AdCache.LoadCallback) builds and loads a fresh ATInterstitial and reports ready or
 * failed, and showAd swaps in a display listener and shows the ad on the activity. Load, show and
 * video failures are all forwarded to listeners with the fixed code 12300, and show, click and
 * error events also go through reportEvent.
 */
package ads.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.InteractionAd;
import app.ad.sdk.core.callback.LoadCallback;
import app.util.AdUtils;
import app.util.Logger;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

public class AnyThinkInterstitialAd extends BaseAdController implements InteractionAd, AdAdapter,
        AdCache.AdDelegate<ATInterstitial, InteractionAd.InteractionAdListener> {

    public ATInterstitial interstitialAd;
    public AdCache platformLoader;

    public AnyThinkInterstitialAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        // The 3 passed here is the same type code used for the cache key below, so event reports
        // and cache entries agree on the ad type.
        reporter = QfqEventReporter.create(adSlot, 3, getAdInfo());
        String channel = getAdInfo().getChannel();
        // A null ad id becomes the empty string, so the cache key never holds null;
        // MediationAdLoader.isCached applies the same rule, so both sides build the same key for
        // the same slot.
        String adId = getAdInfo().getAdId() == null ? "" : getAdInfo().getAdId();
        // One cache handle per ad object; the same channel, type and id triple is what the
        // readiness checks query.
        platformLoader = new AdCache<>(channel, 3, adId);
    }

    @Override
    public void loadAd(@NonNull LoadCallback listener) {
        // Registers this object as the delegate together with the caller's callback; any SDK work
        // happens only when the cache calls back into the delegate methods below.
        platformLoader.addListener(this, listener);
    }

    @Override
    public void show(ViewGroup container, @NonNull InteractionAdListener listener) {
        // The container is not used: an interstitial covers the screen and is shown on the
        // activity in showAd.
        platformLoader.load(this, listener);
    }

    @Override
    public void onLoadError(int code, String message, final InteractionAd.InteractionAdListener listener) {
        // The incoming code is dropped; the event is reported first and the listener always sees
        // 12300 with the original message.
        reportEvent("QFQInteractionAd", "onError", message);
        if (listener != null)
            listener.onError(12300, message);
    }

    @Override
    public void showAd(ATInterstitial atInterstitial, final InteractionAdListener listener) {
        // A null ad or one the SDK no longer reports as ready is not shown; it becomes an error on
        // the display listener instead.
        if (atInterstitial != null && atInterstitial.isAdReady()) {
            // Replaces the load-time listener set in the AdDelegate loadAd so that click, show and close
            // events reach the display listener.
            atInterstitial.setAdListener(createAdListener(listener));
            atInterstitial.show(getActivity());
        } else {
            onLoadError(12300, "ATInterstitial is not isReady", listener);
        }
    }

    /**
     * Only the display-time callbacks are wired: click and show report an event and notify the
     * listener, close maps to onDismiss without a report, and the load callbacks stay empty
     * because loading is tracked by the listener set in loadAd.
     */
    public final ATInterstitialExListener createAdListener(final InteractionAd.InteractionAdListener listener) {
        return new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isDeeplinkSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onInterstitialAdLoaded() {

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                reportEvent("QFQInteractionAd", "onAdClicked", "");
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                if (entity != null) {
                    // The network firm id is mapped to a platform name, and only a non-empty name
                    // causes platform, placement id and eCPM to be attached to the reporter, so
                    // the onAdShow report carries them when known.
                    String netWorkName = AdUtils.toPlatformName(entity.getNetworkFirmId());
                    if (!AdUtils.isEmpty(netWorkName)) {
                        reporter.platform(netWorkName)
                                .codeId(entity.getNetworkPlacementId())
                                .extValue("top_un");
                        reporter.ecpm(String.valueOf(entity.getEcpm()));
                    }
                }
                reportEvent("QFQInteractionAd", "onAdShow", "");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // The message joins the SDK code and full error text, e.g.
                // errCode:4001,errMsg:<details>, and goes through onLoadError so it is reported
                // and forwarded as 12300.
                String msg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                onLoadError(12300, msg, listener);
            }
        };
    }

    @Override
    public void loadAd(final AdCache.LoadCallback<ATInterstitial> listener) {
        // Each call replaces the field with a new instance; the load callbacks read the field when
        // they fire, not a local copy.
        interstitialAd = new ATInterstitial(getActivity(), getAdInfo().getAdId());
        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isDeeplinkSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onInterstitialAdLoaded() {
                Logger.error("InteractionAd_TAG", "onInterstitialAdLoaded");
                // Readiness is checked again before success, so a load callback without a ready ad
                // turns into an error instead of handing the cache an unusable instance.
                if (interstitialAd != null && interstitialAd.isAdReady()) {
                    if (listener != null) {
                        listener.onSuccess(getAdInfo().getAdId(), interstitialAd);
                    }
                } else {
                    if (listener != null) {
                        listener.onError(
12300, "QFQInteractionAd Not Ready Error");
                    }
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (listener != null) {
                    String msg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    listener.onError(
12300, msg);
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        // Loading starts only after the listener is attached, so the loaded or failed callback has
        // somewhere to go.
        interstitialAd.load();
    }

}
