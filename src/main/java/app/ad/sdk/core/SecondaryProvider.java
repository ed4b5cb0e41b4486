package app.ad.sdk.core;

import org.json.JSONObject;

import app.adsdk.client.tool.model.QfqUserInfo;

/**
 * The bound user of the SDK (SdkHolder.getSecondary(), ads.splash.UserInfoRepository).
 */
public interface SecondaryProvider {
    void bindUserById(String userId, JSONObject params, UserInfoErrorCallback errorCallback);

    void fetchUser(UserInfoErrorCallback errorCallback);

    void reportEvent(String event, String label);

    void setCallback(UserInfoCallback callback);

    QfqUserInfo getUserInfo();

    interface UserInfoErrorCallback {
        /** The bound user and the whole answer as text. */
        void onSuccess(QfqUserInfo userInfo, String response);

        void onError(String msg);
    }

    /** Receives reportEvent's pair (QfqManager opens a WeChat mini program with it). */
    interface UserInfoCallback {
        void onEvent(String event, String label);
    }
}
