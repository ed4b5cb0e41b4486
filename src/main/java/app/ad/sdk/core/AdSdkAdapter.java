package app.ad.sdk.core;

import android.app.Activity;

import app.adsdk.client.tool.model.QfqAdSlot;

/**
 * Creates the ads of each format (SdkHolder.getAdapter(), implemented by ads.splash.AdFactory).
 */
public interface AdSdkAdapter {
    BannerAd loadBanner(QfqAdSlot adSlot, Activity activity);

    SplashAd load(QfqAdSlot adSlot, Activity activity);

    /** A splash from the backup channel that the failed one named. */
    SplashAd load(QfqAdSlot adSlot, String backupChannel, Activity activity);

    FeedAd createFeedAd(QfqAdSlot adSlot, Activity activity);

    InteractionAd loadInteractionAd(QfqAdSlot adSlot, Activity activity);

    AdLoader getAdLoader(Activity activity);

    RewardAdCallback loadRewardAd(QfqAdSlot adSlot, Activity activity);

    /** A reward video from backupChannel after channel failed. */
    RewardAdCallback loadNextRewardAd(QfqAdSlot adSlot, String channel, String backupChannel, Activity activity);

    FullScreenAdLoader loadFullScreenAd(QfqAdSlot adSlot, Activity activity);

    AdLoader2 createLoader(QfqAdSlot adSlot, Activity activity);
}
