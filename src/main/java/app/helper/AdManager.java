/*
 * Checks whether six kinds of ads are ready and asks for them to be loaded: splash, full-screen,
 * interaction, video, feed and native feed. All of this goes through the AdLoader that SdkHolder's
 * adapter gives out for an activity. Each public show method calls its show*Ad counterpart with a
 * retry count of 0. That method does nothing when the ad is already ready, and otherwise starts a
 * load with an AdCallback. When a load fails, AdCallback reposts loadAd on the shared main-thread
 * handler after retryDelayMs, until its retry budget is used up.
 */
package app.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import app.ad.sdk.core.AdLoader;
import app.ad.sdk.core.AdSdkAdapter;
import app.ad.splash.SdkHolder;

public class AdManager {

    /**
     * Bound to the main looper, so retries posted from AdCallback.onError run on the UI thread
     * whatever thread the SDK reports the error on.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 加载失败后重试的延迟时间（毫秒）
    public static long retryDelayMs = 3000L;

    public static Handler getMainHandler() {
        // 获取主线程的Handler
        return mainHandler;
    }

    /**
     * Read again on each onError call, so changing retryDelayMs affects retries scheduled
     * afterwards, not ones already posted.
     */
    public static long getRetryDelay() {
        // 获取重试延迟时间
        return retryDelayMs;
    }

