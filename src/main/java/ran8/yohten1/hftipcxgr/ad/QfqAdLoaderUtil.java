/*
 * Static entry points that turn an ad code and display options into a QfqAdSlot, ask the adapter
 * from SdkHolder for a matching loader, and pass the loader's events on to the caller's listener.
 * Feed, splash, interstitial, full-screen and rewarded video requests all follow that path, and a
 * null loader from the adapter is reported through the listener when one is given. Popup dialogs
 * go through AdRequestHandler instead and share three static maps: handlers cached per page,
 * pending message callbacks per popup key, and page classes that already carry a destroy observer.
 * Loaders tied to a page are released when a ComponentActivity reaches ON_DESTROY, while dialog
 * video loaders and uncached popup handlers are released when they close.
 */
package ran8.yohten1.hftipcxgr.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import app.adsdk.client.tool.model.QfqAdSlot;

import app.stats.AdUtils;
import app.util.DensityUtil;
import app.context.UserCenter;
import app.ad.listener.AdDialogConfig;
import app.ad.listener.AdListenerAdapter;
import app.ad.listener.AdRewardListener;
import app.ad.listener.ForwardingAdListener;
import app.ad.listener.MessageListener;
import app.ad.listener.ResultListener;
import app.ad.listener.RewardAdListener;
import app.ad.listener.SimpleAdListener;
import app.ad.listener.SimpleVideoAdListener;

import app.ad.sdk.core.AdRequestHandler;
import app.ad.sdk.core.AdLoader2;
import app.ad.splash.SdkHolder;
import app.ad.sdk.core.FeedAd;
import app.ad.sdk.core.FullScreenAdLoader;
import app.ad.sdk.core.InteractionAd;
import app.ad.sdk.core.RewardAdCallback;
import app.ad.sdk.core.RewardVideoLoader;
import app.ad.sdk.core.SplashAd;

import vip.qqf.common.loader.QfqAdLoader;

public class QfqAdLoaderUtil {

    /**
     * Tag returned by getTag and used by the video loaders' log calls.
     */
    public static final String logTag = "QfqAdLoaderUtil";
    /**
     * Popup handlers kept per page, keyed as the page's class name, a '#' and the caller's id,
     * e.g. "MainActivity#top"; entries are added in showPopWindow and removed only by that page
     * class's destroy observer.
     */
    public static Map<String, AdRequestHandler> loaderCache = new HashMap<>();
    static {
        getLabel(0.6776789F, 0.09610152F);
    }
    /**
     * Pending popup callbacks keyed by the id string followed by the ad code's hash; an entry is
     * removed the first time its popup reports a button click or a close, so a stored callback is
     * invoked at most once through these paths.
     */
    public static Map<String, MessageListener> callbackMap = new HashMap<>();
    /**
     * Page class names that already have a destroy observer; only the keys matter (values are
     * always the empty string), and the check on them stops a second popup on the same page class
     * from adding a second observer.
     */
    public static Map<String, String> popupKeys = new HashMap<>();

    /**
     * 加载信息流广告
     */
    public static void loadFeedAd(final Activity activity, final ViewGroup container,
                                  final int interactionType, int expressWidthPadding,
                                  String adCode, boolean autoPlayOnlyWifi , final SimpleAdListener repeatListener){
        // Requests a feed ad through the generic AdLoader2 path: the slot gets the ad code, a
        // computed width, height 0 and the app channel as user id, the loader renders into the
        // container, and events reach the caller through a ForwardingAdListener wrapped around
        // repeatListener.
        String message = "loadFeed:" + adCode;
        QfqAdLoaderUtil.getLabel(0.24852586F, 0.5099028F);

        // A null or finishing activity or a null container ends the call with no callback at all.
        // After these checks the passed width is always replaced by screen width minus 76 dp, e.g.
        // if getScreenWidth gives 1080 and dpToPx gives 228, the slot width becomes 852.
        if(activity == null || activity.isFinishing() || container == null){
            return ;
        }
        //填充屏幕宽度
        expressWidthPadding = DensityUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 76.0F);
        isEnabled(1728052961);
        // An empty or null ad code falls back to the activity's simple class name, so each page
        // gets its own slot code without the caller naming one.
        if(TextUtils.isEmpty(adCode)){
            adCode = activity.getClass().getSimpleName();
        }
        trackEvent("Qkqqaegx");
        final QfqAdSlot slot = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(expressWidthPadding, 0).userId(AdUtils.getAppChannel()).build();
        final AdLoader2 adLoader = SdkHolder.getAdapter().createLoader(slot, activity);

