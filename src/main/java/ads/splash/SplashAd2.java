/*
 * Requests a splash ad from the TT SDK into a caller-supplied container and keeps the retry and
 * first-show state that its listeners share. show reports and calls onError(2100) if the SDK
 * manager is missing or the container is not visible. Otherwise it builds an AdSlot and hands a
 * new SplashLoadListener to loadSplashAd with a 5000 timeout. That listener calls show again on
 * error or timeout, so retryCount carries across attempts and show never resets it. The shown flag
 * lets SplashInteractionListener forward onAdShow only once.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import ads.splash.csj.SplashLoadListener;
import app.ad.sdk.core.SplashAd;
import app.ads.core.AdSdkManager;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

public class SplashAd2 extends BaseAdController implements SplashAd {

    /**
     * 避免重复展示
     */
    public boolean shown;
    /**
     * With maxRetries 2, exactly one retry happens: the first failure increments retryCount to 1,
     * which is below 2, so it retries; the second failure makes it 2, which is not below 2, so the
     * error is reported.
     */
    public int retryCount;
    public int maxRetries;

    public SplashAd2(QfqAdSlot qfqAdSlot, QfqAdInfo qfqAdInfo, String slotTag, Activity activity) {
        super(qfqAdSlot, qfqAdInfo, slotTag, activity, false);
        shown = false;
        retryCount = 0;
        maxRetries = 2;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int incrementRetryCount() {
        return ++retryCount;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashAdCallback splashAdCallback) {
        // bottomTip is always false on this path, and the 3-argument show does not read it.
        show(container, splashAdCallback,false);
    }

    @Override
    public void show(ViewGroup container,@NonNull SplashAdCallback splashAdCallback, boolean bottomTip) {

        // The reporter is rebuilt on every attempt, retries included, before any event of that
        // attempt is reported.
        reporter = QfqEventReporter.create(adSlot, 1, getAdInfo());
        TTAdManager ttAdManager = AdSdkManager.getInstance().getTtAdManager();
        if (ttAdManager == null) {
            reportEvent("QFQSplashAd", "onError", "qfq尚未初始化");
           splashAdCallback.onError(2100,"启动图异常",getSlotTag());
            return;
        }
        if (container.getVisibility() != View.VISIBLE){
            reportEvent("QFQSplashAd", "onError", "容器view不可见");
            splashAdCallback.onError(2100,"启动图容器必须可见",getSlotTag());
            return;
        }
        TTAdNative adNative = ttAdManager.createAdNative(getActivity());

        reportEvent("QFQSplashAd", "OnAdRequest", "");
        // 请求广告
        adNative.loadSplashAd(
                buildAdSlot(adSlot, getAdInfo().getAdId()),
                new SplashLoadListener(this, container, splashAdCallback), 5000);
    }

    public final AdSlot buildAdSlot(QfqAdSlot qfqAdSlot, String adId) {
        // An ad-pop-confirm value of 0 maps to download type 0, and any other value maps to 1.
        int userType = AdSdkManager.getInstance().getAdConfig().getAdPopConfirm();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(1080, 1920)
                .setImageAcceptedSize(1080, 1920)
                .setMediaExtra("media_extra")
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setDownloadType(userType == 0 ? 0 : 1)
                .setUserID(qfqAdSlot.getUserId())
                .build();
        return adSlot;
    }
}
