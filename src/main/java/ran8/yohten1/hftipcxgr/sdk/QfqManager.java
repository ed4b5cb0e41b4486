/*
 * Drives the app's startup through an external ad SDK, a WeChat-based login and push registration,
 * with all shared state kept on one singleton. `init` in the main process fills an `UpdateConfig`
 * from manifest metadata and builds an `InitCallback`. That callback only starts running once
 * `requestLogin` or `requestPermission` hands it to `SdkBootstrap`. When the SDK succeeds, the
 * callback restores or performs a login through `doLogin`, which fills `UserCenter`, reports SDK
 * info and runs the risk check. Waiting `BooleanCallback`s are then told the result through
 * `notifySdkInitResult`. `initApp` is a separate path for the `:channel` process that only sets up
 * push.
 */
package ran8.yohten1.hftipcxgr.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.adsdk.client.tool.model.QfqTemplate;
import app.adsdk.client.tool.model.QfqUserInfo;

import qfq.app.client.R;
import qfq.app.client.loader.QfqAdLoaderImpl;
import qfq.app.client.loader.QfqDataLoaderImpl;
import qfq.app.client.loader.QfqNetworkLoaderImpl;
import ran8.yohten1.hftipcxgr.splash.QfqPrivacyActivity;
import ran8.yohten1.hftipcxgr.storage.QfqBaseDataModel;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.ad.sdk.core.AdInitConfig;
import app.ad.splash.SdkBootstrap;
import app.ad.sdk.core.InitCallback;
import app.ad.sdk.core.SecondaryProvider;
import app.ad.splash.SdkHolder;
import app.stats.AdUtils;
import app.stats.SensorsTracker;
import app.date.RiskGuard;
import app.stats.UpdaterHolder;

import app.intent.IntentHandler;
import qfqsdk.lib.core.ad.AdLoader;
import app.update.settings.BooleanCallback;
import app.update.settings.UpdateConfig;
import app.module.ModuleRegistry;
import app.sdk.core.push.PushHelper;
import qfqsdk.lib.core.stats.StatisticsLoaderImpl;
import app.context.ApiUrls;
import app.context.UserCenter;
import app.context.UserInfo;
import vip.qqf.common.utils.QfqSystemUtil;
import app.helper.ToastUtils;

import vip.qqf.common.QfqBaseInitializer;
import vip.qqf.common.QfqStatistics;
import vip.qqf.common.bean.QfqSdkInfo;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * Reached through `INSTANCE`. Its public fields are read and written by the callbacks below, so
 * the order of calls matters more than encapsulation.
 */
public class QfqManager {
    public static final String TAG = "QfqManager";

    public static final QfqManager INSTANCE = new QfqManager();

    /**
     * Listeners waiting for the init outcome. They stay registered after a `false` result, so a
     * later attempt notifies them again; they are dropped only after a `true` result or by
     * `resetState`.
     */
    public final List<BooleanCallback> callbacks = new ArrayList<>();

    public InitCallback initCallback;
    //SDK初始化返回,null, 初始化中
    public Boolean sdkInitResult = null;
    public UpdateConfig config;
    /**
     * When true, `requestPermission` does nothing and `requestLogin` passes true to `startSdk`.
     */
    public boolean permissionRequested;
    /**
     * Codes assigned here: 0 after reset or SDK init failure, 1 when no saved openid exists, 3
     * after a failed login, 4 while `doLogin` is running.
     */
    public byte loginState = 0;
    //应用是否处于前台
    public static final MutableLiveData<Boolean> loginLiveData = new MutableLiveData<>();
    public IntentHandler accountInfo;
    /**
     * Limits `bindWeChatInfo` to one automatic retry. Only `resetState` sets it back to 0.
     */
    public int bindRetryCount = 0;
    public UmengMessageHandler messageHandler;
    public UmengNotificationClickHandler notificationClickHandler;


    public static QfqManager getInstance() {
        return INSTANCE;
    }

    /**
     * A null value, before any lifecycle event, counts as false.
     */
    public static boolean isLoggedIn() {
        Boolean value = loginLiveData.getValue();
        return value != null && value;
    }

    public static LiveData<Boolean> getLoginLiveData() {
        return loginLiveData;
    }

