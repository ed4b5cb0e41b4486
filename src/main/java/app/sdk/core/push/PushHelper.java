/*
 * Sets up Umeng push and statistics from an UpdateConfig. preInit prepares the agent with the
 * manifest app key and the channel, and init starts the SDK, installs the message and click
 * handlers, and registers the device. A successful registration hands the device token to
 * onTokenReceived, which posts it to the backend and caches it in MMKV once the upload succeeds.
 * Each vendor channel (Xiaomi, Huawei, OPPO, vivo) registers only when its identifiers are
 * non-empty, and only from the main process.
 */
package app.sdk.core.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import vip.qqf.common.utils.QfqSystemUtil;
import app.update.settings.UpdateConfig;
import app.context.ApiUrls;

/**
 * Umeng推送的初始化逻辑
 */
public class PushHelper {

    /**
     * 初始化厂商推送
     * @param application 应用
     * @param config  Update配置
     */
    public static void initVendorPush(Application application, UpdateConfig config) {
        // Xiaomi registers only when both the change log and the version name are non-empty, and
        // those two values are its registration arguments.
        if (!TextUtils.isEmpty(config.getChangeLog()) && !TextUtils.isEmpty(config.getVersionName())) {
            //小米初始化
            MiPushRegistar.register(application, config.getChangeLog(), config.getVersionName() );
        }
        // Huawei is enabled just by having the HMS app id in manifest meta-data, since its
        // register call takes no id.
        String huaweiId = QfqSystemUtil.getMetaData(application, "com.huawei.hms.client.appid");
        if (!TextUtils.isEmpty(huaweiId)){
            //华为初始化
            HuaWeiRegister.register(application);
        }
        // OPPO needs both the download URL and the package name, and passes them as its two
        // arguments.
        if (!TextUtils.isEmpty(config.getDownloadUrl()) && !TextUtils.isEmpty(config.getPackageName())) {
            //oppo初始化
            OppoRegister.register(application, config.getDownloadUrl(), config.getPackageName());
        }
        // vivo starts only when both meta-data entries exist; if either is missing, vivo push is
        // skipped.
        String appKey = QfqSystemUtil.getMetaData(application, "com.vivo.push.api_key");
        String appId = QfqSystemUtil.getMetaData(application, "com.vivo.push.app_id");
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appId)) {
            //vivo 初始化
            VivoRegister.register(application);
        }
    }


    /**
     * 设置接收消息的Handler，点击消息的Handler
     * @param context 上下文
     * @param msgHandler 消息接收器
     * @param notificationClickHandler 点击消息处理器
     */
    public static void setHandlers(Context context, UmengMessageHandler msgHandler, UmengNotificationClickHandler notificationClickHandler) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        String message = "msgHandler: " + msgHandler + " notificationClickHandler:" + notificationClickHandler;
        // Each handler is set only when non-null, so passing null leaves any earlier handler on
        // the agent in place.
        if(msgHandler!=null){
            pushAgent.setMessageHandler(msgHandler);
        }
        if(notificationClickHandler!=null){
            pushAgent.setNotificationClickHandler(notificationClickHandler);
        }
    }

    /**
     * 推送初始化
     * @param application 应用
     * @param config 更新配置
     * @param msgHandler 接受umeng消息的Handler
     * @param notificationClickHandler 点击消息的处理器
     */
    public static void init (Application application, UpdateConfig config,
                              UmengMessageHandler msgHandler, UmengNotificationClickHandler notificationClickHandler) {
        // 应用统计
        String channel = config.resolveChannel();
        // The app name acts as the push secret. UMConfigure.init runs even when it is empty, so
        // statistics still start, but an empty value returns before any push setup.
        String pushSecret = config.getAppName();
        UMConfigure.init(application, null, channel, UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        if (TextUtils.isEmpty(pushSecret)) {
            return ;
        }
        PushAgent agent = PushAgent.getInstance(application);
        // 资源包
        if(!TextUtils.isEmpty(config.getMd5())){
            // The md5 value is used as the resource package name only when it is non-empty;
            // otherwise the agent keeps its own default.
            agent.setResourcePackageName(config.getMd5());
        }

        //设置接收消息的Handler，点击消息的Handler
        setHandlers(application, msgHandler, notificationClickHandler);

        //注册推送消息
        agent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                String message = "deviceToken --> " + deviceToken;
                // The token goes straight to upload; nothing is cached until the backend accepts
                // it.
                PushHelper.onTokenReceived(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged, so no device token reaches the backend on this path.
                Log.e("UmengHelper", "register failure：--> " + "code:" + s + ",desc:" + s1);
            }
        });

        //判断是否在主进程,并进行厂商推送的初始化
        if (QfqSystemUtil.isMainProcess(application)) {
            // Vendor registration and onAppStart run only in the main process, while the agent
            // registration above runs in every process that calls init.
            initVendorPush(application, config);
            agent.onAppStart();
        }

    }

    //预初始化设备参数
    public static void preInit(Context context, UpdateConfig config) {
        // The silent-install flag switches SDK logging, and the app name is also the secret given
        // to setup, matching the value init later uses.
        String appKey = QfqSystemUtil.getMetaData(context, "UMENG_APPKEY");
        UMConfigure.setLogEnabled(config.getSilentInstall());
        PushAgent.setup(context, appKey, config.getAppName());
        UMConfigure.preInit(context, appKey, config.resolveChannel());
    }


    /******************                 接收device token                          **************************/

    //收到token时的接口，用于上传device token到后端
    public static void uploadDeviceToken(String deviceToken){
        QfqHttpUtil httpUtil = QfqHttpUtil.newPost();
        // The request is a POST to the Youmeng base URL with the path Home/UmengDeviceToken and a
        // single deviceToken parameter.
        httpUtil.setBaseUrl(ApiUrls.getYoumengUrl());
        httpUtil.setPath("Home/UmengDeviceToken");
        httpUtil.addParam("deviceToken", deviceToken);
        httpUtil.execute(new QfqHttpUtil.JsonCallback<String>(String.class) {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                String message = "upload deviceToken success:" + deviceToken;
                // The cache is written only after a successful upload and only when the token
                // differs, so a failed upload leaves the old cached value.
                if ( !MMKV.defaultMMKV().decodeString("UMENG_TOKEN", "").equals(deviceToken)) {
                    MMKV.defaultMMKV().encode("UMENG_TOKEN", deviceToken);
                }
            }

            @Override
            public void onFailure(String content) {
                super.onFailure(content);
                String message = "upload deviceToken fail:" + deviceToken;
            }
        });
    }

    /**
     * This is the single entry point for a new token, and each call triggers a fresh upload.
     */
    public static void onTokenReceived(String deviceToken) {
        uploadDeviceToken(deviceToken);
    }

}
