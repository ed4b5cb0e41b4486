/*
 * Delivers a final splash error to the listener's callback as code 2100 with the slot tag. It is
 * posted to the container view so the callback runs on that view's thread.
 */
package ads.splash;

import ads.splash.csj.SplashLoadListener;

public class ErrorReportRunnable implements Runnable {
    public final SplashLoadListener loadListener;
    public final String message;

    public ErrorReportRunnable(SplashLoadListener loadListener, String message) {
        this.loadListener = loadListener;
        this.message = message;
    }

    @Override
    public void run() {
        loadListener.callback.onError(2100, message, loadListener.splashAd.getSlotTag());
    }
}
