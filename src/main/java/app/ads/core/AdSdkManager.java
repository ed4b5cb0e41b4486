/*
 * Coordinates startup of several ad networks behind a single shared instance, driven by a remote
 * configuration and by whether the user has agreed to the privacy terms. init stores the context
 * and settings, then either fetches the configuration or fails the callback at once. A good
 * response is cached in MMKV and memory, starts the ad SDKs, completes every queued InitCallback
 * and begins a 20-minute refresh timer. Later reads of the configuration fall back to the MMKV
 * cache when memory is empty. Listeners, the match flags and the timer are shared state, so
 * callers must run init or onPermissionResult before relying on any configuration-dependent
 * getter.
 */
package app.ads.core;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import me.weishu.reflection.Reflection;

import org.json.JSONObject;

import app.adsdk.client.tool.model.QfqAdConfig;
import app.adsdk.client.tool.model.QfqMatchInfo;
import app.adsdk.client.tool.model.QfqUser;
import ran7.tcla8.yuqgue.tool.model.req.QfqReqInfo;
import ran7.tcla8.yuqgue.tool.model.req.QfqReqInit;
import ran7.tcla8.yuqgue.tool.outer.net.QfqVolleyError;
import ran7.tcla8.yuqgue.tool.view.GlobalAdapter;

import app.ad.sdk.core.AdInitConfig;
import app.ad.sdk.core.InitCallback;
import app.request.AdRequestManager;
import app.base.net.HttpRequester;
import app.ad.splash.SensorsUploader;
import app.ad.splash.ApkDownloadHelper;
import app.ads.sdk.core.splash.PreloadHelper;
import app.ad.splash.ServiceLocator;
import app.stats.BooleanCallback;
import app.stats.SensorsTracker;
import app.report.AdReporter;
import app.util.AdLoader;
import app.util.AdTimeUtil;
import app.util.AdUtils;
import app.util.DelayedTaskRunner;
import app.util.OaidInitializer;
import app.util.SpUtil;
import statusload.widget.core.base.LoadingStatusManager;
import vip.qqf.common.utils.QfqStringUtil;