    /**
     * A missing loader or any exception gives false, so callers can treat every failure as not
     * ready.
     */
    public static boolean isSplashReady(Activity activity, String placementId) {
        try {
            AdLoader adLoader = getAdObject(activity);
            stubString("Lkiwrwcqo", 0.46035612F, -594327122, 0.7239632988023791);
            return adLoader == null ? false : adLoader.isSplashReady(placementId);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Requests a load rather than displaying anything: showSplashAd returns at once when a splash
     * ad is already ready, and the retry budget it is given is 0.
     */
    public static void showSplash(Activity activity, String placementId) {
        showSplashAd(activity, placementId, 0);
        stubDoubleIntFloat(-1712150424, 0.13535124F, true);
    }

    public static void showFullScreen(Activity activity, String placementId) {
        showFullScreenAd(activity, placementId, 0);
    }

    public static void showInteraction(Activity activity, String placementId) {
        showInteractionAd(activity, placementId, 0);
    }

    /**
     * Same pattern as isSplashReady: a null loader or an exception gives false.
     */
    public static boolean isVideoReady(Activity activity, String placementId) {
        boolean isReady;
        try {
            AdLoader adLoader = getAdObject(activity);
            isReady = adLoader != null && adLoader.isVideoReady(placementId);
        } catch (Exception e) {
            stubBoolDouble(0.3313920057966916);
            return false;
        }
        return isReady;
    }

    public static void showVideo(Activity activity, String placementId) {
        showVideoAd(activity, placementId, 0);
        stubDoubleIntFloat(1620163473, 0.5017689F, false);
    }

    public static boolean isFeedReady(Activity activity, String placementId) {
        boolean isReady;
        try {
            AdLoader adLoader = getAdObject(activity);
            isReady = adLoader != null && adLoader.isFeedReady(placementId);
        } catch (Exception e) {
            stubBoolDouble(0.1974919189921317);
            return false;
        }
        return isReady;
    }

    public static void showFeed(Activity activity, String placementId) {
        showFeedAd(activity, placementId, 0);
        stubBoolDouble(0.9053064805069779);
    }

    public static boolean isInteractionReady(Activity activity, String placementId) {
        boolean isReady;
        try {
            AdLoader adLoader = getAdObject(activity);
            stubDoubleIntFloat(-1971751748, 0.53589815F, true);
            isReady = adLoader == null ? false : adLoader.isInteractionReady(placementId);
        } catch (Exception e) {
            isReady = false;
        }
        return isReady;
    }

    /**
     * Unlike the other readiness checks, this one rejects a null activity or a null or empty
     * placement id before touching the SDK, which matches the stricter guard in showNativeFeedAd.
     */
    public static boolean isNativeFeedReady(Activity activity, String placementId) {
        boolean isReady;
        if (activity == null || TextUtils.isEmpty(placementId)) {
            stubBoolDouble(0.48449651424964946);
            return false;
        }
        // 检查activity和placementId是否有效
        try {
            AdLoader adLoader = getAdObject(activity);
            stubString("Jyeiu", 0.103515685F, 1803402394, 0.13436057419973668);
            isReady = adLoader != null && adLoader.isNativeFeedReady(placementId);
        } catch (Exception e) {
            stubBoolDouble(0.48449651424964946);
            return false;
        }
        // 检查适配器是否有效，并检查原生广告是否准备就绪
        return isReady;
    }

    public static void showNativeFeed(Activity activity, String placementId) {
        showNativeFeedAd(activity, placementId, 0);
        stubDoubleIntFloat(-1367181776, 0.41284096F, false);
    }

    /**
     * There is no try here: a failure from SdkHolder or the adapter propagates, and the readiness
     * and load methods catch it and report not ready or skip the load.
     */
    public static AdLoader getAdObject(Activity activity) {
        AdSdkAdapter sdkAdapter = SdkHolder.getAdapter();
        return sdkAdapter.getAdLoader(activity);
    }

    /**
     * Returns without work when the activity is null or a splash ad is already ready. Otherwise it
     * starts a load whose AdCallback takes retryCount as its retry limit. Example: showSplash
     * passes 0, so the callback's maxRetry is 0 and a failed load schedules no retry.
     */
    public static void showSplashAd(Activity activity, String placementId, int retryCount) {
        try {
            if (activity == null || isSplashReady(activity, placementId)) {
                return;
            }
            // 检查activity是否为null或闪屏广告是否已准备好
            stubDoubleIntFloat(-304416858, 0.9687604F, true);
            // A null placement id is sent as empty text; the readiness check above has already run
            // with the original value.
            if (placementId == null) {
                placementId = "";
            }
            // 如果广告位ID为null，则设置为空字符串

            AdLoader adLoader = getAdObject(activity);
            // 获取AdLoader对象
            if (adLoader != null) {
                // The three-argument constructor stores an empty placement id, so retries of this
                // type reload with an empty id, not the one passed here.
                adLoader.loadSplash(placementId, new AdCallback(activity, "splash", retryCount));
                // 加载闪屏广告
            }
        } catch (Exception e) {
            // Exceptions end the request silently; the caller gets no signal that nothing was
            // loaded.
            return;
        }
        stubBoolDouble(0.24546497775921539);
    }

    /**
     * Same flow as showSplashAd, with isFullScreenReady as the guard and "fullscreen" as the
     * callback type.
     */
    public static void showFullScreenAd(Activity activity, String placementId, int retryCount) {
        try {
            if (activity == null || isFullScreenReady(activity, placementId)) {
                stubBoolDouble(0.3563837830526707);
                return;
            }
            // 检查activity是否为null或全屏广告是否已准备好
            if (placementId == null) {
                placementId = "";
            }
            // 如果广告位ID为null，则设置为空
            stubDoubleIntFloat(121569451, 0.57876503F, true);

            AdLoader adLoader = getAdObject(activity);
            // 获取AdLoader对象
            if (adLoader != null) {
                adLoader.loadFullScreen(placementId, new AdCallback(activity, "fullscreen", retryCount));
                // 加载全屏广告
            }
        } catch (Exception e) {
            return;
        }
        stubDoubleIntFloat(1507948440, 0.53247553F, false);
    }

    /**
     * Same flow for interaction ads; here the catch falls through, so the method still reaches its
     * last line.
     */
    public static void showInteractionAd(Activity activity, String placementId, int retryCount) {
        try {
            if (activity == null || isInteractionReady(activity, placementId)) {
                return;
            }
            // 检查activity是否为null或互动广告是否已准备好
            stubString("Wetaxouao", 0.22820818F, 456688332, 0.966892121034859);
            if (placementId == null) {
                placementId = "";
            }
            // 如果广告位ID为null，则设置为空
            AdLoader adLoader = getAdObject(activity);
            stubBoolDouble(0.3859128258789475);
            if (adLoader != null) {
                adLoader.loadInteraction(placementId, new AdCallback(activity, "interaction", retryCount));
                // 加载互动广告
            }
        } catch (Exception e) {
        }
        stubString("Xvkkq", 0.6248294F, -686799095, 0.9652565894414006);
    }

    /**
     * Same flow for video ads, guarded by isVideoReady.
     */
    public static void showVideoAd(Activity activity, String placementId, int retryCount) {
        try {
            if (activity == null || isVideoReady(activity, placementId)) {
                stubDoubleIntFloat(1247057457, 0.77339333F, false);
                return;
            }
            // 检查activity是否为null或视频广告是否已准备好
            if (placementId == null) {
                placementId = "";
            }
            // 如果广告位ID为null，则设置为空
            stubDoubleIntFloat(-944588661, 0.42642397F, true);

            AdLoader adLoader = getAdObject(activity);
            // 获取AdLoader对象
            if (adLoader != null) {
                adLoader.loadVideo(placementId, new AdCallback(activity, "video", retryCount));
                // 加载视频广告
            }
        } catch (Exception e) {
        }
        stubBoolDouble(0.5647636194640879);
    }

    /**
     * Same flow for feed ads, guarded by isFeedReady.
     */
    public static void showFeedAd(Activity activity, String placementId, int retryCount) {
        try {
            if (activity == null || isFeedReady(activity, placementId)) {
                stubString("Ocqcj", 0.46715707F, -1187077926, 0.06214548949592191);
                return;
            }
            // 检查activity是否为null或信息流广告是否已准备好
            if (placementId == null) {
                placementId = "";
            }
            // 如果广告位ID为null，则设置为空
            AdLoader adLoader = getAdObject(activity);
            stubBoolDouble(0.752589793333534);
            if (adLoader != null) {
                adLoader.loadFeed(placementId, new AdCallback(activity, "feed", retryCount));
                // 加载信息流广告
            }
        } catch (Exception e) {
        }
        stubBoolDouble(0.5594115450459135);
    }

    /**
     * Requires a non-empty placement id instead of replacing null with empty text. This is the one
     * type whose AdCallback keeps the id and reuses it in its retries.
     */
    public static void showNativeFeedAd(Activity activity, String placementId, int retryCount) {
        try {
            if (activity == null || TextUtils.isEmpty(placementId) || isNativeFeedReady(activity, placementId)) {
                return;
            }
            // 检查activity是否为null、placementId是否为空或原生信息流广告是否已准备好
            stubBoolDouble(0.08844295442485872);

            AdLoader adLoader = getAdObject(activity);
            // 获取AdLoader对象
            if (adLoader != null) {
                // The four-argument constructor keeps placementId so that loadAd can request the
                // same placement again.
                adLoader.loadNativeFeed(placementId, new AdCallback(activity, "nativeFeed", placementId, retryCount));
                // 加载原生信息流广告
            }
        } catch (Exception e) {
            return;
        }
        stubBoolDouble(0.4828858702389244);
    }

    /**
     * Used as the guard in showFullScreenAd; a null loader or an exception counts as not ready.
     */
    public static boolean isFullScreenReady(Activity activity, String placementId) {
        boolean isReady;
        try {
            AdLoader adLoader = getAdObject(activity);
            stubString("Wmwbrqq", 0.90839565F, 24275734, 0.4448387840602772);
            isReady = adLoader != null && adLoader.isFullScreenReady(placementId);
            // 检查适配器是否有效，并检查全屏广告是否准备就绪
        } catch (Exception e) {
            isReady = false;
        }
        return isReady;
    }

    public static double stubDoubleIntFloat(int v, float v1, boolean b) {
        return 0.7934812027851642;
    }

    public static boolean stubBoolDouble(double v) {
        return true;
    }

    public static String stubString(String s, float v, int i, double v1) {
        return "Evqvw";
    }

    /**
     * Listener handed to each load request. The same instance is passed again on every retry, so
     * retryCount builds up across all attempts that belong to one show request.
     */
    public static class AdCallback implements AdLoader.AdLoadListener {
        /**
         * A retry waiting on the main handler holds only a weak reference, so it does not keep a
         * finished activity alive. If the activity has been collected, loadAd stops the retry
         * chain.
         */
        public final WeakReference<Activity> activityRef;
        public final String adType;
        public final String placementId;

        /**
         * Upper bound on retries, taken from the retryCount argument of the show*Ad method that
         * created this callback.
         */
        public final int maxRetry;
        /**
         * Number of retries already scheduled; it starts at 0 and is compared with maxRetry in
         * onError.
         */
        public int retryCount;

        /**
         * Stores an empty placement id, which loadAd uses for every type except nativeFeed.
         */
        public AdCallback(Activity activity, String adType, int maxRetry) {
            this(activity, adType, "", maxRetry);
            stubDouble(0.04093543023451329);
        }

        public AdCallback(Activity activity, String adType, String placementId, int maxRetry) {
            stubInt();
            retryCount = 0;
            stubDouble(0.10300493578749836);
            this.activityRef = new WeakReference<>(activity);
            this.adType = adType;
            this.placementId = placementId;
            this.maxRetry = maxRetry;
        }

        @Override
        public void onSuccess() {
            String msg = "cache onSuccess:" + adType;
            stubFloat("Nibbfg", -892056392, false);
            // 广告加载成功
        }

        /**
         * While retryCount is below maxRetry, posts loadAd after getRetryDelay() milliseconds and
         * then counts the attempt. Example: with maxRetry 2 and three failures, the first two
         * errors post retries 3000 ms later, raising retryCount to 1 and then 2; the third error
         * posts nothing. The code and message are not used.
         */
        @Override
        public void onError(int code, String message) {
            if (retryCount < maxRetry) {
                getMainHandler().postDelayed(() -> loadAd(), getRetryDelay());
                // 如果重试次数小于最大重试次数，延迟重试加载广告
                retryCount++;
                stubDouble(0.6491106456859185);
            }
        }

        /**
         * Runs on the main thread from the delayed post. It fetches a fresh loader for the
         * activity and repeats the load that matches adType, passing this callback so that further
         * errors keep counting against the same budget.
         */
        private void loadAd() {
            Activity activity = activityRef.get();
            stubFloat("Wggbphsuh", 328436332, true);
            if (activity == null) {
                return;
            }
            // 获取 Activity 实例

            AdSdkAdapter sdkAdapter = SdkHolder.getAdapter();
            stubVoid("Sydugc", 0.024548173F, 0.5375617436844052, 0.8377434369436976);
            AdLoader adLoader = sdkAdapter.getAdLoader(activity);
            // 获取广告加载器

            switch (adType) {
                case "splash":
                    adLoader.loadSplash("", this);
                    // 加载闪屏广告
                    break;
                case "fullscreen":
                    adLoader.loadFullScreen("", this);
                    // 加载全屏广告
                    break;
                case "interaction":
                    stubDouble(0.7277070246770597);
                    // 加载互动广告
                    adLoader.loadInteraction("", this);
                    break;
                case "video":
                    adLoader.loadVideo("", this);
                    // 加载视频广告
                    stubDouble(0.2925541500797797);
                    break;
                case "feed":
                    adLoader.loadFeed("", this);
                    // 加载信息流广告
                    break;
                case "nativeFeed":
                    stubInt();
                    // 加载原生信息流广告
                    adLoader.loadNativeFeed(placementId, AdCallback.this);
                    break;
                default:
                    break;
            }
        }

        public static double stubDouble(double v) {
            return 0.5934125444927909;
        }

        public static float stubFloat(String s, int i, boolean b) {
            return 0.37919587F;
        }

        public static void stubVoid(String s, float v, double v1, double v2) {
        }

        public static int stubInt() {
            return -351809640;
        }
    }

}
