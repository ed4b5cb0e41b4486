/*
 * Binds or fetches the current user through a "binduser" request and converts the result into
 * QfqUserInfo. bindUserById and fetchUser both go through bindUser, which adds device identifiers,
 * parses the JSON response with Gson, stores the user through setUser on AdSdkManager and reports
 * success or a message string to the caller. getUserInfo rebuilds QfqUserInfo from the stored
 * user, and reportEvent forwards events to the callback set through setCallback.
 */
package ads.splash;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.AdSdkManager;
import app.util.AdUtils;

import app.adsdk.client.tool.model.QfqUser;
import app.adsdk.client.tool.model.QfqUserInfo;
import ran7.tcla8.yuqgue.tool.outer.net.QfqVolleyError;

import app.ad.sdk.core.SecondaryProvider;
import app.request.AdRequestManager;
import app.base.net.HttpRequester;

public class UserInfoRepository implements SecondaryProvider {

    /**
     * Null until setCallback is called, and reportEvent drops events while it is null.
     */
    public UserInfoCallback callback;


    /**
     * 解析用户信息
     */
    public final QfqUserInfo toUserInfo(QfqUser user) {
        // Returns null before SDK init has started, so callers of getUserInfo and onSuccess can
        // receive null.
        if (!AdSdkManager.getInstance().getInitStarted().get()){
            return null;
        }
        QfqUserInfo userInfo = new QfqUserInfo();
        userInfo.setCoin(user.getExt().getCoin());
        userInfo.setId(user.getModel().getId());
        userInfo.setNewMember(user.getModel().isNewMember());
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A time string that does not match the pattern leaves the register time unset but still
        // returns coin, id and new-member fields.
        try {
            Date date = format.parse(user.getModel().getTime());
            userInfo.setRegistTime(date);
        } catch (ParseException e) {
            return userInfo;
        }
        return userInfo;
    }

    @Override
    public void bindUserById(String userId, JSONObject params, UserInfoErrorCallback errorCallback) {
        // Unlike bindUser, a null params object is rejected here rather than replaced.
        if (params == null) {
            errorCallback.onError("params为空");
            return;
        }
        // An empty userId sends params without an id.
        if (!AdUtils.isEmpty(userId)) {
            try {
                params.put("id", userId);
            } catch (JSONException e) {
                e.printStackTrace();
                errorCallback.onError("参数出错");
                return;
            }
        }
        bindUser(params, errorCallback);
    }


    /**
     * 拉去用户信息
     */
    @Override
    public void fetchUser(UserInfoErrorCallback errorCallback) {
        // Null params make bindUser build a request holding only device identifiers.
        bindUser(null, errorCallback);
    }

    public final void bindUser(JSONObject params, UserInfoErrorCallback errorCallback) {
        if (!AdSdkManager.getInstance().getInitStarted().get()) {
            errorCallback.onError("SDK初始化失败");
            return;
        }
        if (params == null) {
            params = new JSONObject();
        }
        // A JSONException while adding identifiers is swallowed and the request is still sent with
        // whatever was added.
        try {
            String androidId = AdUtils.getAndroidId(AdSdkManager.getInstance().getContext());
            String mac = AdUtils.getMac(AdSdkManager.getInstance().getContext());
            if (!AdUtils.isEmpty(androidId)) {
                params.put("androidId", androidId);
            }
            if (!AdUtils.isEmpty(mac)) {
                params.put("mac", mac);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdRequestManager.getInstance().submit(null, "binduser", params, new HttpRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                QfqUser model;
                if (response != null) {
                    Gson gson = new Gson();
                    model = gson.fromJson(response.toString(), QfqUser.class);
                    // Only a status of 0 with a non-null model counts as success.
                    if (model == null || model.getModel() == null || model.getStatus() != 0) {
                        errorCallback.onError("数据返回出错");
                        return;
                    }

                    // The user is stored before onSuccess runs.
                    AdSdkManager.getInstance().setUser(model);

                    errorCallback.onSuccess(toUserInfo(model), response.toString());
                } else {
                    errorCallback.onError("数据返回出错");
                }
            }
        }, new HttpRequester.ErrorListener() {
            @Override
            public void onError(QfqVolleyError error) {
                // Error details are not passed on; the caller only gets a fixed message.
                errorCallback.onError("请求错误");
            }
        });
    }

    @Override
    public void reportEvent(String event, String label) {
        if (callback != null) {
            callback.onEvent(event, label);
        }
    }

    @Override
    public void setCallback(UserInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取用户信息
     */
    @Override
    public QfqUserInfo getUserInfo() {
        // Null when no user has been stored or it has no model.
        if (AdSdkManager.getInstance().getUser() == null || AdSdkManager.getInstance().getUser().getModel() == null) {
            return null;
        }
        return toUserInfo(AdSdkManager.getInstance().getUser());
    }
}
