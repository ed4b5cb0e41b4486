/*
 * Adapts the AdSdkAdapter interface to static factory methods on app.ad.splash.AdFactory, a
 * different class with the same simple name. Each method passes its slot and activity straight
 * through and returns the result unchanged. The two exceptions first write to the slot. The
 * adapter and target method names often differ, so go by the call each method makes rather than
 * its own name.
 */
package ads.splash;

import android.app.Activity;

import app.ad.sdk.core.AdLoader;
import app.ad.sdk.core.AdLoader2;
import app.ad.sdk.core.AdSdkAdapter;
import app.ad.sdk.core.BannerAd;
import app.ad.sdk.core.FeedAd;
import app.ad.sdk.core.FullScreenAdLoader;
import app.ad.sdk.core.InteractionAd;
import app.ad.sdk.core.RewardAdCallback;
import app.ad.sdk.core.SplashAd;
import app.adsdk.client.tool.model.QfqAdSlot;

public class AdFactory implements AdSdkAdapter {

    @Override
    public BannerAd loadBanner(QfqAdSlot adSlot, Activity activity) {
        // Banner requests are served by the static createFeedAd, so its return type must stay
        // assignable to BannerAd.
        return app.ad.splash.AdFactory.createFeedAd(adSlot, activity);
    }

    @Override
    public SplashAd load(QfqAdSlot adSlot, Activity activity) {
        return app.ad.splash.AdFactory.loadCsjAd(adSlot, activity);
    }

    @Override
    public FeedAd createFeedAd(QfqAdSlot adSlot, Activity activity) {
        return app.ad.splash.AdFactory.createSlotAd(adSlot, activity);
    }

    @Override
    public InteractionAd loadInteractionAd(QfqAdSlot adSlot, Activity activity) {
        return app.ad.splash.AdFactory.createAd(adSlot, activity);
    }

    @Override
    public AdLoader getAdLoader(Activity activity) {
        return app.ad.splash.AdFactory.createHelper(activity);
    }

    @Override
    public RewardAdCallback loadRewardAd(QfqAdSlot adSlot, Activity activity) {
        return  app.ad.splash.AdFactory.loadSplashDefault(adSlot, activity);
    }

    @Override
    public SplashAd load(QfqAdSlot adSlot, String splashSlotTag, Activity activity) {
        // setParam(1) changes the caller's QfqAdSlot before forwarding, so the caller sees the new
        // value after this returns; the two-argument load leaves the slot untouched.
        adSlot.setParam(1);
        return  app.ad.splash.AdFactory.loadWithPlacement(adSlot,splashSlotTag,activity);
    }

    @Override
    public FullScreenAdLoader loadFullScreenAd(QfqAdSlot adSlot, Activity activity) {
        return app.ad.splash.AdFactory.createRewardAd(adSlot, activity);
    }

    @Override
    public AdLoader2 createLoader(QfqAdSlot adSlot, Activity activity) {
        return app.ad.splash.AdFactory.createInterstitialAd(adSlot, activity);
    }

    @Override
    public RewardAdCallback loadNextRewardAd(QfqAdSlot adSlot, String channel, String ext, Activity activity) {
        // Sets the same param as the tagged splash load and also records channel on the slot; only
        // ext is passed on as an argument.
        adSlot.setParam(1);
        adSlot.setErrChannel(channel);
        return app.ad.splash.AdFactory.loadSplash(adSlot,ext,activity);
    }
}
