/*
 * Adapts the TopOn splash SDK to the app's SplashAd interface through an AdCache of ATSplashAd
 * objects. show checks the container and asks the cache to load. The delegate-side loadAd builds a
 * screen-sized ATSplashAd and reports success or error to the cache's callback. showAd swaps in a
 * listener from createListener so show, click and dismiss events reach the caller. The shown flag,
 * shared by showAd and that listener, limits display to once per adapter.
 */
package ads.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListener;
import com.anythink.splashad.api.IATSplashEyeAd;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.SplashAd;
import app.ad.sdk.core.callback.LoadCallback;
import app.util.AdUtils;
import app.util.Logger;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * TopOn-开屏
 */
public class TopOnSplashAd extends BaseAdController implements SplashAd, AdAdapter,
        AdCache.AdDelegate<ATSplashAd, SplashAd.SplashAdCallback> {
    /**
     * Written on every show call and read by loadAd for posting and sizing and by showAd; null
     * until the first show.
     */
    public ViewGroup container;
    public ATSplashAd splashAd;
    /**
     * Set true once showAd has called splashAd.show; it blocks a second display and gates the
     * onAdShow relay.
     */
    public boolean shown;
    public AdCache adLoader;

    /**
     * context is the slot tag, handed on with each error for the backup channel. The last
     * argument is false here, while the reward adapter passes true. The reporter is built
     * before any reportEvent call.
     */
    public TopOnSplashAd(QfqAdSlot adSlot, QfqAdInfo qfqAdInfo, String context, Activity activity) {
        super(adSlot, qfqAdInfo, context, activity, false);
        shown = false;
        reporter = QfqEventReporter.create(adSlot, 1, getAdInfo());

        String channel = getAdInfo().getChannel(); // 广告渠道
        String adId = getAdInfo().getAdId();
        // Type 1 matches the reporter type above; a missing ad id is stored as an empty string
        // rather than null.
        adLoader = new AdCache<>(
                channel,
                1,
                adId == null ? "" : adId);
    }

    @Override
    public void loadAd(@NonNull final LoadCallback callback) {
        // Hands the callback to the cache with this adapter as delegate; the SDK request itself is
        // built in the other loadAd.
        adLoader.addListener(this, callback);
    }

    @Override
    public void show(ViewGroup container, @NonNull final SplashAd.SplashAdCallback callback) {
        show(container, callback, true);
    }

    @Override
    public void show(ViewGroup container, @NonNull final SplashAd.SplashAdCallback callback, boolean pendingShow) {
        // Stored before the visibility check because loadAd and showAd both read this field
        // later.

        this.container = container;
        // An invisible container fails at once with 12100 and the slot tag, before the cache is
        // touched.
        if (container.getVisibility() != View.VISIBLE) {
            callback.onError(12100, "\u542f\u52a8\u56fe\u5bb9\u5668\u5fc5\u987b\u53ef\u89c1", getSlotTag());
            return;
        }
        // With pendingShow false the cache is destroyed before the load is requested; the
        // two-argument show skips this.
        if (!pendingShow) {
            adLoader.destroy();
        }
        adLoader.load(this, callback);
    }

    @Override
    public void showAd(ATSplashAd splashAd, final SplashAd.SplashAdCallback callback) {
        if (!shown) { //only show once
            // replace the SDK's listener so show events reach the given callback
            try {
                // The listener sits in the private mListener field, so reflection swaps in the
                // show-time one. If the field is missing or inaccessible, the trace is printed and
                // the ad still shows with the load listener, whose display handlers are empty.
                Field field = splashAd.getClass().getDeclaredField("mListener");
                field.setAccessible(true);
                field.set(splashAd, createListener(callback));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
            Logger.error("Splash_TopOn", "showAd in");
            splashAd.show(getActivity(), container);
            // Set after show returns, so the flag affects only later showAd calls and later
            // onAdShow events.
            shown = true;
        }
    }

    @Override
    public void loadAd(final AdCache.LoadCallback<ATSplashAd> loadCallback) {
        Logger.error("Splash_TopOn", "loadAdAsync");
        reportEvent("QFQSplashAd", "OnAdRequest", "");

        // A new ATSplashAd replaces the field on each call. This listener only turns load outcomes
        // into cache callbacks and leaves display events to createListener.
        splashAd = new ATSplashAd(getActivity(), getAdInfo().getAdId(), null, new ATSplashExListener() {
            @Override
            public void onAdLoadTimeout() {
                // With a container, the error is posted to its UI thread queue; without one it is
                // delivered directly on the current thread.
                if (container != null) {
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadCallback != null) {
                                loadCallback.onError(12100, "topon 超时");
                            }
                        }
                    });
                } else if (loadCallback != null) {
                    loadCallback.onError(12100, "topon 超时");
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (loadCallback != null) {
                    // Built before posting so the runnable needs only the final string; both the
                    // SDK code and its full error text are kept.
                    final String errorText = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                    if (container != null) {
                        container.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadCallback != null) {
                                    loadCallback.onError(12100, errorText);
                                }
                            }
                        });
                    } else if (loadCallback != null) {
                        loadCallback.onError(12100, errorText);
                    }
                }
            }

            @Override
            public void onAdLoaded(boolean b) {
                if (loadCallback != null) {
                    loadCallback.onSuccess(getAdInfo().getAdId(), splashAd);
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        }, 10000);
        // When the container exists its own LayoutParams are changed, so it is also sized to the
        // full screen; otherwise a throwaway 0×0 params object just carries the numbers.
        ViewGroup.LayoutParams layoutParams = container != null ? container.getLayoutParams() : new ViewGroup.LayoutParams(0, 0);

        // Both sizes are raw screen pixels, e.g. a 1080×2340 display gives key_width 1080 and
        // key_height 2340.
        layoutParams.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getActivity().getResources().getDisplayMetrics().heightPixels;

        Map<String, Object> local_params = new HashMap<>();
        local_params.put("key_width", layoutParams.width);
        local_params.put("key_height", layoutParams.height);
        local_params.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(local_params);
        splashAd.loadAd();
    }

    @Override
    public void onLoadError(int i, String s, SplashAd.SplashAdCallback callback) {
        // The cache's code i is not forwarded; the caller gets 12100 with the message and slot
        // tag.
        reportEvent("QFQSplashAd", "onError", s);
        if (callback != null) {
            callback.onError(12100, s, getSlotTag());
        }
    }

    /**
     * Builds the listener that showAd installs; it reports show, click and dismiss, forwards them
     * to the caller's callback and ignores load events.
     */
    public final ATSplashExListener createListener(final SplashAd.SplashAdCallback callback) {
        return new ATSplashExListener() {
            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Logger.error("QfqAdInfo", "AdId:" + getAdInfo().getAdId() + " splash:" + atAdInfo.toString());
                Logger.error("Splash_TopOn", "onAdShow");
                // Platform, placement id and eCPM go on the reporter only when the network id maps
                // to a non-empty platform name, so the onAdShow report carries them.
                if (atAdInfo != null) {
                    String platform = AdUtils.toPlatformName(atAdInfo.getNetworkFirmId());
                    if (!AdUtils.isEmpty(platform)) {
                        reporter.platform(platform).codeId(atAdInfo.getNetworkPlacementId()).extValue("top_un");
                        reporter.ecpm(String.valueOf(atAdInfo.getEcpm()));
                    }
                }
                reportEvent("QFQSplashAd", "onAdShow", "");
                // Relayed only once shown is true, tying the callback to a display started by
                // showAd.
                if (callback != null && shown) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {
                Logger.error("Splash_TopOn", "onAdDismiss");
                // Dismissal is reported as a time-over event and reaches the caller as onTimeout.
                reportEvent("QFQSplashAd", "onAdTimeOver", "");
                if (callback != null) {
                    callback.onTimeout();
                }
            }

            @Override
            public void onAdLoaded(boolean b) {

            }

            @Override
            public void onAdLoadTimeout() {

            }

            @Override
            public void onNoAdError(AdError adError) {

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                reportEvent("QFQSplashAd", "onAdClicked", "");
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        };
    }
}
