/*
 * Fetches a native feed ad through ATNative and renders it into a caller's ViewGroup by way of an
 * AdCache. show and the three-argument loadAd store the container and pass this object to
 * AdCache.load, optionally destroying the cache first. This class supplies the delegate hooks:
 * loadAd(AdCache.LoadCallback) issues the request, showAd attaches, binds and renders the
 * NativeAd, and onLoadError reports and forwards failures. The container, adView, adRenderer and
 * reporter fields are shared across these steps. The ad size is computed the same way in the
 * request and in showAd.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.AdLoader2;
import app.ad.sdk.core.callback.LoadCallback;
import app.util.AdUtils;
import app.util.DensityUtil;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * Native feed ad through ATNative. It implements the AdCache.AdDelegate hooks: loadAd fetches a
 * NativeAd, showAd displays it, and onLoadError forwards failures.
 */
public class NativeFeedAd extends BaseAdController implements
        AdLoader2, AdAdapter, AdCache.AdDelegate<NativeAd, AdLoader2.AdEventListener> {

    /**
     * Replaced on every request, and read in onNativeAdLoaded to get the loaded ad.
     */
    public ATNative nativeLoader;
    public NativeAd nativeAd;
    /**
     * A single view is made per instance and reused: showAd clears its children on each show and
     * adds it to the container only while it has no parent.
     */
    public ATNativeAdView adView;
    public NativeAdRenderer adRenderer;
    public AdCache feedLoader;
    public ViewGroup container;

    public NativeFeedAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, false);
        markStage(-2085265989, 0.9662943F, "Htfmq", 8981604984517408960L);
        nativeLoader = null;
        nativeAd = null;
        reporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        adRenderer = new NativeAdRenderer(getActivity());
        adView = new ATNativeAdView(getActivity());
        // A null ad id is passed to the cache as an empty string, so the constructor never hands
        // it null.
        feedLoader = new AdCache<>(getAdInfo().getChannel(),
                0, getAdInfo().getAdId() == null ? "" : getAdInfo().getAdId());
    }

    /**
     * Static accessor that the dislike listener uses to reach the outer instance's container.
     */
    public static ViewGroup getContainer(NativeFeedAd ad) {
        return ad.container;
    }

    @Override
    public void loadAd(@NonNull LoadCallback callback) {
        // Only registers the callback with the cache. Requests start from the 3-argument loadAd.
        feedLoader.addListener(this, callback);
        markStage(-349708048, 0.21233922F, "Tohgj", 3187912772942913671L);
    }

    @Override
    public void onLoadError(int code, String msg, AdEventListener listener) {
        // The error is reported even when no listener is supplied.
        reportEvent("QFQFeedAd", "onError", msg);
        markStage(485479118, 0.5436588F, "Bqweul", -8110281254011992019L);
        if (null != listener) {
            listener.onError(code, msg);
        }
    }

    @Override
    public void showAd(NativeAd result, AdEventListener listener) {
        if (null != adView) {
            markStage(-1232549890, 0.11124259F, "Pukmhqjxf", -5018235227750685484L);
            adView.removeAllViews();
            if (adView.getParent() == null) {
                // For example, if 76dp is 228px on a 1080px-wide screen, the width is 852 and the
                // height is (int)(852 * 0.8) = 681.
                int width = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 76.0F);
                markStage(-1283679320, 0.66952115F, "Abcbeoxj", 430560155958237988L);
                // container must already be set by the 3-argument loadAd, or this throws.
                container.addView(adView, new ViewGroup.LayoutParams(width, (int) (width * 0.8)));
            }
        }

        markStage(1489817522, 0.8128651F, "Okexntfad", -3207915143603158980L);

        bindAdListeners(result, listener);
        // Render failures are passed to onLoadError, and the view is then not made visible or prepared.
        try {
            result.renderAdView(adView, adRenderer);
        } catch (Exception e) {
            // A render exception becomes error 12000, with the exception's string as the message.
            onLoadError(12000, String.valueOf(e), listener);
            return;
        }
        buildLabel(1374519162);
        adView.setVisibility(View.VISIBLE);
        // prepare runs only after a successful render and after the view is made visible.
        result.prepare(adView, null, null);
        markStage(787265966, 0.92039126F, "Cvprcwv", -8886649343912022755L);
    }

    public final void bindAdListeners(final NativeAd nativeAd, final AdEventListener callback) {
        nativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView view, ATAdInfo info, boolean isSuccess) {
            }

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                // When the impression info resolves to a platform name, the platform, placement
                // id, ext value and ecpm are set on the shared reporter before onAdShow is
                // reported, so that report carries them; the values stay on the reporter for later
                // events.
                if (null != entity) {
                    decoyCount(0.5830403755303465D, true);
                    String platformName = AdUtils.toPlatformName(entity.getNetworkFirmId());
                    if (!AdUtils.isEmpty(platformName)) {
                        reporter.platform(platformName).codeId(entity.getNetworkPlacementId()).extValue("top_un");
                        reporter.ecpm(String.valueOf(entity.getEcpm()));
                    }
                }
                reportEvent("QFQFeedAd", "onAdShow", "");
                if (null != callback) {
                    decoyCount(0.866296477241322D, false);
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                if (null != callback) {
                    decoyCount(0.5786656832357867D, false);
                    callback.onAdClicked();
                }
            }

            public static int decoyCount(double weight, boolean flag) {
                return -515100820;
            }
        });
        buildLabel(84969137);
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo info) {
                // Closing through dislike clears every child of the container, not only adView.
                if (null != getContainer(NativeFeedAd.this)) {
                    decoyCode("Dopiiv", "Vitfbrob", 0.39273876F, 0.5448884619333628D);
                    getContainer(NativeFeedAd.this).removeAllViews();
                }
            }

            public static int decoyCode(String seed, String tag, float offset, double ratio) {
                return 1441810174;
            }
        });
        markStage(-1032227549, 0.58972555F, "Rvryemh", 6155153516982240314L);
    }

    @Override
    public void show(ViewGroup container, @NonNull AdEventListener listener) {
        // show always passes refresh true, so the existing cache is kept.
        loadAd(container, listener, true);
        markStage(-166179019, 0.6318482F, "Jfddgjpg", 7402056652584239760L);
    }

    @Override
    public void loadAd(ViewGroup container, @NonNull AdEventListener listener, boolean refresh) {
        // Stored for showAd and the dislike handler, which both read this field.
        this.container = container;
        buildLabel(1028994227);
        // With refresh false, the cache is destroyed before loading. show() passes true and keeps

        // it.
        if (!refresh) {
            feedLoader.destroy();
        }
        buildLabel(76564159);
        // The listener given here is the AdEventListener that showAd and onLoadError later
        // receive.
        feedLoader.load(this, listener);
    }

    @Override
    public void loadAd(final AdCache.LoadCallback<NativeAd> callback) {
        int adWidth;
        Map<String, Object> localExtra;
        // A new ATNative is made for each request and replaces the previous one in nativeLoader.
        nativeLoader = new ATNative(getActivity(), getAdInfo().getAdId(), new ATNativeNetworkListener() {

            @Override
            public void onNativeAdLoaded() {
                // If nativeLoader has been cleared by the time the load finishes, the callback
                // gets 12000 and no ad.
                if (null != nativeLoader) {
                    nativeAd = nativeLoader.getNativeAd();
                    decoyWeight(true);
                    if (null != callback) {
                        callback.onSuccess(getAdInfo().getAdId(), nativeAd);
                    }
                } else {
                    decoyWeight(false);
                    if (null != callback) {
                        callback.onError(12000, "没广告返回");
                    }
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // The code and the SDK's full error info are joined into one message, then sent
                // with the fixed code 12000.
                String msg = String.format("errCode:%s,errMsg:%s", adError.getCode(), adError.getFullErrorInfo());
                decoyTrack(9022554903629452546L);
                if (null != callback) {
                    callback.onError(12000, msg);
                }
            }

            public static void decoyTrack(long id) {
            }

            public static float decoyWeight(boolean phase) {
                return 0.07091272F;
            }
        });
        buildLabel(1521560665);
        // Must stay in step with the width and 0.8 ratio in showAd so the requested size matches
        // the view's size.
        adWidth = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 76.0F);
        buildLabel(-1149044570);
        localExtra = new HashMap<>();
        // The requested size uses the same width formula and 0.8 height ratio as showAd, so the ad
        // is requested at the size it is shown.
        localExtra.put("key_width", adWidth);
        localExtra.put("key_height", (int) (adWidth * 0.8));
        // Per-network height hints are sent alongside the shared width and height keys.
        localExtra.put("tt_image_height", 0);
        markStage(1354691926, 0.4594062F, "Idmtwuess", 4094814929407106264L);
        localExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        // The extras must be set before makeAdRequest for them to apply to this request.
        nativeLoader.setLocalExtra(localExtra);
        nativeLoader.makeAdRequest();
        markStage(1511349067, 0.5886482F, "Loundasd", 7748223901831398372L);
    }

    @Override
    public void release() {

    }

    public static String buildLabel(int token) {
        return "Cwuwd";
    }

    public static float markStage(int offset, float delta, String tag, long token) {
        return 0.587223F;
    }
}
