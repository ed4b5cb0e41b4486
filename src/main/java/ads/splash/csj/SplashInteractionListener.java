/*
 * Passes a shown splash ad's click, show, skip and countdown events to the load listener's
 * callback, reporting each one to the SplashAd2 first.
 */
package ads.splash.csj;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashInteractionListener
        implements TTSplashAd.AdInteractionListener {
    public final SplashLoadListener loadListener;

    public SplashInteractionListener(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }


    @Override
    public void onAdClicked(View view, int i) {
        loadListener.splashAd.reportEvent("QFQSplashAd", "onAdClicked", ""+i);
        loadListener.callback.onAdClicked();
    }

    @Override
    public void onAdShow(View view, int i) {
        loadListener.splashAd.reportEvent("QFQSplashAd", "onAdShow", ""+i);
        // The shown flag stops onAdShow from reaching the callback more than once per SplashAd2,
        // while the report and onChannelShow still run on every show event.
        if (!loadListener.splashAd.isShown()) {
            loadListener.callback.onAdShow();
            loadListener.splashAd.setShown(true);
        }
        loadListener.splashAd.onChannelShow(loadListener.splashAd.getAdInfo().getChannel(), 1);
    }

    @Override
    public void onAdSkip() {
        // A skip reaches the callback as a dismissal, whereas the end of the countdown goes to
        // onTimeout instead.
        loadListener.splashAd.reportEvent("QFQSplashAd", "onAdSkip","");
        loadListener.callback.onAdDismissed();
    }

    @Override
    public void onAdTimeOver() {
        loadListener.splashAd.reportEvent("QFQSplashAd", "onAdTimeOver","");
        loadListener.callback.onTimeout();
    }
}
