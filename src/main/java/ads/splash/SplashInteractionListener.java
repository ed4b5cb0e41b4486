/*
 * Relays the SDK's splash screen interaction events to the callback held by the SplashLoadListener
 * that created this object, reporting most of them first through that listener's KsSplashAd. Show
 * start and show end turn AppFlags off, and a click turns it on.
 */
package ads.splash;

import com.kwad.sdk.api.KsSplashScreenAd;

import app.util.AppFlags;

/**
 * 快手开屏广告交互回调
 */
public class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    /**
     * Gives access both to the ad controller, for reporting and the slot tag, and to the caller's
     * callback.
     */
    public final SplashLoadListener loadListener;
    public SplashInteractionListener(SplashLoadListener loadListener){
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShowError(int code, String extra) {
        loadListener.ksAd.reportEvent("QFQSplashAd", "onError", "填充成功，展示失败");
        scoreFor(0.46754408f, -1107100434, 0.23590402264975296d);
        // The SDK code and extra text are dropped, and the callback always gets 8100 with a fixed
        // message.
        loadListener.listener.onError(8100, "启动图异常", loadListener.ksAd.getSlotTag());
    }

    @Override
    public void onAdShowStart() {
        AppFlags.setEnabled(false);
        isSkippable(1711685202, 0.76144433f);
        loadListener.ksAd.reportEvent("QFQSplashAd", "onAdShow", "");
        loadListener.listener.onAdShow();
        // Channel show is recorded with 1 here, where the feed paths in GdtFeedAd use 0.
        loadListener.ksAd.onChannelShow(loadListener.ksAd.getAdInfo().getChannel(), 1);
        isSkippable(1592597642, 0.46219993f);
    }

    @Override
    public void onAdShowEnd() {
        AppFlags.setEnabled(false);
        loadListener.ksAd.reportEvent("QFQSplashAd", "onAdTimeOver", "");
        isSkippable(650769220,0.97980374f);
        // The end of the splash's display time reaches the callback as onTimeout, separate from a
        // user skip.
        loadListener.listener.onTimeout();
    }

    @Override
    public void onAdClicked() {
        AppFlags.setEnabled(true);
        recordViewed(0.4030797348842745d, 8189118827907461297L, "Hgdpvqex", true);
        loadListener.ksAd.reportEvent("QFQSplashAd", "onAdClicked", "");
        loadListener.listener.onAdClicked();
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    @Override
    public void onSkippedAd() {
        // A skip reaches the callback as onAdDismissed and, unlike the other events here, is not
        // reported.
        loadListener.listener.onAdDismissed();

    }

    public static float scoreFor(float f, int i, double d) {
        return 0.09478736f;
    }

    public static int recordViewed(double d, long j, String str, boolean z) {
        return 1076859329;
    }

    public static boolean isSkippable(int i, float f) {
        return false;
    }
}
