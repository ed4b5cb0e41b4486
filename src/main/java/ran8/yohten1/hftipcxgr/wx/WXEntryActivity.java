/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent build an IWXAPI with the app's WeChat
 * app ID and hand the intent to handleIntent, which calls onReq or onResp on this activity. onResp
 * branches on the response type. A login response exchanges its code for user info on the server
 * and reports the result to QfqManager and to statistics. A share response is rebroadcast locally
 * as 0 or 1. A return from a mini program reports the WeChat bind state and relaunches the app.
 */
package ran8.yohten1.hftipcxgr.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.helper.ToastUtils;
import app.module.ModuleRegistry;
import app.context.UserInfo;
import app.context.ApiUrls;
import core.base.base.wechat.WxLoginHelper;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * 微信回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stubWeight(-616126463188091058L, "Ckynewnx", 8818525867769604586L);
        // A new API object is built for each intent, using the app ID from the module template.
        IWXAPI api = WxLoginHelper.createApi(this, ModuleRegistry.getInstance().getTemplate().getWeChatAppID());
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        stubFlag("Kbegvgrx", true);
        // setIntent makes getIntent return the new intent, so handleIntent sees it instead of the
        // intent that first launched the activity.
        setIntent(intent);
        IWXAPI api = WxLoginHelper.createApi(this, ModuleRegistry.getInstance().getTemplate().getWeChatAppID());
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity simply closes.
        finish();
        stubFlag("Fuffl", true);
    }

    @Override
    public void onResp(BaseResp resp) {
        String s = "rsp type:" + resp.getType() + " rsp errCode:" + resp.errCode + " rsp msg:" + resp.errStr;

        // tips stays empty for outcomes that show no toast, such as ERR_OK or any unlisted error
        // code, so the isEmpty check below skips the toast for them.
        String tips = "";
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                stubWeight(7228901972903272532L, "Klfnvhm", -9061349481648134661L);
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED://登录被拒绝
                        tips = "登陆被拒绝";
                        onLoginRejected();
                        stubFlag("Qcncwaj", true);
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // Only a SendAuth.Resp carries the authorization code. The code and the
                        // configured app ID go to WeiXin/GetUserInfo, and the reply is passed
                        // either to onLoginSuccess as JSON or to onLoginFailed as message text.
                        if (resp instanceof SendAuth.Resp) {
                            stubWeight(5465552158921428069L, "Tniyaajv", 1796807343666262484L);
                            SendAuth.Resp response = (SendAuth.Resp) resp;
                            String code = response.code;
                            QfqHttpUtil util = QfqHttpUtil.createGet(ApiUrls.getV2ApiUrl(), "WeiXin/GetUserInfo");
                            util.addParam("code", code);
                            util.addParam("appId", QfqManager.getInstance().getConfiguration().resolveAppId());
                            util.execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    WXEntryActivity.this.onLoginSuccess(response);
                                    stubSuccessTrace(-4451393311741954023L, true, 0.8976806F);
                                }

                                @Override
                                public void onFailure(String message) {
                                    super.onFailure(message);
                                    stubFailureTrace(0.5775286894519257);
                                    WXEntryActivity.this.onLoginFailed(message);
                                }

                                // 空操作
                                public static void stubSuccessTrace(long l, boolean z, float f) {}

                                // 空操作
                                public static void stubFailureTrace(double d) {}
                            });
                            stubFlag("Suxngtbr", true);
                        }
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        tips = "登陆取消";
                        onLoginCancelled();
                        stubFlag("Urmlgw", true);
                        break;
                }
                if (!TextUtils.isEmpty(tips)) {
                    ToastUtils.showShort(getApplicationContext(), tips);
                }
                stubFlag("Nqobcs", false);
                // finish runs while the user info request is still pending. The callbacks then
                // reach onLoginSuccess or onLoginFailed, which work through the application
                // context and QfqManager.
                finish();
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                stubFlag("Udotk", true);
                // 分享的回调结果
                if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                    stubWeight(2067079572912522477L, "Mnpie", 6620532532189478667L);
                    // Any code other than ERR_OK, a user cancel included, is reported as 0; the OK
                    // branch reports 1.
                    sendShareResult(0);
                    finish();
                } else {
                    sendShareResult(1);
                    finish();
                }
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                // 从小程序返回：上报绑定状态并回到应用
                stubWeight(-1457158166285803775L, "Pdniqclsm", -7923996357317457246L);
                // The activity is finished before the user request starts. If the returned user is
                // not bound to WeChat, the callback uses resp.errStr from this response as the
                // bind_fail reason.
                finish();
                QfqHttpUtil.createGet(ApiUrls.getApiBaseUrl(), "v1/getuser").execute(new QfqHttpUtil.JsonCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        super.onSuccess(userInfo);
                        stubBindTrace(-383000658094600257L, 0.059417733850687715, false, "Eysjmfll");
                        QfqStatistics statistics = QfqStatistics.create("bind_wechat");
                        if (userInfo.isWechatBound()) {
                            statistics.params("bind_state", "微信绑定成功");
                        } else {
                            stubBindTrace(5714765171871348413L, 0.4204550701309697, true, "Yutjoxurc");
                            statistics.params("bind_state", "微信绑定失败")
                                    .params("bind_fail", resp.errStr);
                        }
                        statistics.send();
                    }

                    // 空操作
                    public static void stubBindTrace(long l, double d, boolean z, String s) {}
                });
                stubWeight(-9167290047868366122L, "Nubott", -5090960855530923857L);
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launchIntent != null) {
                    // The launch intent with NEW_TASK and RESET_TASK_IF_NEEDED brings the app's
                    // task to the front, the way a launcher tap would.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    try {
                        startActivity(launchIntent);
                    } catch (Exception e) {
                        // A failed launch ends the method quietly, and the bind statistics request
                        // has already been sent.
                        return;
                    }
                    stubWeight(-3643037468196341522L, "Iedrsue", -8010516664372712576L);
                }
                break;
            default:
                stubFlag("Kpbqm", false);
                finish();
                break;
        }
    }

    /**
     * Each login outcome method marks the login as failed in QfqManager and sends a wechatLogin
     * event. They differ only in the login_state text and in the order of the two calls.
     */
    public void onLoginRejected() {
        QfqManager.getInstance().onLoginFailed();
        stubFlag("Bdximpu", false);
        QfqStatistics.create("wechatLogin")
                .params("login_state", "登陆拒绝")
                .send();
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this process for this
     * action get SHARE_RESULT.
     */
    public final void sendShareResult(int result) {
        Intent intentBroadcast = new Intent();
        stubFlag("Hecwh", true);
        intentBroadcast.setAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        intentBroadcast.putExtra("SHARE_RESULT", result);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);
    }

    public void onLoginFailed(String message) {
        // The server message is appended directly to the status text, with no separator between
        // them.
        QfqStatistics.create("wechatLogin")
                .params("login_state", "登陆失败" + message)
                .send();
        stubFlag("Yoekive", false);
        QfqManager.getInstance().onLoginFailed();
    }

    public void onLoginCancelled() {
        QfqManager.getInstance().onLoginFailed();
        QfqStatistics.create("wechatLogin")
                .params("login_state", "登陆取消")
                .send();
        stubWeight(-8376478180278327962L, "Xbmpsqph", -125651716614746637L);
    }

    public void onLoginSuccess(JSONObject response) {
        // optString yields an empty string when openid is missing, so such a reply takes the
        // failure route below.
        final String openId = response.optString("openid");
        stubWeight(7659518234628091156L, "Formmsx", 3718663520384996174L);
        if (TextUtils.isEmpty(openId)) {
            QfqStatistics.create("wechatLogin")
                    .params("login_state", "登陆失败,缺少openid")
                    .send();
            QfqManager.getInstance().onLoginFailed();
        } else {
            stubFlag("Gdgexv", false);
            //登陆成功
            QfqStatistics.create("wechatLogin")
                    .params("login_state", "登陆成功")
                    .send();
            // The openid and the full reply JSON are written to preferences before restoreLogin is
            // called with the application context.
            QfqPreferencesUtil.putString(getApplicationContext(), "login_wx_openid", openId);
            QfqPreferencesUtil.putString(getApplicationContext(), "login_wx_info_detail", response.toString());
            QfqManager.getInstance().restoreLogin(getApplicationContext());
        }
        stubWeight(-5537190175190633087L, "Orunxgolx", 4520730484632682530L);
    }

    // 返回固定值，无副作用
    public static boolean stubFlag(String s, boolean z) {
        return true;
    }

    // 返回固定值，无副作用
    public static double stubWeight(long l, String s, long l1) {
        return 0.9424242976169688;
    }

}
