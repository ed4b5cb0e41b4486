/*
 * Reports the lifecycle of one ad slot to analytics and arms an optional load timeout for it.
 * Subclasses create `reporter` first, then pass each SDK callback to `reportEvent`. `reportEvent`
 * routes the callback by method name into three kinds of output: splash timing events, tracker
 * events built by `sendEventData`, and a cloned `reporter` record. The static
 * `AppFlags.initialized` flag, which `onChannelShow` also sets, decides whether a click counts as
 * valid. The static `mainHandler` is shared by every instance.
 */
package ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

import statusload.widget.core.base.LoadingStatusManager;
import app.ads.core.AdSdkManager;
import app.stats.SensorsTracker;
import app.util.AdUtils;
import app.context.ApiUrls;
import app.util.AppFlags;

public class BaseAdController {

    public QfqAdSlot adSlot;
    public QfqAdInfo adInfo;
    public String slotTag;
    public WeakReference<Activity> activityRef;
    /**
     * Created only when the constructor gets timeoutEnable true; while it stays null,
     * `scheduleTimeout` does nothing.
     */
    public LoadingStatusManager.AdSession adHelper;
    /**
     * Static, so every controller shares one main-looper handler, created lazily by the first
     * `scheduleTimeout` call.
     */
    public static Handler mainHandler;
    public QfqEventReporter reporter;

    /**
     * Uptime in milliseconds, set by the splash `OnAdRequest` event and read when the splash
     * `onAdShow` event works out its duration.
     */
    public long splashStartTime = 0;

    public BaseAdController(QfqAdSlot adSlot, QfqAdInfo adInfo, String slotTag, Activity activity, boolean timeoutEnable){
        this(adSlot, adInfo, activity, timeoutEnable);
        this.slotTag = slotTag;
    }

    public BaseAdController(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity, boolean timeoutEnable){

        this.adSlot = adSlot;
        // Only a weak reference is held, so `getActivity` can return null once the activity has
        // been collected.
        activityRef = new WeakReference<>(activity);
        this.adInfo = adInfo;
        if(timeoutEnable){
            if(adHelper == null){
                adHelper = LoadingStatusManager.getInstance().createSession(activityRef.get());
            }
        }
    }

    public Activity getActivity(){
        if(activityRef != null){
            return activityRef.get();
        }
        return null;
    }

    /**
     * Returns at once while `reporter` is null, so a subclass must create it before any callback
     * arrives. A callback can yield a splash event, a tracker event and a reporter record.
     */
    public void reportEvent(String className, String methodName, String errorMsg) {
        if (reporter == null) {
            return;
        }

        if (!AdUtils.isEmpty(methodName)) {
            // A non-empty error channel marks the splash event as a supplement.
            boolean adError = !AdUtils.isEmpty(adSlot.getErrChannel());
            reportSplashEvent(className, methodName, adError);
        }

        if (methodName.equals("onAdVideoBarClick") || methodName.equals("onAdClicked")) {
            // The first click while the flag is false is sent as invalid ("false"), and then the
            // flag is set. Later clicks, or any click after `onChannelShow`, are sent as valid.
            if (AppFlags.initialized) {
                reportAdClick(true);
                reporter.clone()
                        .actionId(adSlot.getActionId())
                        .taskId(adSlot.getTaskId())
                        .className(className)
                        .methodName(methodName)
                        .paramValue("true")
                        .report();
            } else {
                reportAdClick(false);
                reporter.clone()
                        .actionId(adSlot.getActionId())
                        .taskId(adSlot.getTaskId())
                        .className(className)
                        .methodName(methodName)
                        .paramValue("false")
                        .report();

                AppFlags.initialized = true;
            }
        } else if (methodName.equals("onAdShow")) {
            reportShowEvent(true, true, reporter.getEcpm());
            // With param 1 the reporter value is "1", or "1,X" when the error channel is X.
            if (adSlot.getParam() == 1) {
                String adPlatform = "1";
                if (!AdUtils.isEmpty(adSlot.getErrChannel())) {
                    adPlatform = "1," + adSlot.getErrChannel();
                }

                reporter.clone()
                        .actionId(adSlot.getActionId())
                        .taskId(adSlot.getTaskId())
                        .className(className)
                        .methodName(methodName)
                        .paramValue(adPlatform)
                        .report();

            } else {
                reporter.clone()
                        .actionId(adSlot.getActionId())
                        .taskId(adSlot.getTaskId())
                        .className(className)
                        .methodName(methodName)
                        .report();
            }
        } else {
            if (methodName.equals("onError")) {
                reportError(errorMsg);
            } else if (methodName.equals("onRewardVerify")) {
                reportRewardVerify();
            }

            // The request event ends here, after any splash event has been sent, so it never
            // produces a reporter record.
            if (methodName.equals("OnAdRequest")) {
                return;
            }

            reporter.clone()
                    .actionId(adSlot.getActionId())
                    .taskId(adSlot.getTaskId())
                    .className(className)
                    .methodName(methodName)
                    .paramValue(errorMsg)
                    .report();

        }
    }

    /**
     * 获取广告信息实体
     *
     * @return
     */
    public QfqAdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * 获取广告标记
     *
     * @return
     */
    public String getSlotTag() {
        return slotTag;
    }

    /**
     * 广告展示后的处理
     *
     * @param platform  平台
     * @param videoType 视频类型
     */
    public void onChannelShow(String platform, int videoType) {
        // Counts the shown video by type and sets the flag that makes later clicks count as valid.
        app.util.AdLoader.increaseVideoCount(videoType);
        AppFlags.initialized = true;
    }

