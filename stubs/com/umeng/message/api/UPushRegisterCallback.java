package com.umeng.message.api;

/** Stand-in for Umeng push's register callback (com.umeng.message.api.UPushRegisterCallback). */
public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String description);
}
