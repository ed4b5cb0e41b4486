/*
 * Loads full-screen video ads through the Pangle ad manager held by AdSdkManager. With a listener,
 * the loaded ad goes straight to it. Without one, the ad is stored under its ad id in a shared
 * map. pollFullScreenVideoAd removes and returns that stored ad, so each preloaded ad is handed
 * out once. A second listener-less load for the same id before polling replaces the first.
 */
package app.util;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.core.AdSdkManager;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.callback.FullScreenVideoListener;

/**
 * Loads Pangle full-screen videos and keeps one preloaded ad per ad id for the next show
 * (ads.splash.GromoreFullScreenVideoLoader).
 */
public class VideoAdManager {
    public static final VideoAdManager INSTANCE = new VideoAdManager();
    /**
     * Holds at most one ad per ad id, because each put overwrites the earlier entry.
     */
    public final Map<String, TTFullScreenVideoAd> preloaded = new ConcurrentHashMap<>();

    public static VideoAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the preloaded ad of this ad id, or null.
     */
    public TTFullScreenVideoAd pollFullScreenVideoAd(QfqAdInfo adInfo) {
        // Returns null when nothing was preloaded for this id or when it was already taken.
        return preloaded.remove(adInfo.getAdId());
    }

    /**
     * Loads one ad of the given type code (5, full-screen) into the listener; with a null listener
     * it is kept for pollFullScreenVideoAd.
     */
    public void loadAd(QfqAdSlot adSlot, QfqAdInfo adInfo, int type, final FullScreenVideoListener listener) {
        // Without an initialised ad manager, the load fails at once with code 5200; with no
        // listener this failure is silent and nothing is stored.
        if (AdSdkManager.getInstance().getTtAdManager() == null) {
            if (listener != null) {
                listener.onFullScreenVideoAdError(5200, "全屏广告异常");
            }
            return;
        }
        final String adId = adInfo.getAdId();
        // Asks for a single ad; a horizontal slot requests orientation 2 and any other slot
        // requests 1, and the slot's user id goes with the request.
        AdSlot slot = new AdSlot.Builder().setCodeId(adId).setAdCount(1).setImageAcceptedSize(1080, 1920)
                .setOrientation(adSlot.getOrientation() == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL ? 2 : 1)
                .setUserID(adSlot.getUserId()).build();
        AdSdkManager.getInstance().getTtAdManager().createAdNative(AdSdkManager.getInstance().getContext())
                .loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // With no listener, a load error is dropped, and any ad already stored for
                        // this id stays in place.
                        if (listener != null) {
                            listener.onFullScreenVideoAdError(code, message);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        if (listener != null) {
                            listener.onFullScreenVideoAdLoad(ad);
                        } else {
                            // Uses the id captured before the request, so the stored key matches
                            // the id that was asked for.
                            preloaded.put(adId, ad);
                        }
                    }
                });
    }
}