    /**
     * 上报事件
     */
    public final void reportNow(String methodName, boolean adFill,
                           boolean adShow, boolean adClick, String errorMsg) {
        sendEventData(methodName, adFill, adShow, adClick, errorMsg, null);
    }

    /**
     * 上报广告展示
     */
    public final void reportShowEvent(boolean adFill, boolean adShow, String ecpm) {
        //广告展示
        sendEventData("adShow", adFill, adShow, false, null, ecpm);
    }

    public final void reportAdClick(boolean adClick) {
        //广告点击
        reportNow("adClick", false, false, adClick, null);
    }

    public final void reportRewardVerify() {
        //激励验证
        reportNow("onRewardVerify", false, false, false, null);
    }

    public final void reportError(String errorMsg) {
        //上报错误
        reportNow("onError", false, false, false, errorMsg);
    }

    /**
     * Builds one tracker event. The common fields come from `adInfo`, `adSlot` and `reporter`,
     * which must all be non-null. Extra fields are added only for the "adShow", "adClick" and
     * "onError" names, and an empty name sends nothing.
     */
    public final void sendEventData(String methodName, boolean adFill, boolean adShow, boolean adClick, String errorMsg, String ecpm) {

        if (AdUtils.isEmpty(methodName)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("ad_platform", adInfo.getChannel());
            jsonObject.put("ad_app_id", app.util.AdLoader.getIdByChannel(adInfo.getChannel()));
            jsonObject.put("ad_id", reporter.getCodeId());
            jsonObject.put("ad_type", AdUtils.typeName(reporter.getType()));
            jsonObject.put("ad_code", adSlot.getAdCode());

            if (!AdUtils.isEmpty(adInfo.getDesc())) {
                jsonObject.put("ad_code_desc", adInfo.getDesc());
            }

            if (methodName.equals("adShow")) {
                jsonObject.put("is_fill", adFill);
                jsonObject.put("is_show", adShow);

                if (!AdUtils.isEmpty(ecpm)) {
                    jsonObject.put("ad_bidding_ecpm", ecpm);
                }
            } else if (methodName.equals("adClick")) {
                jsonObject.put("is_valid", adClick);

            } else if (methodName.equals("onError")) {
                if (!AdUtils.isEmpty(errorMsg)) {
                    jsonObject.put("ad_error_message", errorMsg);
                }
            }

            //加载时间
            double loadTime = getLoadingTime();
            // Time is in seconds. Values of 1000 or more are left out, and so are negative ones.
            // When no begin time is set, `getLoadingTime` returns 0, which is still sent.
            if (loadTime >= 0 && loadTime < 1000) {
                jsonObject.put("ad_loading_time", loadTime);
            }

            if (!AdUtils.isEmpty(adInfo.getAdModule())) {
                jsonObject.put("ad_module", adInfo.getAdModule());
            }

            if (!AdUtils.isEmpty(adInfo.getAdModuleName())) {
                jsonObject.put("ad_modulename", adInfo.getAdModuleName());
            }

            SensorsTracker.trackEventWithoutIdentity(methodName, jsonObject);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds since the reporter's begin time on the uptime clock. For example, begin 5000 ms and
     * now 7500 ms gives (7500−5000)/1000.0 = 2.5. A begin time of 0 or less gives 0.
     */
    public final double getLoadingTime() {
        double loadTime = 0;
        if (reporter.getBeginTime() > 0) {
            loadTime = (SystemClock.uptimeMillis() - reporter.getBeginTime()) / 1000.0;
        }
        return loadTime;
    }

    public final void reportSplashEvent(String className, String methodName, boolean isSuppliment) {
        // Only callbacks from the class named "QFQSplashAd" are tracked here; all others return
        // early.
        if (AdUtils.isEmpty(className) || AdUtils.isEmpty(methodName) || !className.equals("QFQSplashAd")) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        if (methodName.equals("OnAdRequest")) {
            splashStartTime = SystemClock.uptimeMillis();
            try {
                jsonObject.put("splash_event", "开屏请求");
                jsonObject.put("is_supplement", isSuppliment);
                SensorsTracker.trackEventWithoutIdentity("loadSplash", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (methodName.equals("onAdShow")) {
            long onShowTime = SystemClock.uptimeMillis();
            // Milliseconds since the last request event. The duration is left out of the event
            // when it is not positive.
            long loadTime = onShowTime - splashStartTime;

            try {
                jsonObject.put("splash_event", "开屏展示");
                jsonObject.put("is_supplement", isSuppliment);
                if(loadTime > 0){
                    jsonObject.put("splash_duration", loadTime);
                }
                SensorsTracker.trackEventWithoutIdentity("loadSplash", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 返回服务器地址，测试配置时使用测试地址
    public String resolveAdCode(){
        // The server URL used for ad list requests comes from `ApiUrls.getApiBaseUrl`.
        String serverUrl = ApiUrls.getApiBaseUrl();
        if(AdSdkManager.getInstance().initConfig != null && AdSdkManager.getInstance().initConfig.isTest()){
            serverUrl = ApiUrls.getApiBaseUrl();

        }
        return serverUrl;
    }

    /**
     * After `prepare`, schedules `onTimeout` on the session 10 × 1000 = 10 000 ms later on the
     * main thread. It does nothing when no session was created.
     */
    public void scheduleTimeout(){
        if(adHelper != null){
            adHelper.prepare();
            if(mainHandler == null){
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(adHelper != null){
                        adHelper.onTimeout();
                    }
                }
            }, 10 * 1000L);
        }
    }

}
