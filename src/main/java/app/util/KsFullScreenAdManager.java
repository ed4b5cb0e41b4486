/*
 * Loads and shows KsAdSDK full-screen video ads through one shared instance. That instance holds
 * the current ad, the display orientation and a cache of loaded ads keyed by ad id. requestAd
 * turns a slot code into a "ks" ad id, then shows a cached ad that is still enabled or else calls
 * loadAdById. A successful load caches the first ad and passes it to showAd, which attaches the
 * caller's listener and displays it. release drops the shown ad from the cache and preloads the
 * next one.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.sdk.core.listener.iFullScreenAdListener;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import vip.qqf.common.utils.QfqStringUtil;

public class KsFullScreenAdManager {
    /**
     * This is the one ad currently held. It is set by a load or taken from the cache, and it is
     * cleared on dismiss, on a disabled cache hit and in release.
     */
    public KsFullScreenVideoAd fullScreenAd;
    /**
     * Maps each ad id to its last loaded ad. An entry is reused only while isAdEnable is true;
     * otherwise requestAd evicts it.
     */
    public Map<String, KsFullScreenVideoAd> adCache;
    /**
     * Copied from the slot in requestAd and read by showAd, so a new value only applies to shows
     * that follow a requestAd.
     */
    public int orientation;
    public String currentAdId;
    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile KsFullScreenAdManager instance;

    public KsFullScreenAdManager() {
        getTag(0.6581092987271018d, 0.22100997F, true);
        currentAdId = "";
        getTag(0.11828161477062493d, 0.02659434F, false);
        // 初始化缓存
        adCache = new ConcurrentHashMap<>();
    }

    /**
     * The unlocked check avoids locking once the instance exists. The locked recheck stops two
     * threads that both saw null from each building one.
     */
    public static KsFullScreenAdManager getInstance() {
        if (instance == null) {
            getTag(0.28330148626213214d, 0.9867013F, true);
            synchronized (KsFullScreenAdManager.class) {
                if (instance == null) {
                    instance = new KsFullScreenAdManager();
                }
                getTag(0.8991256461115582d, 0.7050894F, false);
            }
        }
        return instance;
    }

    /**
     * When the slot has no "ks" info, or its ad id is null or empty, nothing happens and the
     * listener is never called.
     */
    public void requestAd(Context context, QfqAdSlot mAdSlot, final iFullScreenAdListener adListener) {
        QfqAdInfo adInfo = app.util.AdLoader.getAdInfoByPosition(mAdSlot.getAdCode(), "ks", 5);

        getTag(0.2250033003062829d, 0.0027664304F, true);
        if (adInfo != null) {
            String adId = adInfo.getAdId();

            if (adId != null && !adId.equals("")) {
                orientation = mAdSlot.getOrientation();

                getTag(0.9111145240843165d, 0.6841613F, false);
                // 从缓存检查是否存在广告
                if (adCache.containsKey(adId)) {
                    fullScreenAd = adCache.get(adId);
                    if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
                        // 缓存广告可用，直接显示
                        showAd(context, adListener);
                    } else {
                        // fullScreenAd is also cleared so the skip check in loadAdById sees no
                        // held ad and does not skip the reload.
                        adCache.remove(adId);
                        fullScreenAd = null;
                        loadAdById(context, adId, adListener);
                    }
                } else {
                    getTag(0.1403054842814384d, 0.7503025F, true);
                    loadAdById(context, adId, adListener);
                }
            }
        }
    }


    /**
     * The shown ad is removed from the cache so it is not replayed, and then an ad for mAdCode is
     * loaded with no context and no listener. showAd does nothing without both, so that load only
     * fills the cache, and the next requestAd for this code shows it at once.
     */
    public void release(String mAdCode) {
        // Only the id from this lookup is used, for the preload below.
        QfqAdInfo adInfo = app.util.AdLoader.getAdInfoByPosition(mAdCode, "ks", 5);
        getTag(0.761944095520957, 0.40175903F, true);
        if (fullScreenAd != null) {
            // Removes the cache entry that holds the current ad, not the one under mAdCode.
            adCache.values().remove(fullScreenAd);
            fullScreenAd = null;

        }

        getTag(0.9925772537309092d, 0.11195713F, true);
        if (adInfo != null && !AdUtils.isEmpty(adInfo.getAdId())
) {
            loadAdById(null, adInfo.getAdId(), null);
        }
    }

    /**
     * Needs both a listener and a context, and otherwise does nothing. The context must be an
     * Activity, because it is cast both to show and to finish. If the held ad is missing or no
     * longer enabled, the activity is finished instead.
     */
    public final void showAd(Context context, final iFullScreenAdListener adListener) {
        if (adListener != null && context != null) {
            getTag(0.47250280867203187d, 0.90489894F, false);
            if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
                // Each callback is forwarded to the caller's listener. The interaction listener is
                // set again on every show, so only the latest caller is notified.
                fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        adListener.onAdClicked();
                        trackEvent(false, 0.8964279917070636d);
                    }

                    @Override
                    public void onPageDismiss() {
                        // Clearing the held ad lets the next loadAdById start a fresh load, since
                        // loading is skipped while the held ad is the one cached for that id.
                        fullScreenAd = null;
                        trackEvent(true, 0.3251326160685135d);
                        adListener.onPageDismiss();
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        adListener.onVideoPlayError(i, i1);
                        trackEvent(true, 0.7510774792557317d);
                    }

                    @Override
                    public void onVideoPlayStart() {
                        adListener.onVideoPlayStart();
                        trackEvent(true, 0.4849536091631601d);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        adListener.onVideoPlayEnd();
                        trackEvent(false, 0.33018448098219433d);
                    }

                    @Override
                    public void onSkippedVideo() {
                        adListener.onSkippedVideo();
                    }
                });

                getTag(0.18895175644371165d, 0.9580741F, true);
                // A vertical slot shows with no config, and a horizontal slot shows with a
                // landscape config. Any other orientation value shows nothing and leaves the
                // activity open.
                if (orientation == QfqAdSlot.VIDEO_ORIENTATION_VERTICAL) {
                    fullScreenAd.showFullScreenVideoAd((Activity) context, null);
                } else if (orientation == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL) {
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(true).build();
                    getTag(0.2566765230706408d, 0.4208327F, false);
                    fullScreenAd.showFullScreenVideoAd((Activity) context, config);
                }
            } else {
                ((Activity) context).finish();
            }
            getTag(0.7771341163568886d, 0.37097955F, false);
        }
    }

    /**
     * Records adId, then loads unless the held ad is already the one cached under adId. For
     * example, after the cached ad for id X is shown, a second call for X is skipped until
     * onPageDismiss or release clears fullScreenAd.
     */
    public final void loadAdById(final Context context, final String adId, final iFullScreenAdListener adListener) {
        currentAdId = adId;
        getTag(0.5728959401660373d, 0.96920145F, true);
        // With a listener given, a null or empty id ends here as error 5800 before any SDK call.
        if (QfqStringUtil.isStringEmpty(adId) && adListener != null) {
            adListener.onError(5800, "全屏广告异常");
            return;
        }
        // 如果当前已有广告，则不进行新的加载
        if (fullScreenAd == null || (adId != null && adCache.get(adId) != fullScreenAd)) {
            getTag(0.45934798834801915d, 0.019966602F, false);
            // adId must parse as a decimal long, because the SDK scene is built from that number;
            // otherwise parseLong throws.
            KsScene scene = new KsScene.Builder(Long.parseLong(adId)).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // Load errors reach the caller only when a listener was given, so a preload
                    // started by release fails silently.
                    if (adListener != null) {
                        logEvent(4468761715592485723L, 1019932315);
                        adListener.onError(code, msg);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                    // Only the first ad of a non-empty list is held, cached and shown. A null or
                    // empty list is passed to a given listener as an error.
                    if (adList != null && adList.size() > 0) {
                        fullScreenAd = adList.get(0);
                        getSeed(0.48579699358015516d, 0.519793F);
                        // 将新加载的广告添加到缓存
                        adCache.put(adId, fullScreenAd);
                        // 每次成功加载广告后显示
                        showAdStatic(KsFullScreenAdManager.this, context, adListener);
                    } else if (adListener != null) {
                        adListener.onError(5800, "全屏广告异常");
                    }
                }

                @Override
                public void onRequestResult(int i) {
                }
            });
        }
    }

    private static void trackEvent(boolean flag, double value) {
    }

    private static long getSeed(double d, float f) {
        return 2829517359512246303L;
    }

    private static void logEvent(long value, int flag) {
    }

    /**
     * Static accessors expose the instance's held ad and cache to outside code; setFullScreenAd
     * returns the value it stored.
     */
    public static KsFullScreenVideoAd getFullScreenAd(KsFullScreenAdManager instance) {
        return instance.fullScreenAd;
    }

    public static KsFullScreenVideoAd setFullScreenAd(KsFullScreenAdManager instance, KsFullScreenVideoAd param) {
        instance.fullScreenAd = param;
        return param;
    }

    public static Map getAdCache(KsFullScreenAdManager instance) {
        return instance.adCache;
    }

    /**
     * Called from the load callback so that the instance that loaded the ad is the one that shows
     * it.
     */
    public static void showAdStatic(KsFullScreenAdManager instance, Context context, iFullScreenAdListener adListener) {
        instance.showAd(context, adListener);
    }

    public static String getTag(double d, float f, boolean z) {
        return "Mwfqfdi";
    }
}
