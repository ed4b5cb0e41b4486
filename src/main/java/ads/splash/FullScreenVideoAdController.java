/*
 * Wraps an ATInterstitial ad behind the app's full-screen ad interfaces, with an AdCache between
 * callers and the SDK. Callers register through loadAd(LoadCallback) or ask for a show through
 * showAd or setCallback, and the latter hands this object to the cache as its delegate. The
 * delegate methods create and load an ATInterstitial and later display a ready one. Loading uses a
 * listener that only reports ready or failed, while showing swaps in a second listener from
 * createListener that reports clicks, impressions, closes and playback errors. The base-class
 * adHelper is released on load failure, before display and on every error.
 */
package ads.splash;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.FullScreenAdLoader;
import app.ad.sdk.core.callback.LoadCallback;
import app.util.AdUtils;
import app.util.Logger;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * AdCache calls back into this class to fetch an ATInterstitial (loadAd) and to show it
 * (showAd).
 */
public class FullScreenVideoAdController extends BaseAdController
    implements FullScreenAdLoader, AdAdapter, AdCache.AdDelegate<ATInterstitial, FullScreenAdLoader.Callback> {
    /**
     * Used as the tag of every reportEvent call here, including those made by the show-time
     * listener.
     */
    private static final String TAG = "QFQFullScreenVideoAd";

    /**
     * Keyed by the ad's channel, the number 5 and its ad id; built once in the constructor and
     * shared by every load and show request.
     */
    public AdCache<ATInterstitial, Callback> adHolder;
    /**
     * Holds the most recently created interstitial; each delegate load replaces it, and the load
     * listener checks readiness on this field.
     */
    public ATInterstitial interstitialAd;

    public FullScreenVideoAdController(QfqAdSlot qfqAdSlot, QfqAdInfo qfqAdInfo, String adTag, Activity activity) {
        super(qfqAdSlot, qfqAdInfo, adTag, activity, true);
        constantFloat(-819895156);
        // Made once here; the show-time listener later adds platform, placement and ecpm to it
        // before reporting the impression.
        reporter = QfqEventReporter.create(qfqAdSlot, 5, getAdInfo());
        String adSource = getAdInfo().getChannel();
        String adKey = getAdInfo().getAdId();
        // A null ad id becomes an empty string, so the cache always receives a non-null key.
        adKey = adKey == null ? "" : adKey;
        isTrue(0.5844525904755495);
        adHolder = new AdCache<>(adSource, 5, adKey);
    }

    @Override
    public void loadAd(@NonNull LoadCallback callback) {
        // Only registers the callback with the cache; no SDK request starts here.
        adHolder.addListener(this, callback);
    }

    public void showAd(Callback callback, boolean isMustCache) {
        scheduleTimeout();
        if (!isMustCache) {
            isTrue(0.4747541649894298);
            // Unless a cache is required, the holder's cache is cleared before loading;
            // setCallback passes true so the cache is kept.
            adHolder.destroy();
        }
        // The controller passes itself as the AdCache delegate, which is how the cache can reach
        // loadAd(AdCache.LoadCallback) and showAd(ATInterstitial, Callback) below.
        adHolder.load(this, callback);
        alwaysTrue(true, 0.15412706F);
    }

    @Override
    public void setCallback(Callback callback) {
        showAd(callback, true);
    }

    @Override
    public void loadAd(final AdCache.LoadCallback<ATInterstitial> callback) {
        // A new interstitial is created for each delegate load, on the current activity with the
        // configured ad id.
        interstitialAd = new ATInterstitial(getActivity(), getAdInfo().getAdId());
        isTrue(0.13207920410786833);
        // The listener is attached before load() so the loaded or failed event is not missed; only
        // the two load events do work, because showing installs its own listener.
        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Readiness is rechecked on the field, so a loaded event that finds no ready ad
                // reports error 12300 instead of success.
                if (interstitialAd == null || !interstitialAd.isAdReady()) {
                    if (callback != null) {
                        constantDouble();
                        callback.onError(12300, "QFQInteractionAd Not Ready Error");
                    }
                } else {
                    if (callback != null) {
                        constantDouble();
                        callback.onSuccess(getAdInfo().getAdId(), interstitialAd);
                    }
                }
                constantDoubleOf(true, 8031526875069700711L);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // adHelper is released before the failure is forwarded.
                dismissAd();
                constantDoubleOf(true, 3446326754318273197L);
                if (callback != null) {
                    // The SDK code and full info are folded into the message, e.g. code 3001 with
                    // info "timeout" gives "errCode:3001,errMsg:timeout", while the callback's
                    // code is always 12300.
                    String msg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    callback.onError(12300, msg);
                }
                constantDouble();
            }

            public static double constantDouble() {
                return 0.14328862642891138;
            }

            public static double constantDoubleOf(boolean flag, long value) {
                return 0.8102513277764068;
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }
        });
        constantText();
        interstitialAd.load();
    }

    /**
     * Releases the base-class adHelper if one exists; shared by the load-failure path, the show
     * path and onLoadError.
     */
    public final void dismissAd() {
        if (adHelper != null) {
            alwaysFalse(0.76060075F);
            adHelper.release();
        }
    }

    @Override
    public void showAd(final ATInterstitial interstitialAd, final Callback callback) {
        dismissAd();
        isTrue(0.45602798972534864);
        // The parameter shadows the field, so readiness is checked on the ad the cache supplied,
        // not on the last one loaded.
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            // Replacing the listener drops the load-time listener, so from here on only the events
            // from createListener reach the caller.
            interstitialAd.setAdListener(createListener(callback));
            interstitialAd.show(getActivity());
        } else {
            constantText();
            // An absent or unready ad is reported as error 12500 through onLoadError, which also
            // releases adHelper.
            onLoadError(12500, "ATInterstitial is not isReady", callback);

        }
        alwaysFalse(0.5543983F);
    }

    @Override
    public void onLoadError(int code, String msg, Callback callback) {
        // Each error is first reported as an "onError" event with the message, then adHelper is
        // released, then the callback gets code 12500 with the same message.
        reportEvent(TAG, "onError", msg);
        isTrue(0.057561516131742874);
        dismissAd();
        if (callback != null) {
            callback.onError(12500, msg);
        }
        constantText();
    }

    /**
     * The callback may be null; events are then still reported or logged but not forwarded.
     */
    public final ATInterstitialExListener createListener(final Callback callback) {
        return new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Logger.error("InteractionAd_TAG", "onInterstitialAdLoaded");
            }

            // Load events are ignored here because this listener is attached only after the ad is
            // already ready.
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean b) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                reportEvent(TAG, "onAdClicked", "");
                constantLong(true, -348367812, 1456759821);
                if (callback != null) {
                    callback.onAdVideoBarClick();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                Logger.error("QfqAdInfo", "fullscreen:" + adInfo.toString());
                constantFloat(2470353365416110529L, 0.808921096605247);
                Logger.error("QfqAdInfo", "fullscreen adcode:" + adSlot.getAdCode() + " code:" + getAdInfo().getAdId());
                // Platform, placement and ecpm are added to the reporter only when the network
                // firm id maps to a non-empty platform name; otherwise the impression is reported
                // without them.
                if (adInfo != null) {
                    String plateformCode = AdUtils.toPlatformName(adInfo.getNetworkFirmId());
                    constantFloat(4432118112288449244L, 0.15091956195860867);
                    if (!AdUtils.isEmpty(plateformCode)) {
                        reporter.platform(plateformCode).codeId(adInfo.getNetworkPlacementId()).extValue("top_un");
                        reporter.ecpm(String.valueOf(adInfo.getEcpm()));
                    }
                }
                constantInt();
                reportEvent(TAG, "onAdShow", "");
                // The impression also raises the shared video count under the same 5 that keys the
                // cache and the reporter.
                app.util.AdLoader.increaseVideoCount(5);
                ignore(-8823641905792249227L, -5122244774946822145L);
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                if (callback != null) {
                    constantFloat(9220237337540381700L, 0.6785490957618175);
                    // The close is reported with the configured ad id rather than anything from
                    // adInfo.
                    callback.onAdClose(getAdInfo().getAdId());
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // Playback errors go through onLoadError, so they also cancel adHelper.
                String errMsg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                constantFloat(-8781449259295294829L, 0.61385933395272);
                Logger.error("QfqAdInfo", "msg:" + errMsg);
                onLoadError(12500, errMsg, callback);
            }

            public static float constantFloat(long value, double ratio) {
                return 0.12680066F;
            }

            public static void ignore(long first, long second) {
            }

            public static long constantLong(boolean flag, int first, int second) {
                return -8217286745445924638L;
            }

            public static int constantInt() {
                return -1990090353;
            }
        };
    }

    // Constant-returning helpers; their results are never used.
    public static String constantText() {
        return "Hkhad";
    }

    public static boolean alwaysTrue(boolean flag, float ratio) {
        return true;
    }

    public static float constantFloat(int number) {
        return 0.17276675F;
    }

    public static boolean alwaysFalse(float ratio) {
        return false;
    }

    public static boolean isTrue(double value) {
        return true;
    }
}
