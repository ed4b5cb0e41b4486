package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

/**
 * Stand-in for Umeng push's PushAgent (the served com.umeng.umsdk:push 6.0.1 has neither setup nor
 * register(UPushRegisterCallback)). A push service is a server, and there is none here: register
 * answers on the main thread with a device token made on this device (a random UUID kept in the
 * app's preferences); the handlers are kept for messages, and none arrive.
 */
public class PushAgent {

    /** Umeng's common library looks this field up to tell a push SDK it supports; without it, it toasts a version warning at start. */
    static boolean isZyb;

    private static String appKey;
    private static String messageSecret;
    private static PushAgent instance;

    private final Context context;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private String resourcePackageName;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setup(Context context, String appKey, String messageSecret) {
        PushAgent.appKey = appKey;
        PushAgent.messageSecret = messageSecret;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }

    public void setResourcePackageName(String resourcePackageName) {
        this.resourcePackageName = resourcePackageName;
    }

    /** Fails while setup has not been given an app key and a message secret. */
    public void register(UPushRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(messageSecret)) {
                callback.onFailure("-1", "appkey or message secret is empty");
            } else {
                callback.onSuccess(deviceToken());
            }
        });
    }

    /** The launch would be reported to the push server; there is none. */
    public void onAppStart() {
    }

    private String deviceToken() {
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("device_token", token).apply();
        }
        return token;
    }
}
