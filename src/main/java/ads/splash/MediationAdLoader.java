/*
 * Implements AdLoader by preloading ads per ad code so they can later be shown from the cache.
 * Each load method builds a QfqAdSlot and gets an ad object from AdFactory, or for splash from the
 * SdkHolder adapter. If that object is an AdAdapter, its loadAd is called and success or error is
 * passed straight to the caller's AdLoadListener; otherwise the listener gets error 500 with a
 * fixed message. The readiness checks resolve the ad info for a code and ask AdCache whether an
 * entry exists for its channel, type and ad id. Every load method returns this, so calls can be
 * chained.
 */
package ads.splash;

import android.app.Activity;

import app.ad.sdk.core.AdAdapter;
import app.ad.sdk.core.AdLoader;
import app.ad.sdk.core.AdLoader2;
import app.ad.splash.SdkHolder;
import app.ad.sdk.core.FeedAd;
import app.ad.sdk.core.FullScreenAdLoader;
import app.ad.sdk.core.InteractionAd;
import app.ad.sdk.core.RewardAdCallback;
import app.ad.sdk.core.SplashAd;
import app.ad.sdk.core.callback.LoadCallback;
import app.ad.splash.AdFactory;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;

public class MediationAdLoader implements AdLoader{
    /**
     * Used to create every ad object and, in the feed loaders, to read the screen's display
     * metrics.
     */
    public final Activity activity;

    public MediationAdLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public AdLoader loadFullScreen(String adCode, final AdLoadListener listener) {
        // Full-screen ads request an accepted size of 1080 by 1920 pixels.
        final FullScreenAdLoader ad = AdFactory.createRewardAd(new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920).build(), activity);
        // A null result fails the instanceof test as well, so a factory that returns nothing also
        // ends in the 500 error.
        if (ad instanceof AdAdapter) {
            ((AdAdapter) ad).loadAd(new LoadCallback() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        } else {
            if (listener != null)
                listener.onError(500, "未实现缓存加载");
        }
        // Returns at once; the listener may be called later, when the adapter finishes loading.
        return this;
    }

