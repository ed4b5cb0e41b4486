/*
 * Turns app-download callbacks from a loaded splash ad into events on the SplashAd2 held by the
 * owning SplashLoadListener. Idle and active-progress callbacks do nothing. Paused, failed,
 * finished and installed each report one QFQSplashAd event, with the callback arguments joined by
 * commas.
 */
package ads.splash;

import ads.splash.csj.SplashLoadListener;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class DownloadListener2 implements TTAppDownloadListener {
    public final SplashLoadListener loadListener;

    public DownloadListener2(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long l, long l1, String s, String s1) {
    }

    @Override
    public void onDownloadPaused(long l, long l1, String s, String s1) {
        // The two longs are formatted with %d and the two strings with %s, giving for example
        // "100,40,a,b".
        loadListener.splashAd.reportEvent("QFQSplashAd", "onDownloadPaused",String.format("%d,%d,%s,%s",l,l1,s,s1));
    }

    @Override
    public void onDownloadFailed(long l, long l1, String s, String s1) {
        loadListener.splashAd.reportEvent("QFQSplashAd", "onDownloadFailed",String.format("%d,%d,%s,%s",l,l1,s,s1));
    }

    @Override
    public void onDownloadFinished(long l, String s, String s1) {
        // The long argument is left out of this report; only the two strings are joined.
        loadListener.splashAd.reportEvent("QFQSplashAd", "onDownloadFinished",String.format("%s,%s",s,s1));
    }

    @Override
    public void onInstalled(String s, String s1) {
        loadListener.splashAd.reportEvent("QFQSplashAd", "onInstalled",String.format("%s,%s",s,s1));
    }
}