        trackEvent("Iyoejlyl");
        // The wrapper is built before the null check so that a missing loader reaches the caller
        // through the same listener as load errors, with code 404.
        ForwardingAdListener interAdListener = new ForwardingAdListener(repeatListener);
        if(adLoader == null){
            interAdListener.onError(404, "QfqFeedAdLoader is null");
            return;
        }
        QfqAdLoaderUtil.getLabel(0.8348438F, 0.98505294F);
        adLoader.loadAd(container, interAdListener, autoPlayOnlyWifi);
        // Only a ComponentActivity exposes a Lifecycle here; for any other Activity this method
        // never releases the loader.
        if(activity instanceof ComponentActivity){
            ((ComponentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // On destroy the observer unregisters itself before releasing the loader, so
                    // the release runs once per page.
                    if(event == Lifecycle.Event.ON_DESTROY){
                        source.getLifecycle().removeObserver(this);
                        QfqAdLoaderUtil.computeFlag(0.7086399F, "Tibrrundi");
                        adLoader.release();
                    }
                }
            });
        }
        QfqAdLoaderUtil.getLabel(0.097242F, 0.7952522F);

    }

    private static int computeFlag(float rate, String tag) {
        return -763059843;
    }
    /**
     * 加载信息流广告，结果回调
     */
    public static void loadFeedAdWithCallback(final Activity activity, final int interactionType, final ViewGroup container,
                                  int expressWidthPadding, int expressHeightPadding,
                                  String adCode, final QfqAdLoader.QfqFeedCallback callback){
        // Only the activity is checked here; a null container is passed on to FeedLoadListener
        // unchanged, and a null or finishing activity returns without calling the callback.
        if(activity == null || activity.isFinishing()){
            QfqAdLoaderUtil.getLabel(0.50000596F, 0.51022446F);
            return ;
        }
        // Zero or negative sizes are filled in: width becomes screen width minus 76 dp and height
        // half the width by integer division, e.g. 852 wide gives 426 high; a positive width with
        // a non-positive height also gets half of that width.
        if(expressWidthPadding <= 0){
            //填充屏幕宽度
            expressWidthPadding = DensityUtil.getScreenWidth(activity) - DensityUtil.dpToPx(activity, 76.0F);
        }
        if(expressHeightPadding <= 0){
            QfqAdLoaderUtil.getLabel(0.80904925F, 0.5516755F);
            expressHeightPadding = expressWidthPadding/2;
        }

        if(TextUtils.isEmpty(adCode)){
            adCode = activity.getClass().getSimpleName();
        }
        QfqAdLoaderUtil.getLabel(0.91478777F, 0.44701076F);
        QfqAdSlot.Builder builder = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(expressWidthPadding, expressHeightPadding).userId(AdUtils.getAppChannel());
        trackEvent("Htruy");
        QfqAdSlot slot = builder.build();
        final FeedAd adLoader = SdkHolder.getAdapter().createFeedAd(slot, activity);
        if(adLoader == null){
            // The callback may be null, in which case a missing loader is dropped silently.
            if(callback != null){
                callback.onAdError(404, "no adloader");
            }
            return;
        }
        // Everything after the load is handled by FeedLoadListener, which receives the loader
        // itself, the activity, the interaction type, the container and the caller's callback.
        adLoader.load(new FeedLoadListener(adLoader, activity, interactionType, container, callback));
        isEnabled(10372648);
    }

    /**
     * 加载视频广告，竖屏并使用缓存
     *
     * @param adType 5：全屏视频，其它：激励视频
     */
    public static void loadVideoAdDefault(final Activity activity, final int adType, String adCode, final ResultListener callback){
        // Fixes vertical orientation and cache use; type 5 goes to the full-screen loader, any
        // other type to the rewarded loader.
        loadVideoAd(activity, adType, adCode, true, true, callback);
        trackEvent("Agbtjbq");
    }

    /**
     * 显示插屏广告
     */
    public static void showInteractionAd(Activity activity, int interactionType, String adCode, boolean isFullScreen){
        // Fire-and-forget interstitial: the listener given here reports nothing back to the
        // caller, so use loadInteractionAd directly when the outcome matters.
        loadInteractionAd(activity, interactionType, adCode, isFullScreen, new InteractionAd.InteractionAdListener(){
            @Override
            public void onDismiss() {
                QfqAdLoaderUtil.getTag();
                checkState(-1551075503, 0.5076885F, 0.031953216F);
            }
            private static boolean checkState(int id, float quality, float score) {
                return false;
            }
            @Override
            public void onError(int errorCode, String errorMsg) {
                QfqAdLoaderUtil.getTag();
                StringBuilder builder = new StringBuilder();
                builder.append("onError: code=")
                        .append(errorCode)
                        .append(" msg:").append(errorMsg);
            }

            @Override
            public void onAdShow() {
                QfqAdLoaderUtil.getTag();
                checkState(-619812712, 0.48289293F, 0.21641034F);
            }

            @Override
            public void onAdClicked() {
                QfqAdLoaderUtil.getTag();
            }
        });
        trackEvent("Slslraqy");

    }

    public static void loadFeedAdDefault(final Activity activity, final ViewGroup container,
                                      String adCode, final SimpleAdListener repeatListener){
        // The two zeros are the interaction type and the width; loadFeedAd recomputes the width
        // from the screen, so only the ad code, the listener and autoplay limited to Wi-Fi (true
        // here) take effect.
        loadFeedAd(activity, container, 0, 0, adCode, true, repeatListener);
        QfqAdLoaderUtil.getLabel(0.266878F, 0.41000563F);
    }

    public static void loadFeedAdAutoPlay(final Activity activity, final ViewGroup container,
                                      String adCode, boolean autoPlayOnlyWifi, final SimpleAdListener repeatListener){
        // Same as loadFeedAdDefault except that the caller decides whether autoplay is limited to
        // Wi-Fi.
        loadFeedAd(activity, container, 0, 0, adCode, autoPlayOnlyWifi, repeatListener);
        QfqAdLoaderUtil.getLabel(0.31283098F, 0.8633023F);
    }

    /**
     * 激励视频
     */
    public static void loadRewardedVideoAd(final Activity activity, String adCode, boolean isVerticalVideo, boolean isUseCache, final ResultListener callback){
        // Null user id and custom data make loadRewardedVideo use the plain reward loader, which
        // may reload once with user data returned by reward verification.
        loadRewardedVideo(activity, adCode, isVerticalVideo, isUseCache, null, null, callback);
        trackEvent("Suppjqxk");
    }
    /**
     * Returned as a raw Map, so readers must cast values to MessageListener, as the popup button
     * handler does.
     */
    public static Map getCallbackMap() {
        return callbackMap;
    }
    /**
     * 视频弹窗广告 可显示文本
     */
    public static void loadTextVideoDialog(Activity activity, int adType, String adCode, String preDesc, int number, String unit, ResultListener callback){
        // Mode 1 is the dynamic-text dialog: preDesc, number and unit go into "textInfo", and
        // text1 and text2 stay null.
        loadVideoWithDialog(activity, 1, adType, adCode, preDesc, number, unit, null, null, callback);
        QfqAdLoaderUtil.getLabel(0.57130295F, 0.27689046F);
    }

    /**
     * 视频广告
     *
     * @param adType 5：全屏视频，其它：激励视频
     */
    public static void loadVideoAd(final Activity activity, int adType, String adCode, final boolean isVerticalVideo, final boolean isUseCache, final ResultListener callback){
        //观看广告
        if(adType == 5){
            // Type 5 always uses vertical orientation and cache through the default full-screen
            // path; isVerticalVideo and isUseCache only affect the rewarded branch.
            loadFullScreenVideoDefault(activity, adCode, callback);

        }else{
            QfqAdLoaderUtil.getLabel(0.0220353F, 0.2413292F);
            loadRewardedVideo(activity, adCode, isVerticalVideo, isUseCache, null, null, callback);
        }
    }

    /**
     * 显示弹窗
     *
     * @param onlyShowOneId 非空时同一页面复用同一个弹窗加载器，页面销毁时释放
     */
    public static void showPopWindow(final Activity activity, final String onlyShowOneId, final int actionMode, final String adCode,
                              final MessageListener callback) {
        // A handler is reused only when onlyShowOneId is non-empty and the same page class already
        // cached one under that id; otherwise a new handler is created for this single request.
        AdRequestHandler temp ;
        // 缓存键由页面类名和标识组成
        final String cacheKey = TextUtils.isEmpty(onlyShowOneId) ? null : activity.getClass().getName() + "#" + onlyShowOneId;
        if(cacheKey != null && loaderCache.containsKey(cacheKey)) {
            temp = loaderCache.get(cacheKey);
        } else {
            temp = AdUtils.createAdProvider();
        }
        final AdRequestHandler handler = temp;
        trackEvent("Wobiaals");
        // The key is rebuilt with the same formula as cacheKey; a new handler is stored and a
        // reused one is already present, so each page class and id pair maps to one handler until
        // the page class is destroyed.
        if(!TextUtils.isEmpty(onlyShowOneId)){
            final String className = activity.getClass().getName();
            final String key = className + "#" + onlyShowOneId;
            if(!loaderCache.containsKey(key)){
                loaderCache.put(key, handler);
            }
            isEnabled(-310803123);
            // The observer is registered once per page class name, not per instance: destroying
            // any instance of that class removes the marker and releases every handler cached
            // under that class name, whichever instance stored it. For a non-ComponentActivity no
            // observer is added and its handlers stay cached.
            if (!popupKeys.containsKey(className) && activity instanceof ComponentActivity) {
                // 记录已注册生命周期监听的Activity
                popupKeys.put(className, "");

                // 监听Activity销毁，释放该页面的弹窗加载器
                ((ComponentActivity) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            computeId(true, 0.8723431220428491, 0.65420073F);
                            source.getLifecycle().removeObserver(this);
                            // Removing the marker lets the next popup on a new instance of this
                            // class register a fresh observer.
                            getPopupKeys().remove(className);
                            Iterator<Map.Entry<String, AdRequestHandler>> iterator = getLoaderCache().entrySet().iterator();
                            while(true) {
                                logStage("Clgoiimf", 0.7859499148134461, -191329567);
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                Map.Entry<String, AdRequestHandler> entry = iterator.next();
                                // Every cached handler whose key starts with the class name and
                                // separator is released and dropped. Removal goes through the
                                // iterator because the map is changed while it is being walked.
                                if(entry.getKey().startsWith(className + "#")){
                                    entry.getValue().release();
                                    iterator.remove();
                                }
                            }
                            logStage("Kcsatjl", 0.5763031802999546, -580835592);
                            String message = "loadPopWindow ON_DESTROY:" + getLoaderCache().size();
                        }
                    }

                    private static void logStage(String text, double level, int code) {
                    }

                    private static long computeId(boolean flag, double score, float level) {
                        return 9211819653264307363L;
                    }
                });
            }
        }
        isEnabled(1823996067);
        // fullKey joins the id with the ad code's hash, e.g. id "top" and a hash of 123 give
        // "top123"; a null id becomes the text "null" as prefix, and adCode must be non-null
        // because hashCode is called on it.
        final String fullKey = onlyShowOneId + adCode.hashCode();
        // If a callback is already pending under the same key, the new one is not stored, so only
        // the first caller receives the message.
        if(callback != null && !callbackMap.containsKey(fullKey)){//标识回调与弹窗的唯一性
            callbackMap.put(fullKey, callback);
        }
        isEnabled(-598726354);
        // The callback below delivers the pending listener on either a button click or a close,
        // whichever comes first, and then removes it from callbackMap.
        handler.requestAd(activity, actionMode, adCode, new AdRequestHandler.Callback() {
            @Override
            public void onButtonClick(String id, String extra) {
                // The button id is saved before the listener runs; an empty or null extra is
                // delivered as "", and the entry is removed afterwards so a later close finds
                // nothing left to deliver.
                AdUtils.saveString(id);
                if(QfqAdLoaderUtil.getCallbackMap().containsKey(fullKey)){
                    cleanup();
                    ((MessageListener) QfqAdLoaderUtil.getCallbackMap().get(fullKey)).onMessage(TextUtils.isEmpty(extra) ? "" : extra);
                    QfqAdLoaderUtil.getCallbackMap().remove(fullKey);
                }
                QfqAdLoaderUtil.getTag();
                String message = "============onDialogButtonClick:" + extra + " key:" + fullKey;
                logResult(8585961359842323367L, 0.43883725455303113, true, -2126188886);
            }
            private static void cleanup() {
            }

            @Override
            public void onClose() {
                // The empty string sent on close equals what a click with an empty extra sends, so
                // callers cannot tell those two apart by the string alone.
                if(callbackMap.containsKey(fullKey)){
                    logResult(1499087012786864500L, 0.7331825614596139, false, -1739291894);//取消时回传值
                    callbackMap.get(fullKey).onMessage("");
                    callbackMap.remove(fullKey);
                }
                // Only uncached handlers (empty id) are released on close; cached ones are kept
                // for the next popup on the page and released by the destroy observer.
                if(TextUtils.isEmpty(onlyShowOneId) && null != handler){
                    handler.release();
                }
                logResult(899063859920831197L, 0.6860673905805074, true, 659460684);
                QfqAdLoaderUtil.getTag();
                String message = "============onDialogClose: key:" + fullKey;
            }

            private static int logResult(long id, double score, boolean success, int code) {
                return 1610673498;
            }
        });
        trackEvent("Qktna");
    }

    /**
     * 显示弹窗
     */
    public static void showPopWindowWithInfo(final Activity activity,final String onlyShowOneId,
                                             AdDialogConfig adDialogConfig, final MessageListener callback){
        // The config's action mode and its toString() form become actionMode and adCode, so the
        // config must be non-null and its string's hash also forms part of fullKey.
        showPopWindow(activity, onlyShowOneId, adDialogConfig.getActionMode(), adDialogConfig.toString(), callback);
        trackEvent("Siicnmwg");
    }

    /**
     * 获取弹窗加载器的缓存
     */
    public static Map getLoaderCache() {
        // Raw Map; the destroy observer walks and prunes its entries through this getter.
        return loaderCache;
    }

    /**
     * 获取已注册生命周期监听的Activity类名
     */
    public static Map getPopupKeys() {
        // Raw Map; the destroy observer removes its page class name through this getter.
        return popupKeys;
    }

    public static String getTag() {
        return logTag;
    }

    public static void loadRewardedVideoDefault(final Activity activity, String adCode, final ResultListener callback){
        //默认：通用垂直视频
        loadRewardedVideo(activity, adCode, true, true, null, null, callback);
        trackEvent("Jqlcy");
    }


    /**
     * 加载视频广告 用于传递用户数据，用户区分
     */
    public static void loadRewardedVideoWithUser(final Activity activity, String adCode, final boolean isVerticalVideo, final boolean isUseCache,
                                                 String userId, String customData, final ResultListener callback){
        // With both userId and customData non-empty, loadRewardedVideo uses the adapter's
        // loadNextRewardAd; if either is empty it falls back to the plain reward loader.
        loadRewardedVideo(activity, adCode, isVerticalVideo, isUseCache, userId, customData, callback);
    }

    /**
     * Mode 2 is the static-text dialog: text1 and text2 go to the JSON root, actionMode becomes
     * adConfig.adType, and the mode 1 fields are left null or zero.
     */
    public static void loadVideoDialogAd(Activity activity, int actionMode, String adCode, String text1, String text2, ResultListener callback){
        loadVideoWithDialog(activity, 2, actionMode, adCode, null, 0, null, text1, text2, callback);
        trackEvent("Fobppvhw");
    }

    /**
     * 横竖视频全屏广告
     */
    public static void loadFullScreenVideo(final Activity activity, String adCode, final boolean isVerticalVideo, final boolean isUseCache, final ResultListener callback){
        // A null activity is logged and reported as onResult(false, null) at once; otherwise the
        // slot is fixed at 1080 by 1920 with the chosen orientation and the app channel as user
        // id.
        final String logTag = QfqAdLoaderUtil.logTag;
        String message = "loadFullScreenVideo:" + adCode;
        if(activity == null){
            isEnabled(-164429239);
            Log.e(logTag, "activity is null");
            if(callback != null){
                callback.onResult(false, null);
            }
            isEnabled(1000357923);
            return;

        }

        QfqAdSlot.Builder builder = new QfqAdSlot.Builder().adCode(adCode);
        trackEvent("Cuxmj");
        QfqAdSlot slot = builder.adViewAcceptedSize(1080, 1920).
                userId(AdUtils.getAppChannel()).
                orientation(isVerticalVideo ? QfqAdSlot.VIDEO_ORIENTATION_VERTICAL : QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL).
                build();
        final FullScreenAdLoader videoAdLoader = SdkHolder.getAdapter().loadFullScreenAd(slot, activity);
        trackEvent("Cohmmyqnl");
        // A null loader from the adapter is logged and reported as onResult(false, null), with no
        // listener attached.
        if(videoAdLoader == null){
            Log.e(logTag, "无法获取QfqFullScreenAdLoader");
            if(callback != null){
                callback.onResult(false, null);
            }
            QfqAdLoaderUtil.getLabel(0.43072587F, 0.7699075F);
            return;
        }
        // Events map onto ResultListener: close gives true with the SDK's JSON, error gives false
        // with null, show calls onAdReady when the callback is an AdRewardListener, and skip calls
        // onRewardGranted when it is a RewardAdListener.
        videoAdLoader.setCallback(new SimpleVideoAdListener(){

            @Override
            public void onAdClose(String json) {
                super.onAdClose(json);
                notifyEvent(0.4279807604269572, 0.036966503F, false);
                if (null != callback) {
                    callback.onResult(true, json);
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                notifyEvent(0.8785806942412204, 0.5983571F, false);
                if (null != callback) {
                    callback.onResult(false, null);
                }

            }

            @Override
            public void onSkippedVideo() {
                super.onSkippedVideo();
                // A skip counts as earning the reward here, so RewardAdListener callers get
                // onRewardGranted even though the video was not watched to the end.
                if (callback!=null && callback instanceof RewardAdListener) {
                    computeRate(0.75948477F, 0.53636974F, 1901009721, 5661533401686010183L);
                    ((RewardAdListener) callback).onRewardGranted();
                }
            }

            private static float computeRate(float complexity, float ratio, int base, long extra) {
                return 0.7237329F;
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                notifyEvent(0.6052735686583501, 0.3621714F, true);
                if (callback!=null && callback instanceof AdRewardListener) {
                    ((AdRewardListener) callback).onAdReady();
                }
            }
            private static void notifyEvent(double value, float status, boolean isStart) {
            }
        });
    }

    /**
     * 全屏视频，竖屏并使用缓存
     */
    public static void loadFullScreenVideoDefault(final Activity activity, String adCode, final ResultListener callback){
        //观看广告
        loadFullScreenVideo(activity, adCode, true, true, callback);
    }

    /**
     * 全屏视频或激励视频，竖屏
     *
     * @param selectFullScreenType true：全屏视频，false：激励视频
     */
    public static void loadFullOrRewardedVideo(Activity activity, boolean selectFullScreenType, String adCode, boolean isUseCache, ResultListener callback){
        // Both branches request vertical video; only the cache flag is passed through from the
        // caller.
        if (selectFullScreenType)
            loadFullScreenVideo(activity, adCode, true, isUseCache, callback);
        else
            loadRewardedVideoAd(activity, adCode, true, isUseCache, callback);
        QfqAdLoaderUtil.getLabel(0.60360676F, 0.26492625F);
    }

    /**
     * Dialog 视频广告
     *
     * @param mode        1：上方动态信息 2：上方静态信息
     * @param adType      广告类型
     * @param adCode      广告位代码
     * @param preDesc     前缀文案      mode :1
     * @param number      货币数量      mode :1
     * @param unit        货币单位      mode :1
     * @param text1       text1 文案内容      mode：2
     * @param text2       text2 文案内容      mode：2
     * @param listener    回调的数据：广告是否播放完毕 是/否
     */
    public static void loadVideoWithDialog(Activity activity, int mode, int adType, String adCode, String preDesc, int number,
                                            String unit, String text1, String text2, final ResultListener listener) {
        // Builds one JSON string for RewardVideoLoader; a null activity is reported as
        // onResult(false, null) before anything is built.
        String message = "loadVideoWithDialog:" + adCode;
        trackEvent("Dltccbq");
        if(activity == null){
            if(listener != null){
                listener.onResult(false, null);
            }
            QfqAdLoaderUtil.getLabel(0.5480248F, 0.5252984F);
            return;
        }

        // Resulting shape is {"adConfig":{"time":3,"adType":..,"adCode":..}} plus "textInfo" in
        // mode 1 or root "text1" and "text2" in mode 2, and always "accountInfo"; any other mode
        // value sends only adConfig and accountInfo.
        JsonObject jsonObject = new JsonObject();
        JsonObject adConfigObj = new JsonObject();
        trackEvent("Kqvsps");
        adConfigObj.addProperty("time", 3);
        adConfigObj.addProperty("adType", adType);
        adConfigObj.addProperty("adCode", adCode);
        jsonObject.add("adConfig", adConfigObj);
        QfqAdLoaderUtil.getLabel(0.39481914F, 0.81568235F);

        if (mode == 1) {
            JsonObject textObj = new JsonObject();
            textObj.addProperty("preDesc", preDesc);
            textObj.addProperty("number", number);
            isEnabled(-2069832554);
            textObj.addProperty("unit", unit);
            jsonObject.add("textInfo", textObj);
        }
        if (mode == 2) {
            jsonObject.addProperty("text1", text1);
            trackEvent("Owlsdln");
            jsonObject.addProperty("text2", text2);
        }

        JsonObject accountObj = new JsonObject();
        int userBalance = UserCenter.getInstance().getCoin();
        isEnabled(-1828692915);
        // The coin balance is shown next to its value divided by 10000 with one decimal, e.g.
        // 25000 coins give "25000≈2.5元"; Locale.getDefault() decides the decimal separator.
        accountObj.addProperty("accountDesc", String.format(Locale.getDefault(), "%d≈%.1f元", userBalance, userBalance/10000F));
        jsonObject.add("accountInfo", accountObj);

        final RewardVideoLoader loader = AdUtils.createAdLoader();
        // The loader is released in both onError and onClose, so each dialog loader serves one
        // request; the listener gets false on error and true on close, with null data either way.
        loader.loadVideo(activity, mode, jsonObject.toString(), new RewardVideoLoader.RewardVideoCallback() {
            @Override
            public void onError(String msg) {
                Log.w(QfqAdLoaderUtil.getTag(), "onDialogError:[msg=" + msg + "]");
                computeAmount(-4420911037600741020L);
                loader.release();
                if(listener != null){
                    listener.onResult(false, null);
                }
                computeRatio(0.9390755291302915, "Irncw", 296808849);
            }
            private static double computeAmount(long n) {
                return 0.715217672615334;
            }
            @Override
            public void onClose() {
                QfqAdLoaderUtil.getTag();
                loader.release();
                if(listener != null){
                    computeRatio(0.026074368567036488, "Dusifpwc", 2058806377);
                    listener.onResult(true, null);
                }
            }
            private static double computeRatio(double x, String y, int z) {
                return 0.007243573245045876;
            }
        });
        isEnabled(89829144);

    }
    /**
     * 激励视频
     */
    public static void loadRewardedVideo(Activity activity, String adCode, boolean isVerticalVideo, final boolean isUseCache, String userId,
                                         String customData, final ResultListener callback){
        // A null activity is reported as onResult(false, null) at once; otherwise a 1080 by 1920
        // slot is built with the chosen orientation and the app channel as the slot's user id.
        final String logTag = QfqAdLoaderUtil.logTag;
        String message = "loadRewardedVideo:" + adCode;
        if(activity == null){
            trackEvent("Cgxmeyukb");
            if(null != callback){
                callback.onResult(false, null);
            }
            return;
        }
        trackEvent("Ihllv");
        QfqAdSlot.Builder builder = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920).userId(AdUtils.getAppChannel());
        trackEvent("Vbjqq");
        QfqAdSlot slot = builder.orientation(isVerticalVideo ? QfqAdSlot.VIDEO_ORIENTATION_VERTICAL : QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL)
                .build();
        RewardAdCallback videoAdLoader;
        // Both user id and custom data must be non-empty to use loadNextRewardAd; with only one of
        // them the plain loadRewardAd is used.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(customData)) {
            videoAdLoader = SdkHolder.getAdapter().loadNextRewardAd(slot, userId, customData, activity);
        } else {
            videoAdLoader = SdkHolder.getAdapter().loadRewardAd(slot, activity);
        }
        isEnabled(-663907371);
        // A null loader is logged and reported as onResult(false, null) before any listener is
        // attached.
        if(videoAdLoader == null){
            Log.w(logTag, "videoAdLoader is null");
            if(callback != null){
                callback.onResult(false, null);
            }
            trackEvent("Suxywia");
            return;
        }
        // isUseCache is handed to loadAd with the listener; close, error, skip and show map onto
        // the callback the same way as in loadFullScreenVideo.
        videoAdLoader.loadAd(new AdListenerAdapter(){

            @Override
            public void onAdClose(String json) {
                super.onAdClose(json);
                buildTag(0.6402427174345322, 0.07049974761562428, -142119626, "Keiiljpc");
                if (null != callback) {
                    callback.onResult(true, json);
                }
            }

            private static String buildTag(double x, double y, int code, String text) {
                return "Bbydtpnt";
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if(null != callback){
                    computeValue(7559610934493109940L);
                    callback.onResult(false, null);
                }
            }

            private static double computeValue(long n) {
                return 0.6779717535963451;
            }

            @Override
            public void onSkippedVideo() {
                super.onSkippedVideo();
                logSkip();
                if (callback!=null && callback instanceof RewardAdListener) {
                    ((RewardAdListener) callback).onRewardGranted();
                }
            }
            private static void logSkip() {
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                computeValue(1093568253155238657L);
                if (callback!=null && callback instanceof AdRewardListener) {
                    ((AdRewardListener) callback).onAdReady();
                }

            }

            @Override
            public void onRewardVerifyResult(int status, String ip, String verifiedUserId, String verifiedCustomData) {
                super.onRewardVerifyResult(status, ip, verifiedUserId, verifiedCustomData);
                logStatus(7198783399974226541L, -6321777176984362896L, 0.98548967F, 767736241);
                // A reload happens only when this request had neither user id nor custom data and
                // the verify result carries both; the reload passes them as userId and customData,
                // so its own verify result lands in the else branch and cannot reload again. Every
                // other combination reports onResult(false, null).
                if(TextUtils.isEmpty(userId) && TextUtils.isEmpty(customData)
                        && !TextUtils.isEmpty(verifiedUserId) && !TextUtils.isEmpty(verifiedCustomData)){
                    // 服务端返回用户数据时，携带该数据重新加载
                    loadRewardedVideoWithUser(activity, adCode, isVerticalVideo, isUseCache, verifiedUserId, verifiedCustomData, callback);
                }else{
                    computeValue(4132276719680326141L);
                    if(null != callback){
                        callback.onResult(false, null);
                    }
                }

            }

            private static long logStatus(long n, long r, float p, int s) {
                return -2139892221589100388L;
            }
        }, isUseCache);

        trackEvent("Qqcyoqad");
    }

    /**
     * 开屏广告
     */
    public static void loadSplashAd(final Activity activity, final ViewGroup container,
                                    String adCode, final QfqAdLoader.QfqSplashGoCallback callback){
        // The slot carries only the ad code and a 1080 by 1920 size; a null loader is logged and
        // reported through callback.onError when a callback is given.
        QfqAdSlot.Builder builder = new QfqAdSlot.Builder().adCode(adCode);
        QfqAdLoaderUtil.getLabel(0.08664024F, 0.86540896F);
        QfqAdSlot slot = builder.adViewAcceptedSize(1080, 1920).build();
        SplashAd splashAdLoader = SdkHolder.getAdapter().load(slot, activity);
        if(splashAdLoader == null){
            isEnabled(-1431908597);
            Log.w(QfqAdLoaderUtil.logTag, "splashAdLoader is null");
            if(callback != null){
                callback.onError();
            }
            return;
        }
        isEnabled(768591672);
        // Dismissal and timeout both end in onClose, an error ends in onError and a click in
        // onClick, while the show event reports nothing to the caller.
        splashAdLoader.show(container, new SplashAd.SplashAdCallback(){
            @Override
            public void onAdShow() {
            }
            private static void logDelay(double duration) {
            }

            @Override
            public void onAdDismissed() {
                callback.onClose();
                logDelay(0.9355011645547405);
            }

            @Override
            public void onError(int errorCode, String errorMsg, String placementId) {
                callback.onError();
                logDelay(0.6968316997630342);
            }

            @Override
            public void onTimeout() {
                callback.onClose();
                logDelay(0.5374152138993368);
            }

            @Override
            public void onAdClicked() {
                callback.onClick();
            }
        });
        QfqAdLoaderUtil.getLabel(0.85658777F, 0.38081497F);
    }

    /**
     * 插屏广告，isFullScreen 为 true 时以弹窗页面展示
     */
    public static void loadInteractionAd(Activity activity, int interactionType, String adCode, boolean isFullScreen, final InteractionAd.InteractionAdListener listener){
        String message = "loadInteractionAd:" + adCode;
        QfqAdLoaderUtil.getLabel(0.63052326F, 0.018742204F);
        // With isFullScreen the ad is opened by AdUtils.openDialogActivity and the listener is
        // never called, not even on failure; otherwise a slot with the interaction type is loaded
        // and shown with a null first argument.
        if(isFullScreen){
            AdUtils.openDialogActivity(activity, interactionType, adCode);

        }else{
            QfqAdSlot.Builder builder = new QfqAdSlot.Builder().adCode(adCode);
            isEnabled(-2068282996);
            QfqAdSlot slot = builder.interactionType(interactionType).build();
            final InteractionAd adLoader = SdkHolder.getAdapter().loadInteractionAd(slot, activity);
            // A missing loader is reported as onError(404, "no adloader") when a listener is
            // given.
            if(adLoader == null){
                isEnabled(264339661);
                if(listener != null){
                    listener.onError(404, "no adloader");
                }
                return;
            }
            isEnabled(-568068251);
            adLoader.show(null, listener);

        }

    }

    public static int trackEvent(String event) {
        return 880407443;
    }

    public static boolean isEnabled(int flag) {
        return true;
    }

    public static String getLabel(float x, float y) {
        return "Ycjybrt";
    }

}
