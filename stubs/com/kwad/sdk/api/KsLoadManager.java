// Stand-in for the Kuaishou ad SDK's KsLoadManager (not served here): only the members this app calls. Each
// load answers on the main thread: one placeholder ad, or an error when the scene has no position id (0).
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

public class KsLoadManager {
    /**
     * Neither this load nor loadFullScreenVideoAd ever calls onRequestResult here, unlike the
     * Kuaishou SDK, which reports through it how many ads the request returned.
     */
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdStandIn.load(codeId(scene), () -> listener.onSplashScreenAdLoad(new KsSplashScreenAd()),
                () -> listener.onError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG));
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        AdStandIn.load(codeId(scene), () -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd())),
                () -> listener.onError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdStandIn.load(codeId(scene),
                () -> listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd())),
                () -> listener.onError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdStandIn.load(codeId(scene),
                () -> listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd())),
                () -> listener.onError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG));
    }

    private static String codeId(KsScene scene) {
        return scene.posId == 0 ? "" : String.valueOf(scene.posId);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);

        void onRequestResult(int adNumber);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);

        void onRequestResult(int adNumber);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
