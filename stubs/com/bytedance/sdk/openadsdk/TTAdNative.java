// Stand-in for the Pangle ad SDK's TTAdNative (not served here): only the members this app calls. Each
// load answers on the main thread: one placeholder ad, or an error when the slot has no code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The timeout argument is ignored here and onTimeout is never called, unlike the Pangle SDK,
     * which gives up after that many milliseconds and then calls onTimeout.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        AdStandIn.load(slot.codeId, () -> listener.onSplashAdLoad(new TTSplashAd(context)),
                () -> listener.onError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        AdStandIn.load(slot.codeId, () -> listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context))),
                () -> listener.onError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG));
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        AdStandIn.load(slot.codeId, () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd()),
                () -> listener.onError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdStandIn.load(slot.codeId, () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()),
                () -> listener.onError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG));
    }

    /**
     * All three express loads share this one placeholder path here, whereas the Pangle SDK
     * requests a different ad type for each.
     */
    private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
        AdStandIn.load(slot.codeId,
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot))),
                () -> listener.onError(AdStandIn.NO_CODE_ID, AdStandIn.NO_CODE_ID_MSG));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