    @Override
    public AdLoader loadInteraction(String adCode, final AdLoadListener listener) {
        // Interaction ads request interactionType 1 and set no accepted size.
        InteractionAd ad = AdFactory.createAd(
                new QfqAdSlot.Builder().adCode(adCode).interactionType(1).build(),
                activity);
        if (ad instanceof AdAdapter) {
            ((AdAdapter) ad).loadAd(new LoadCallback() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        } else {
            if (listener != null)
                listener.onError(500, "未实现缓存加载");
        }
        return this;
    }

    @Override
    public AdLoader loadSplash(String adCode, final AdLoadListener listener) {
        // Splash is the only path that gets its ad from the SdkHolder adapter instead of
        // AdFactory.
        SplashAd ad = SdkHolder.getAdapter().load(
                new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920).build(),
                activity);
        if (ad instanceof AdAdapter) {
            ((AdAdapter) ad).loadAd(new LoadCallback() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }

                }
            });
        } else {
            if (listener != null)
                listener.onError(500, "未实现缓存加载");
        }
        return this;
    }

    @Override
    public AdLoader loadVideo(String adCode, final AdLoadListener listener) {
        // The reward video is obtained through AdFactory.loadSplashDefault, typed as
        // RewardAdCallback, with the same 1080 by 1920 size.
        RewardAdCallback ad = AdFactory.loadSplashDefault(
                new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920).build(),
                activity);
        if (ad instanceof AdAdapter) {
            ((AdAdapter) ad).loadAd(new LoadCallback() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });
        } else {
            if (listener != null)
                listener.onError(500, "未实现缓存加载");
        }
        return this;
    }

    @Override
    public AdLoader loadFeed(String adCode, final AdLoadListener listener) {
        // If anything in this block throws, the Throwable is caught and reported to the listener
        // as error 500. The method still returns this.
        try {
            // Screen width minus a 76dp margin
            int screenWidthPx = activity.getResources().getDisplayMetrics().widthPixels;
            int paddingDp = 76;
            // The 76dp margin is converted to pixels with rounding; at density 3.0 that is 3.0 ×
            // 76 + 0.5 = 228.5, truncated to 228, so a 1080-pixel-wide screen gives a view width
            // of 852.
            int px = (int) (activity.getResources().getDisplayMetrics().density * paddingDp + 0.5f);
            int expressViewWidth = screenWidthPx - px;
            // The requested height is always 0; only the width is computed.
            int expressViewHeight = 0;

            LoadCallback adListener = new LoadCallback() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            };
            // Feed ads come from AdFactory.createInterstitialAd with the computed width.
            AdLoader2 ad = AdFactory.createInterstitialAd(
                    new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(expressViewWidth, expressViewHeight).build(),
                    activity);
            if (ad instanceof AdAdapter) {
                ((AdAdapter) ad).loadAd(adListener);
            } else {
                if (listener != null)
                    listener.onError(500, "未实现缓存加载");
            }

        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(500, String.valueOf(e));
            }
        }
        return this;
    }

    @Override
    public AdLoader loadNativeFeed(String adCode, final AdLoadListener listener) {
        // If anything in this block throws, the Throwable is caught and reported to the listener
        // as error 500.
        try {
            // Screen width minus a 76dp margin
            int screenWidthPx = activity.getResources().getDisplayMetrics().widthPixels;
            int paddingDp = 76;
            int px = (int) (activity.getResources().getDisplayMetrics().density * paddingDp + 0.5f);
            int expressViewWidth = screenWidthPx - px;
            int expressViewHeight = 0;

            LoadCallback adListener = new LoadCallback() {
                @Override
                public void onError(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            };
            // Native feed uses AdFactory.createSlotAd but the same size arithmetic and error
            // handling as loadFeed.
            FeedAd ad = AdFactory.createSlotAd(
                    new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(expressViewWidth, expressViewHeight).build(),
                    activity);
            if (ad instanceof AdAdapter) {
                ((AdAdapter) ad).loadAd(adListener);
            } else {
                if (listener != null)
                    listener.onError(500, "未实现缓存加载");
            }

        } catch (Throwable e) {
            if (listener != null) {
                listener.onError(500, String.valueOf(e));
            }
        }
        return this;
    }

    // Looks up the ad info for the code and asks the cache whether it holds a loaded ad of this type
    public final boolean isCached(String adCode, int type) {
        QfqAdInfo adInfo = app.util.AdLoader.loadAdInfo(adCode, type);
        String channel = adInfo.getChannel();
        String adId = adInfo.getAdId();
        // A null ad id is normalised to the empty string, the same rule AnyThinkInterstitialAd
        // uses when it builds its cache key, so lookups match stored entries.
        return AdCache.isCacheValid(channel, type, adId == null ? "" : adId);
    }

    /**
     * Type codes used below are 0 for feed and native feed, 1 for splash, 3 for interstitial, 4
     * for reward video and 5 for full-screen video.
     */
    @Override
    public boolean isFeedReady(String adCode) {
        return isCached(adCode, 0);
    }

    @Override
    public boolean isSplashReady(String adCode) {
        return isCached(adCode, 1);
    }

    @Override
    public boolean isVideoReady(String adCode) {
        return isCached(adCode, 4);
    }

    @Override
    public boolean isNativeFeedReady(String adCode) {
        // Native feed shares type 0 with feed, so both checks give the same answer for the same ad
        // code.
        return isCached(adCode, 0);
    }
    @Override
    public boolean isInteractionReady(String adCode) {

        // Type 3 matches the type AnyThinkInterstitialAd passes to its reporter and AdCache.
        return isCached(adCode, 3);
    }

    @Override
    public boolean isFullScreenReady(String adCode) {
        // Full-screen video is checked under type 5, separate from reward video under type 4.
        return isCached(adCode, 5);
    }
}