public class AdSdkManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile AdSdkManager instance;
    public Context appContext;
    /**
     * Set true when a configuration fetch is started. onPermissionResult clears it just before
     * starting a fetch and sets it without one when a configuration is already cached.
     */
    public static AtomicBoolean initStarted = new AtomicBoolean(false);
    public AdInitConfig initConfig;
    public String configJson;
    /**
     * Callbacks waiting for the outcome of initialisation. notifyListeners removes each one after
     * calling it, so a registration is answered at most once.
     */
    public final List<InitCallback> listeners = new ArrayList<>();
    /**
     * Gates device id access and decides whether init fetches the configuration or fails straight
     * away.
     */
    public boolean permissionGranted;
    public String deviceId;
    public QfqUser user;
    /**
     * In-memory copy of the server model. It is filled by a successful fetch, or lazily from the
     * MMKV cache by getAdConfig.
     */
    public QfqAdConfig.AdConfigModel adConfig;
    public String oaid;
    /**
     * Replaced by every checkMatch call. It only carries the 2000 ms timeout of the latest check.
     */
    public Handler handler;

    public OaidInitializer oaidHelper;
    /**
     * Lets the timer-driven requestAdConfig() skip its first invocation.
     */
    public boolean firstRun = true;

    /**
     * Double-checked locking: the lock is only taken while no instance exists yet, and the second
     * null check stops two racing threads from each creating one.
     */
    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    public static AtomicBoolean getInitStarted() {
        return initStarted;
    }

    public static AtomicBoolean getMatchChecked() {
        return matchChecked;
    }


    /**
     * Returns the token from the user's extension data, or null when there is no user, no
     * extension or an empty token.
     */
    public String getToken2() {
        if (user != null && user.getExt() != null && !AdUtils.isEmpty(user.getExt().getToken())) {
            return user.getExt().getToken();
        }
        return null;
    }

    public Context getContext() {
        return appContext;
    }


    /**
     * Null when no user is set or the user's model id is empty.
     */
    public String getUserId() {
        if (user != null && !AdUtils.isEmpty(user.getModel().getId())) {
            return user.getModel().getId();
        }
        return null;
    }

    public String getConfigJson() {
        return configJson;
    }

    public String getSdkVersion() {
        return "3.6.8.1";
    }

    public void setLogEnabled(boolean enable) {
    }

    public void setDebug(boolean enable) {
    }

    public TTAdManager getTtAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Returns null until privacy consent is given. After that the id is read once and cached, and
     * a failed read leaves the cached value unchanged, so the read is retried on the next call.
     */
    public String getDeviceId() {
        if (!isPermissionGranted()) {
            return null;
        }
        if (AdUtils.isEmpty(deviceId)) {
            try {
                if (appContext != null) {
                    synchronized (this) {
                        deviceId = AdUtils.getDeviceId(appContext);
                    }
                }
            } catch (Exception ignored) {

            }
        }
        return deviceId;
    }

    /**
     * The context, config and consent flag are stored before anything else because every later
     * step reads them.
     */
    public void init(Application application, AdInitConfig config, boolean agreedPrivacy, InitCallback callback) {
        this.appContext = application;
        this.initConfig = config;
        this.permissionGranted = agreedPrivacy;

        // 初始化本地存储
        MMKV.initialize(application);

        // 解除隐藏API的反射限制
        Reflection.unseal(appContext);

        // 获取OAID
        initOaidHelper();

        // Only with consent is the callback queued and the fetch started. Without consent the
        // callback gets a fixed failure message and is never queued.
        if (agreedPrivacy) {
            addListener(callback);
            startOaidRequest();
        } else {
            if (callback != null) {
                callback.onFailure("\u5c1a\u672a\u6267\u884c\u6743\u9650\u7533\u8bf7");
            }
        }
    }

    /**
     * Starts OAID retrieval only when no OAID is held in memory or stored in MMKV under
     * "qfq_oaid".
     */
    public final void initOaidHelper() {
        if (getOaid() == null) {
            oaidHelper = new OaidInitializer();
            oaidHelper.initOaid(appContext);
        }
    }

    /**
     * Passes whatever OAID is known right now, which can be null on a first run; requestAdConfig
     * then sends the request without one.
     */
    public final void startOaidRequest() {
        initStarted.set(true);
        // 开始请求配置
        requestAdConfig(getOaid());
    }


    /**
     * The request carries the OAID only when it is non-empty.
     */
    public void requestAdConfig(String oaid) {
        QfqReqInfo info = new QfqReqInfo();
        if (!AdUtils.isEmpty(oaid)) {
            info.setOaid(oaid);
        }

        AdRequestManager.getInstance().fetchAdConfig(info, new HttpRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                QfqAdConfig adConfig = gson.fromJson(response.toString(), QfqAdConfig.class);
                // Accepted only with a non-null model and status 0. Anything else takes the
                // failure branch.
                if (adConfig != null && adConfig.getModel() != null && adConfig.getStatus() == 0) {
                    configJson = response.toString();
                    AdSdkManager.this.adConfig = adConfig.getModel();
                    // Turn values are stored in SharedPreferences as well as in the MMKV copy of
                    // the whole response written a few lines below.
                    SpUtil.putIntPref(appContext, "qfq_turn", adConfig.getModel().getTurn());
                    SpUtil.putIntPref(appContext, "qfq_ad_turn", adConfig.getModel().getAdTurn());
                    saveAdPopFlag(adConfig.getModel().getAdPopConfirm());
                    MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", response.toString());
                    AdTimeUtil.resetAdCounts(adConfig.getModel());
                    // 调试时打印广告配置
                    if (initConfig.isDebug()) {
                        AdReporter.report();
                    }
                    // The SDKs start before listeners are told of success, so callbacks can
                    // already use the ad networks.
                    initAdSdk();
                    ServiceLocator.getInstance().init(getContext());
                    LoadingStatusManager.setAdapter(new GlobalAdapter());
                    notifyListeners(true, null);
                    preloadProcessSetup();
                    reportInit();
                    SensorsTracker.trackAppProcess();
                    // 启动广告定时拉取任务
                    startTimer();
                    ApkDownloadHelper.getInstance().scheduleDownload(getContext());
                    if (initConfig.isSensorsEnabled()) {
                        SensorsUploader.scheduleUploadWhenIdReady();
                    }
                } else {
                    // A parse result with a missing model or a non-zero status fails every queued
                    // listener. The init report is still sent.
                    notifyListeners(false, "QfqAdConfig\u5bf9\u8c61\u5b9e\u4f8b\u6709\u9519\uff0c\u670d\u52a1\u5668\u8fd4\u56de\u51fa\u9519");
                    reportInit();
                }
            }
        }, new HttpRequester.ErrorListener() {
                @Override
                public void onError(QfqVolleyError error) {
                    // Network errors fail every queued listener with the error message and still
                    // send the init report.
                    notifyListeners(false, error.getMessage());
                    reportInit();
                }
            });
    }

    /**
     * A network error or a missing model answers true. If no response has arrived after 2000 ms,
     * the timeout also answers true. matchChecked is never reset here, so once any response has
     * set it, later timeouts stay silent. The callback is answered once, by whichever comes first.
     */
    public final void checkMatch(BooleanCallback callback) {
        final AtomicBoolean answered = new AtomicBoolean(false);
        AdRequestManager.getInstance().submit(null, "CheckIsMatch", null, new HttpRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is set before the once-only check, so even a response that arrives
                // after the timeout marks the match as checked.
                matchChecked.set(true);
                // Whichever of response, error or timeout wins the compare-and-set answers the
                // callback. The others return here.
                if (!answered.compareAndSet(false, true)) return;
                Gson gson = new Gson();
                QfqMatchInfo adConfig = gson.fromJson(response.toString(), QfqMatchInfo.class);
                if (adConfig != null && adConfig.getModel() != null) {
                    boolean isMt = adConfig.getModel().isMatch();
                    callback.onResult(isMt);
                } else {
                    callback.onResult(true);
                }
            }
        }, new HttpRequester.ErrorListener() {
                @Override
                public void onError(QfqVolleyError error) {
                    matchChecked.set(true);
                    if (!answered.compareAndSet(false, true)) return;
                    callback.onResult(true);
                }
            });

        // 设置超时
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!matchChecked.get() && answered.compareAndSet(false, true)) {
                    callback.onResult(true);
                }
            }
        }, 2000);
    }

    /**
     * Example: with audit channels ["a","b"], channel "a" runs the server check, while channel "c"
     * or an empty or null channel list answers true at once.
     */
    public void checkChannelMatch(BooleanCallback callback) {
        //配置了的渠道才进行审查
        if (initConfig.getAuditChannels() != null && initConfig.getAuditChannels().size() > 0) {
            if (initConfig.getAuditChannels().contains(getChannelId())) {
                checkMatch(callback);
            } else {
                callback.onResult(true);
            }
        } else {
            callback.onResult(true);
        }
    }

    public final void initAdSdk() {
        // SDKs are skipped only when all four hold: API level 25 or lower, restricted mode, a
        // configuration present and turn equal to 0. On API 24 in restricted mode, turn 0 skips
        // initSdks, while turn 1 runs it.
        if (AdUtils.getApiLevel() > 25 || !AdUtils.isRestrictedMode() || getInstance().getAdConfig() == null || getInstance().getAdConfig().getTurn() != 0) {
            initSdks();
        }
    }

    /**
     * 初始化广告SDK
     */
    public final void initSdks() {
        // A non-null Top_unEnable selects the mediation path. Otherwise, a "csj_un" id selects
        // AdLoader.initSdk. With neither, each network is started directly.
        if (getAdConfig() != null && getAdConfig().getTop_unEnable() != null) {

            // true ^ x is !x, so direct download is enabled only while AdUtils.isAdReady() is
            // false.
            TTATInitManager.getInstance().setIsOpenDirectDownload(true ^ app.stats.AdUtils.isAdReady());

            // The mediation path ends in ATSDK.init, using the id and key stored for "top_un".
            initCustomMap();

        } else {
            // Example: with a "csj_un" id present, one AdLoader.initSdk call replaces the three
            // direct network initialisations below.
            String csjId = AdLoader.getIdByChannel("csj_un");
            if (!AdUtils.isEmpty(csjId)) {
                AdLoader.initSdk(appContext.getApplicationContext(), initConfig.getAppName(), csjId, initConfig.isDebug());
            } else {
                // The CSJ SDK starts on the main thread. GDT and KS start on the current thread.
                initCsjOnMainThread();
                initGdt();
                initKs();
            }
        }

    }

    public final void initCustomMap() {
        try {
            // Example: dimension {"a":"x","b":""} yields custom map {"a":"x"}. If every value is
            // empty, ATSDK.initCustomMap is not called at all.
            if (getAdConfig().getDimension() != null && getAdConfig().getDimension().size() > 0) {
                Map<String, Object> customMap = new HashMap<>();
                for (Map.Entry<String, String> entry : getAdConfig().getDimension().entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        customMap.put(entry.getKey(), entry.getValue());
                    }
                }
                if (customMap.size() > 0) {
                    ATSDK.initCustomMap(customMap);
                }
            }
        } catch (Exception ignored) {

        }
        //执行集成检测
        ATSDK.integrationChecking(appContext);
        String meditationAdUnitId = AdLoader.getIdByChannel("top_un");
        String meditationAppKey = AdLoader.getAppKeyByChannel("top_un");
        ATSDK.init(appContext, meditationAdUnitId, meditationAppKey);
    }

    /**
     * 初始化穿山甲广告SDK
     */
    public final void initCsj() {
        // Nothing is started when no "csj" app id is configured.
        String appId = AdLoader.getIdByChannel("csj");
        if (!AdUtils.isEmpty(appId)) {
            TTAdConfig config = new TTAdConfig.Builder().appId(appId).useTextureView(true).appName(initConfig.getAppName()).titleBarTheme(1)
                    .allowShowNotify(true).debug(initConfig.isDebug()).directDownloadNetworkType(4, 3).supportMultiProcess(true)//是否支持多进程，true支持
                    .build();
            // The success and failure callbacks are empty, so the outcome of this init is not
            // reported anywhere.
            TTAdSdk.init(appContext, config, new TTAdSdk.InitCallback() {
                @Override
                public void success() {

                }

                @Override
                public void fail(int code, String msg) {

                }
            });
        }
    }

    public final void initCsjOnMainThread() {
        // Runs at once when already on the main looper. Otherwise the work is posted, so initCsj
        // finishes after this method returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            initCsj();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initCsj();
                }
            });
        }
    }

    /**
     * 初始化广点通广告SDK
     */
    public final void initGdt() {
        String gdtId = AdLoader.getIdByChannel("gdt");
        // GDT starts only when a "gdt" id is configured.
        if (!QfqStringUtil.isStringEmpty(gdtId)) {
            GDTADManager.getInstance().initWith(appContext.getApplicationContext(), gdtId);
        }
    }


    /**
     * 初始化快手广告SDK
     */
    public final void initKs() {
        String ksAppId = AdLoader.getIdByChannel("ks");
        // KS starts only when a "ks" app id is configured.
        if (!QfqStringUtil.isStringEmpty(ksAppId)) {
            Context gdtContext = appContext.getApplicationContext();
            KsAdSDK.init(gdtContext, new SdkConfig.Builder().appId(ksAppId)
                    .showNotification(true) // 是否展示下载通知栏
                    .build());
        }
    }

    /**
     * Synchronized with notifyListeners. Null callbacks and repeats of the same callback are
     * ignored.
     */
    public final synchronized void addListener(InitCallback callback) {
        if (callback == null) return;
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    public final synchronized void notifyListeners(boolean success, String error) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        // Each callback is removed right after it is called, so the list is empty when this
        // returns. A listener added later waits for the next notification.
        Iterator<InitCallback> it = listeners.iterator();
        while (it.hasNext()) {
            InitCallback callback = it.next();
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure(error);
            }
            it.remove();
        }
    }

    public final void preloadProcessSetup() {
        // Any exception from process setup is swallowed, so it cannot abort the success path of
        // the fetch.
        try {
            PreloadHelper.setupProcess();
        } catch (Exception ignored) {

        }
    }

    public final void reportInit() {
        // Sends a fresh QfqReqInit with no response or error listeners, so the result of the
        // report is ignored.
        AdRequestManager.getInstance().reportInit(new QfqReqInit(), null, null);
    }

    public QfqUser getUser() {
        return user;
    }

    public void setUser(QfqUser user) {
        this.user = user;
    }

    public QfqAdConfig.AdConfigModel getAdConfig() {
        // Lazily restores the model from the MMKV copy that requestAdConfig writes. An empty cache
        // or a parse failure leaves the result null.
        if (adConfig == null) {
            synchronized (this) {
                try {
                    String adJsonStr = MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367");
                    if (!AdUtils.isEmpty(adJsonStr)) {
                        Gson gson = new Gson();
                        QfqAdConfig qfqAdConfig = gson.fromJson(adJsonStr, QfqAdConfig.class);
                        if (qfqAdConfig != null && qfqAdConfig.getModel() != null) {
                            adConfig = qfqAdConfig.getModel();
                        }

                    }
                } catch (Exception ignored) {
                }
            }
        }
        return adConfig;
    }


    public String getAppId() {
        // Example: a server appId of 123 gives "123". A value of zero or less falls back to the
        // appId in the init config.
        if (adConfig != null && adConfig.getAppId() > 0) {
            return adConfig.getAppId() + "";
        } else {
            return getAppIdFromConfig();
        }
    }

    public String getAppName() {
        if (initConfig != null && !AdUtils.isEmpty(initConfig.getAppName())) {
            return initConfig.getAppName();
        }
        return null;
    }

    public String getChannelId() {
        if (initConfig != null && !AdUtils.isEmpty(initConfig.getChannelId())) {
            return initConfig.getChannelId();
        }
        return null;
    }

    public String getChannelKey() {
        if (initConfig != null && !AdUtils.isEmpty(initConfig.getChannelKey())) {
            return initConfig.getChannelKey();
        }
        return null;
    }


    public String getAppIdFromConfig() {
        if (initConfig != null && !AdUtils.isEmpty(initConfig.getAppId())) {
            return initConfig.getAppId();
        }
        return null;

    }

    public String getChannel() {
        // The server-provided channel wins. The init config's channel id is only a fallback.
        if (adConfig != null && !AdUtils.isEmpty(adConfig.getChannel())) {
            return adConfig.getChannel();
        } else {
            return getChannelId();
        }
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    public void setPrivacyAgreed(boolean agreed) {
        this.permissionGranted = agreed;
    }

    public String getOaid() {
        // Only a null value triggers the MMKV read, so when nothing is stored every call reads
        // storage again.
        if (oaid == null) {
            oaid = MMKV.defaultMMKV().getString("qfq_oaid", null);
        }
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Unlike addListener, this queues the callback without holding the lock, although it still
     * skips duplicates.
     */
    public void onPermissionResult(boolean agreed,InitCallback callback) {
        if (callback != null && !listeners.contains(callback)) {
            listeners.add(callback);
        }
        this.permissionGranted = agreed;
        if (agreed) {
            // With a configuration already in memory or cache, the SDKs start and listeners
            // succeed without a network round trip.
            if (getInstance().getAdConfig() != null) {
                initStarted.set(true);
                initAdSdk();
                notifyListeners(true, null);
            } else {
                // Cleared here, then set true again at once by startOaidRequest.
                initStarted.set(false);
                startOaidRequest();
            }
        } else {
            // Refusal fails every queued listener, including the callback just added.
            notifyListeners(false, "\u5c1a\u672a\u6267\u884c\u6743\u9650\u7533\u8bf7");
        }
    }
    /**
     * Static and never reset, so it covers every checkMatch call in the process.
     */
    public static AtomicBoolean matchChecked = new AtomicBoolean(false);


    /**
     * Refresh used by the timer. The first call only clears firstRun, and later calls refetch
     * using the oaid field, which can still be null because the MMKV lookup in getOaid is not used
     * here.
     */
    public final void requestAdConfig() {
        if (firstRun) {
            firstRun = false;  // 首次跳过
            return;
        }

        QfqReqInfo info = new QfqReqInfo();
        if (!AdUtils.isEmpty(oaid)) {
            info.setOaid(oaid);
        }
        AdRequestManager.getInstance().fetchAdConfig(info, new HttpRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                QfqAdConfig adConfig = gson.fromJson(response.toString(), QfqAdConfig.class);
                // Success refreshes the stored configuration and counters only. It does not touch
                // the pop flag, restart SDKs or notify listeners, and errors are ignored.
                if (adConfig != null && adConfig.getModel() != null && adConfig.getStatus() == 0) {
                    configJson = response.toString();
                    AdSdkManager.this.adConfig = adConfig.getModel();
                    SpUtil.putIntPref(appContext, "qfq_turn", adConfig.getModel().getTurn());
                    SpUtil.putIntPref(appContext, "qfq_ad_turn", adConfig.getModel().getAdTurn());
                    MMKV.defaultMMKV().encode("QFQ_AD_INFO_367", response.toString());
                    AdTimeUtil.resetAdCounts(adConfig.getModel());
                    SensorsTracker.trackAppProcess();
                }
            }

        }, new HttpRequester.ErrorListener() {

                @Override
                public void onError(QfqVolleyError error) {
                }
            });
    }

    /**
     * 设置广告弹窗标识
     */
    public final void saveAdPopFlag(int todayAdInt) {
        // Example: 3 stores 0, while 0 or a negative value stores 1.
        int adPopFlag = todayAdInt > 0 ? 0 : 1;
        MMKV.defaultMMKV().encode("dd", adPopFlag);
    }

    public DelayedTaskRunner mDelayedTaskRunner;

    public final void startTimer() {
        // The null check keeps repeated successful fetches from stacking extra timers.
        if (mDelayedTaskRunner == null) {
            mDelayedTaskRunner = new DelayedTaskRunner(new Handler(Looper.getMainLooper()));
            Runnable mTimerTask = new Runnable() {
                @Override
                public void run() {
                    requestAdConfig();
                }
            };
            // 每20mins检测一次
            mDelayedTaskRunner.postTask(mTimerTask, 1200_000, true);
        }
    }

}
