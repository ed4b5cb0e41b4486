package core.base.base.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat through its open SDK, under the app's WeChat app id. WeChat answers WXEntryActivity.
 */
public final class WxLoginHelper {

    /** The API registered under appId, or null without an app id; WeChat's package signature is not checked. */
    public static IWXAPI createApi(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        return api;
    }

    /** The API when WeChat is on the device, else null. */
    public static IWXAPI loadLoginCache(Context context, String appId) {
        IWXAPI api = createApi(context, appId);
        return api != null && api.isWXAppInstalled() ? api : null;
    }

    /** Asks WeChat for the user's authorization; its code comes back to WXEntryActivity. */
    public static void startWxLogin(Context context, String appId) {
        IWXAPI api = loadLoginCache(context, appId);
        if (api != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = context.getPackageName();
            api.sendReq(req);
        }
    }
}
