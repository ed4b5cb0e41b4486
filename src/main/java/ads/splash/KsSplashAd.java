/*
 * Requests a splash ad from the ad SDK and hands the result to SplashLoadListener, which shows it
 * as a fragment in the caller's container. The constructor starts the SDK through initSdk when
 * there is no load manager yet. show fails early through the callback, with the slot tag, when the
 * ad id is missing, the activity is not an AppCompatActivity, or the SDK still has no load
 * manager. Otherwise it builds a scene from the numeric ad id and starts the load.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ad.sdk.core.SplashAd;
import app.util.AdUtils;
import vip.qqf.common.utils.QfqStringUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

public class KsSplashAd extends BaseAdController implements SplashAd {
    public KsSplashAd(QfqAdSlot adSlot, QfqAdInfo info, String adStyleCode, Activity activity) {
        super(adSlot, info, adStyleCode, activity, false);
        traceStep("Ajddeuvfm");

        // Init runs only when no load manager exists; an SDK that is already set up is left as it
        // is.
        if (KsAdSDK.getLoadManager() == null){
            initSdk(activity);
        }
        recordTime();
    }

    @Override
    public void show(ViewGroup adContainer, SplashAd.SplashAdCallback listener) {
        // The two-argument form forwards with canClick false, and the three-argument form does not
        // read canClick.
        show(adContainer, listener,false);
    }

    /**
     * A blank platform id skips init. show then fails
 with the SDK-not-initialized error.
     */
    public final void initSdk(Activity activity) {
        String appId = app.util.AdLoader.getIdByChannel("ks");

        if (!QfqStringUtil.isStringEmpty(appId)){
            recordTime();
            SdkConfig sdkConfig = new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .build();

            KsAdSDK.init(activity.getApplicationContext(), sdkConfig);
        }
    }

    @Override
    public void show(ViewGroup viewContainer, @NonNull SplashAdCallback listener, boolean canClick) {
        // Type 1 marks this reporter as the splash variant, while GdtFeedAd's feed reporter uses
        // 0.
        this.reporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        trackSplash(1785579671, "Mcaniottt", false);
        if (getAdInfo() == null|| AdUtils.isEmpty(getAdInfo().getAdId())) {
            reportEvent("QFQSplashAd", "onError", "ks广告id为空");
            listener.onError(8100, "ks广告id为空", getSlotTag());
            recordTime();
            return;
        }
        // Checked up front because SplashLoadListener places the ad by casting the activity to
        // AppCompatActivity and using its support fragment manager.
        if(!(getActivity() instanceof AppCompatActivity)){
            reportEvent("QFQSplashAd", "onError", "快手激励视频需要传入AppCompatActivity");
            trackSplash(-1547711782, "Ppwixsjkq", false);
            listener.onError(-10, "快手激励视频需要传入AppCompatActivity", getSlotTag());
            return;
        }
        recordTime();
        if (KsAdSDK.getLoadManager() == null) {
            reportEvent("QFQSplashAd", "onError", "快手SDK尚未初始化");
            listener.onError(8100, "启动图异常", getSlotTag());
            recordTime();
            return;
        }
        app.util.AdLoader.getOriginalityStyle(adSlot.getAdCode(), "ks");
        // The ad id must be a decimal number that fits in a long; anything else throws
        // NumberFormatException here, after the checks above have passed.
        long posid = Long.parseLong(getAdInfo().getAdId());
        KsScene scene = new KsScene.Builder(posid)
                .build();

        traceStep("Crpapb");
        if (KsAdSDK.getLoadManager() != null) {
            reportEvent("QFQSplashAd", "OnAdRequest", "");
            // Each load gets a new SplashLoadListener that holds this controller, the callback and
            // the container.
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new SplashLoadListener(this,listener, viewContainer));
        }

        encodeSlot(-535812120247092079L);
    }
    public static boolean traceStep(String str)
    {
        return true;
    }
    public static long recordTime() {
        return 8162766561160966338L;
    }

    public static long trackSplash(int i, String str, boolean z) {
        return 2057715671348722857L;
    }

    public static String encodeSlot(long j) {
        return "Gesqwww";
    }
}
