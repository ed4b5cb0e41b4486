package core.base.base.ad;

/**
 * A listener of the splash (QfqSplashManager.addListener): the ad shown, then the splash over with
 * its action (0 dismissed, 1 SDK timeout, 2 no ad or error, 3 refused by the filter, 4 load timer).
 */
public interface AdListener {
    void onAdShow(String code);

    void onAdFinished(int action);
}