    public static MutableLiveData<Boolean> getMutableLoginLiveData() {
        return loginLiveData;
    }

    public static String getTag() {
        return TAG;
    }

    public void updateLoginState(byte state) {
        this.loginState = state;
    }

    /**
     * Falls back to the Hume channel only when the manifest value reads exactly "0". For example
     * "0" with Hume "abc" gives "abc", while "0" with an empty Hume value stays "0".
     */
    public static String getChannel(Context context) {
        String channel = getUmengChannel(context);
        if ("0".equals(channel)) {
            String humeChannel = HumeSDK.getChannel(context);
            if (!TextUtils.isEmpty(humeChannel)) {
                channel = humeChannel;
            }
        }
        return channel;
    }

    /**
     * A missing metadata bundle throws inside the try and yields null. A missing key gives the
     * text "null" through `String.valueOf`.
     */
    public static String getUmengChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            Log.w(TAG, "获取友盟渠道失败:" + e.getMessage());
        }
        return null;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    /**
     * True for codes 1, 2 and 3, false for 0 and for 4, the value held while a login is in flight.
     */
    public boolean isLoginStateValid() {
        return loginState == 3 || loginState == 2 || loginState == 1;
    }

    /**
     * Returns before the null check in any process whose name lacks the ":channel" suffix. There a
     * null config is accepted.
     */
    public void initApp(Application application, UpdateConfig config) {
        String currentProcessName = QfqSystemUtil.getProcessName(application);
        // The process name is assumed non-null here.
        if (!currentProcessName.endsWith(":channel")) {
            return;
        }
        // Edits the passed config in the same way `init` does, but does not store it in
        // `this.config`.
        if (config == null) throw new IllegalArgumentException();
        if (TextUtils.isEmpty(config.getTitle())) {
            config.setTitle(application.getString(R.string.app_name));
        }
        config.setDefaultUrl(getChannel(application));
        String appId = QfqSystemUtil.getMetaData(application, "QFQ_APP_ID");
        if (!TextUtils.isEmpty(appId)) {
            config.setVersion(appId);
        }
        String appMd5 = QfqSystemUtil.getMetaData(application, "QFQ_APP_MD5");
        if (!TextUtils.isEmpty(appMd5)) {
            config.setApkUrl(appMd5);
        }
        // Push is pre-initialised and initialised back to back here, while the main process defers
        // `PushHelper.init` to the SDK success callback.
        PushHelper.preInit(application, config);
        PushHelper.init(application, config, messageHandler, notificationClickHandler);
    }

    public void init(Application application, UpdateConfig config) {
        // Statistics are set up in every process, before the main-process check.
        QfqStatistics.init(new StatisticsLoaderImpl());
        if (!QfqSystemUtil.isMainProcess(application)) return;
        if (config == null) {
            throw new IllegalArgumentException();
        }
        // Clears pending callbacks and flags, so calling `init` again discards earlier waiters.
        resetState();
        registerLifecycleObserver();

        this.config = config;
        if (TextUtils.isEmpty(config.getTitle())) {
            this.config.setTitle(application.getString(R.string.app_name));
        }

        // The channel resolved by `getChannel` is stored through `setDefaultUrl`, and
        // `resolveChannel` later reads config values for the SDK.
        this.config.setDefaultUrl(getChannel(application));
        String appId = QfqSystemUtil.getMetaData(application, "QFQ_APP_ID");
        if (!TextUtils.isEmpty(appId)) {
            this.config.setVersion(appId);
        }
        String appMd5 = QfqSystemUtil.getMetaData(application, "QFQ_APP_MD5");
        if (!TextUtils.isEmpty(appMd5)) {
            this.config.setApkUrl(appMd5);
        }
        // Only built here. It runs once `requestLogin` or `requestPermission` passes it to
        // `SdkBootstrap`.
        this.initCallback = new InitCallback() {

            private void pushInit(Application application, UpdateConfig config) {
                PushHelper.init(application, config, messageHandler, notificationClickHandler);
            }

            @Override
            public void onSuccess() {
                // Push setup runs on its own thread, so the login steps below do not wait for it.
                new Thread(() -> pushInit(application, config)).start();

                // With `getCancelable` true, login resumes only from a saved WeChat openid.
                // Otherwise `doLogin` runs at once with a null id.
                if (QfqManager.this.config.getCancelable()) {
                    restoreLogin(application);
                } else {
                    updateLoginState((byte) 4);
                    doLogin(application, null);
                }
                //初始化微信SDK
                initWeChatSdk(application);
            }

            @Override
            public void onFailure(String msg) {
                // Code 0 plus a false result leaves `callbacks` in place for a later retry.
                updateLoginState((byte) 0);
                Log.e(QfqManager.getTag(), "onQfqInitFailed:[errorMsg=" + msg + "]");
                notifySdkInitResult(false);
            }
        };

        // A true value here makes requestPermission() return without calling startInit.
        permissionRequested = checkPrivacyPermission(application);
        // Runs after `this.config` is fully filled in, so push sees the title, channel and
        // metadata values.
        PushHelper.preInit(application, this.config);
    }

    /**
     * `final` because `init` calls it. It does not clear `config` or `initCallback`, so a
     * configured instance keeps them.
     */
    public final void resetState() {
        callbacks.clear();
        sdkInitResult = null;
        loginState = 0;
        bindRetryCount = 0;
        permissionRequested = false;
        accountInfo = null;
    }

    public void restoreLogin(Context context) {
        String wx_openid = QfqPreferencesUtil.getString(context, "login_wx_openid", "");
        // Without a stored openid no server call is made, and waiters get false right away.
        if (TextUtils.isEmpty(wx_openid)) {
            updateLoginState((byte) 1);
            notifySdkInitResult(false);
        } else {
            updateLoginState((byte) 4);
            doLogin(context, wx_openid);
        }
    }

    /**
     * Callbacks run synchronously, in the order they were added, on the calling thread.
     */
    public final void notifySdkInitResult(boolean success) {
        this.sdkInitResult = success;
        for (BooleanCallback callback : callbacks) {
            callback.onResult(success);
        }
        // After a failure the list is kept, so the same listeners hear the outcome of the next
        // `requestLogin` or `requestPermission`.
        if (success) {
            callbacks.clear();
        }
    }

    /**
     * 全局判断请求权限
     */
    public void requestPermission(Context context) {
        // Outside the main process the call has no effect.
        if (QfqSystemUtil.isMainProcess(context)) {
            if (permissionRequested) {
                return;
            }
            // `init` must have run first; otherwise this throws.
            if (initCallback == null) {
                throw new IllegalArgumentException();
            }
            // Returns without setting permissionRequested when the SDK already holds the
            // permission.
            if (UpdaterHolder.getApiClient().isAuthorized()) {
                return;
            }
            permissionRequested = true;
            // The persisted flag makes `checkPrivacyPermission` return true on later launches
            // without checking storage permissions again.
            QfqPreferencesUtil.putBoolean(context, "hasRequestPermission", true);
            // Marks the result as pending, so `addCallback` queues new listeners until the restart
            // finishes.
            sdkInitResult = null;
            SdkBootstrap.startInit(true, initCallback);
        }
    }

    /**
     * 自行调用SDK初始化
     */
    public void requestLogin(Application context) {
        // Any result that is not true lets a new start through. That includes null while a start
        // is still pending, and false after a failure.
        if (QfqSystemUtil.isMainProcess(context)) {
            if (isSdkInitialized()) {
                return;
            }
            // Both are set only by `init`.
            if (config == null || initCallback == null) {
                throw new IllegalArgumentException();
            }
            AdInitConfig.Builder builder = new AdInitConfig.Builder();
            // App id and channel come from config resolvers that read the values `init` copied
            // from manifest metadata.
            builder.setAppId(config.resolveAppId());
            builder.setAppName(config.getTitle());
            builder.setAppChannel(config.resolveChannel());
            builder.setSdkVersion("4.1.7");
            builder.setPackageName(context.getPackageName());
            builder.setApkUrl(config.getApkUrl());
            builder.setDebug(config.getSilentInstall());
            builder.setWifiOnly(config.getWifiOnly());
            // Double-brace initialisation creates an anonymous `HashSet` subclass holding the
            // single id "20002".
            builder.setIds(new HashSet<String>() {{
                add("20002");
            }});

            // From here on, `config` names this local `AdInitConfig`, not the `UpdateConfig`
            // field.
            AdInitConfig config = builder.build();

            sdkInitResult = null;
            // The third argument tells SdkBootstrap.startSdk whether permissions were already
            // requested. requestPermission() later passes true through SdkBootstrap.startInit.
            if (!permissionRequested) {
                SdkBootstrap.startSdk(context, config, false, initCallback);
            } else {
                SdkBootstrap.startSdk(context, config, true, initCallback);
            }
        }
    }


    public void addCallback(BooleanCallback callback) {
        // With a known result the listener is called at once. For true it is not stored. For false
        // it is also stored, and called again at the next `notifySdkInitResult`. For null it is
        // only stored.
        if (sdkInitResult != null) {
            callback.onResult(isSdkInitialized());
            if (isSdkInitialized()) return;
        }
        // `contains` uses `equals`, so a listener already waiting is not added twice.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public boolean isSdkInitialized() {
        return sdkInitResult != null && sdkInitResult;
    }

    //前后台切换时更新LiveData
    public final void registerLifecycleObserver() {
        // Watches the whole process rather than one activity. Each call to `init` adds another
        // observer.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                QfqManager.getMutableLoginLiveData().setValue(true);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                QfqManager.getMutableLoginLiveData().setValue(false);
            }

        });
    }

    public void bindShareCode(Context context) {
        UserInfo info = UserCenter.getInstance().getUserInfo();
        // Needs `config` from `init`. It proceeds only when `getForceUpdate` is true, the user is
        // a new member and no share code is set yet.
        if (config.getForceUpdate() && info != null && info.newMember) {
            String shareCode = info.shareCode;
            if (TextUtils.isEmpty(shareCode)) {
                // An empty result from `sharecodeMatch` skips the request.
                final String safeProcessName = QfqSystemUtil.sharecodeMatch(context);
                if (!TextUtils.isEmpty(safeProcessName)) {
                    QfqHttpUtil httpUtil = QfqHttpUtil.createPost(ApiUrls.getApiBaseUrl(), "v1/bindsharecode");
                    httpUtil.addParam("shareCode", safeProcessName);
                    httpUtil.execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {
                        @Override
                        public void onSuccess(JSONObject data) {
                            super.onSuccess(data);
                            // Stores the sent code locally, so a later call sees it and makes no
                            // second request.
                            UserCenter.getInstance().getUserInfo().shareCode = safeProcessName;
                        }
                    });

                }
            }
        }
    }

    /**
     * A null `wx_openid` comes from the non-cancelable path in `init`'s success callback.
     */
    public final void doLogin(Context context, String wx_openid) {
        // An empty JSON object is sent as extra data alongside the id.
        SdkHolder.getSecondary().bindUserById(wx_openid, new JSONObject(), new SecondaryProvider.UserInfoErrorCallback() {
            @Override
            public void onSuccess(QfqUserInfo userInfo, String s) {
                SensorsTracker.reportDeviceProfile(false);
                // The WeChat bind runs only in the cancelable mode, the same mode that restored
                // the login from a saved openid.
                if (getConfiguration().getCancelable()) {
                    bindWeChatInfo(context);
                }
                fetchUserInfo(context);
                // The raw response `s` is parsed as a wrapped `UserInfo`. A null or empty model
                // leaves `UserCenter` as it was, and `fetchUserInfo` also writes it.
                QfqBaseDataModel<UserInfo> dataModel = QfqStringUtil.fromJson(s, new TypeToken<QfqBaseDataModel<UserInfo>>() {
                }.getType());
                if (dataModel != null && dataModel.model != null) {
                    UserCenter.getInstance().setUserInfo(dataModel.model);
                }
                callReportSdkInfo();
                // 风控检测: a risky device gets the risk page, and the withdraw gates stay shut
                RiskGuard.checkRisk(context);
                // Listeners hear success only after user info, SDK info and the risk check have
                // run. Success also clears the callback list.
                notifySdkInitResult(true);
            }

            @Override
            public void onError(String s) {
                Log.e(QfqManager.getTag(), "loginFailed:[errorMsg=" + s + "]");
                onLoginFailed();
            }
        });
    }


    /**
     * On a null body the existing `UserCenter` info is kept.
     */
    public void fetchUserInfo(Context context) {
        QfqHttpUtil httpUtil = QfqHttpUtil.createGet(ApiUrls.getApiBaseUrl(), "v1/getuser");
        httpUtil.execute(new QfqHttpUtil.JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo data) {
                super.onSuccess(data);
                if (data != null) {
                    UserCenter.getInstance().setUserInfo(data);
                }
            }
        });
    }

    public void bindWeChatInfo(Context context) {
        String json = QfqPreferencesUtil.getString(context, "login_wx_info_detail");
        // The persisted success flag or a missing WeChat detail JSON ends the bind, and false goes
        // to `AdLoader`.
        if (QfqPreferencesUtil.getBoolean(context, "login_wx_info_detail_bind_success", false)
                || TextUtils.isEmpty(json)) {
            //已绑定过或者没有授权过微信
            AdLoader.getInstance().notifyResult(false);
            return;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unparseable JSON reaches here as null and is reported as false.
        if (object == null) {
            AdLoader.getInstance().notifyResult(false);
            return;
        }
        //微信返回的头像与昵称
        String headimgurl = object.optString("headimgurl");
        String nickname = object.optString("nickname");


        QfqHttpUtil httpUtil = QfqHttpUtil.createPost(ApiUrls.getApiBaseUrl(), "share/bindwechat");
        // Calls `getWeChatAppId`, which needs `config` from `init`.
        httpUtil.addParam("wechatId", getWeChatAppId(context));
        httpUtil.addParam("openId", object.optString("openid"));
        httpUtil.addParam("unionId", object.optString("unionid"));
        httpUtil.addParam("nickname", object.optString("nickname"));
        // `optInt` gives 0 when "sex" is absent.
        httpUtil.addParam("sex", object.optInt("sex"));
        httpUtil.addParam("province", object.optString("province"));
        httpUtil.addParam("city", object.optString("city"));
        httpUtil.addParam("headImgUrl", object.optString("headimgurl"));
        httpUtil.addParam("country", object.optString("country"));
        httpUtil.addParam("language", object.optString("language"));
        httpUtil.execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);
                // Persisting the flag makes later calls skip the request at the first check.
                QfqPreferencesUtil.putBoolean(context, "login_wx_info_detail_bind_success", true);
                //绑定成功后本地设置头像和昵称信息
                setLoginUserInfo(headimgurl, nickname);
                fetchUserInfo(context);
                AdLoader.getInstance().notifyResult(true);
            }

            @Override
            public void onFailure(String jsonData) {
                super.onFailure(jsonData);
                // This exact server message is treated like success: local info is updated, true
                // is sent and the flag is persisted.
                if ("该微信号已绑定，无需重复绑定".equals(jsonData)) {
                    //该微信号已绑定，无需重复绑定
                    //绑定成功后本地设置头像和昵称信息
                    setLoginUserInfo(headimgurl, nickname);
                    AdLoader.getInstance().notifyResult(true);
                    QfqPreferencesUtil.putBoolean(context, "login_wx_info_detail_bind_success", true);
                } else {
                    // First failure: count 0 becomes 1, and the whole bind, re-reading
                    // preferences, is sent again. Second failure: the message is shown as a toast
                    // and false is sent. The count is not reset on success, so later failures go
                    // straight to the toast until `resetState`.
                    if (bindRetryCount == 0) {
                        bindRetryCount++;
                        //重试绑定
                        bindWeChatInfo(context);
                    } else {
                        ToastUtils.showShort(context, jsonData);
                        AdLoader.getInstance().notifyResult(false);
                    }
                }
                // Sent on every failure, including the already-bound message and the failure that
                // triggers the retry.
                QfqStatistics.create("wechatLogin")
                        .params("login_state", "memberId:" + AdUtils.getAppChannel() + " error:" + jsonData)
                        .send();
            }
        });

    }

    /**
     * Does nothing before `UserCenter` holds user info. Otherwise it sets `wechat` to 1 and
     * replaces icon and nickname.
     */
    public final void setLoginUserInfo(String headimgurl, String nickname) {
        if (UserCenter.getInstance().getUserInfo() != null) {
            UserCenter.getInstance().getUserInfo().wechat = 1;
            UserCenter.getInstance().getUserInfo().icon = headimgurl;
            UserCenter.getInstance().getUserInfo().nickname = nickname;
        }
    }

    /**
     * 读取微信AppID,为空时从模板获取并缓存到UpdateConfig的notes字段
     */
    public String getWeChatAppId(Context context) {
        // `notes` acts as a cache for the id. When it is empty, the template is asked and its
        // value is written back, even if that value is itself empty.
        String wechatId = this.config.getNotes();
        if (TextUtils.isEmpty(wechatId)) {
            QfqTemplate template = ModuleRegistry.getInstance().getTemplate();
            if (template != null) {
                wechatId = template.getWeChatAppID();
                this.config.setNotes(wechatId);
            }
        }
        return wechatId;
    }

    public UpdateConfig getConfiguration() {
        return this.config;
    }


    /**
     * Code 3 plus false keeps queued listeners for a later attempt.
     */
    public void onLoginFailed() {
        updateLoginState((byte) 3);
        notifySdkInitResult(false);
    }


    public static void initWeChatSdk(Context context) {
        initWeChat(context);
    }

    /**
     * With no WeChat app id nothing is registered on the provider.
     */
    public static void initWeChat(Context context) {
        SecondaryProvider provider = SdkHolder.getSecondary();
        String wechatId = getInstance().getWeChatAppId(context);
        if (!TextUtils.isEmpty(wechatId)) {
            // Each launch request creates a new `IWXAPI` and opens the release build of the named
            // mini program at the given path.
            provider.setCallback((userName, path) -> {
                IWXAPI api = WXAPIFactory.createWXAPI(context, wechatId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            });
        }
    }


    /**
     * False until `QfqPrivacyActivity` has been shown. After that a stored true wins. Otherwise
     * the storage check result is stored and returned. For example, with the screen shown, no
     * stored flag and both permissions granted, true is stored and `init` sets
     * `permissionRequested`.
     */
    public static boolean checkPrivacyPermission(Context context) {
        if (!QfqPrivacyActivity.hasShow(context)) return false;
        boolean hasRequestPermission = QfqPreferencesUtil.getBoolean(context, "hasRequestPermission", false);
        if (hasRequestPermission) return true;
        boolean hasStoragePermission = hasStoragePermission(context);
        QfqPreferencesUtil.putBoolean(context, "hasRequestPermission", hasStoragePermission);
        return hasStoragePermission;
    }


    public byte getLoginState() {
        return this.loginState;
    }

    public static boolean hasStoragePermission(Context context) {
        // Before API 23, permissions are granted at install time, so the method returns true.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public IntentHandler getAccountInfo() {
        return this.accountInfo;
    }


    /**
     * Needs `config` from `init`. It hands the built info to `QfqBaseInitializer` and keeps a JSON
     * copy in MMKV under "QfqSdkInfo".
     */
    public final void callReportSdkInfo() {
        QfqSdkInfo sdkInfo = new QfqSdkInfo();
        sdkInfo.setDebug(config.getSilentInstall());
        sdkInfo.setAppId(config.resolveAppId());
        sdkInfo.setAppName(config.getTitle());
        sdkInfo.setAppChannel(config.resolveChannel());
        sdkInfo.setTurn(AdUtils.getTurn2());
        sdkInfo.setAdTurn(AdUtils.getAdTurn2());
        sdkInfo.setExAdTurn(AdUtils.getExAdTurn2());
        sdkInfo.setAppOpen(UpdaterHolder.getApiClient().hasTurn());
        // The member id is taken from `AdUtils.getAppChannel`, the same value used in the WeChat
        // login failure statistic.
        sdkInfo.setMemberId(AdUtils.getAppChannel());
        sdkInfo.setCsjId(AdUtils.getAdSource());
        sdkInfo.setQfqAdLoader(new QfqAdLoaderImpl());
        sdkInfo.setQfqDataLoader(new QfqDataLoaderImpl());
        sdkInfo.setQfqNetworkLoader(new QfqNetworkLoaderImpl());
        sdkInfo.setAdPopConfirm(AdUtils.isAdReady());
        QfqBaseInitializer.notifySdkInitSuccess(sdkInfo);
        MMKV.defaultMMKV().encode("QfqSdkInfo", QfqStringUtil.toJson(sdkInfo));
    }

}
