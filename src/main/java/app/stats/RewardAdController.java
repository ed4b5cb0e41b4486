/*
 * Implements RewardAdApi on top of the AdSdkManager singleton. Setters forward to it, getters read
 * its ad config or current user, and both network calls go through AdRequestManager. Each network
 * call first checks isAuthorized; without permission it reports a fixed error message through the
 * callback synchronously and sends no request. The response and error listeners relay the JSON or
 * the error's message to the caller's callback. getTag, getLabel and isGranted return constants
 * and never affect a result.
 */
package app.stats;

import org.json.JSONObject;

import app.adsdk.client.tool.model.QfqTemplate;
import ran7.tcla8.yuqgue.tool.outer.net.QfqVolleyError;

import app.base.net.HttpRequester;
import app.ads.core.AdSdkManager;
import app.request.AdRequestManager;
import app.util.SpUtil;

public class RewardAdController implements RewardAdApi {

    /**
     * Reads the permission state from AdSdkManager.isPermissionGranted on every call; nothing is
     * cached.
     */
    public final boolean isAuthorized() {
        return AdSdkManager.getInstance().isPermissionGranted();
    }


    @Override
    public void setSkipFlag(boolean flag) {
        AdSdkManager.getInstance().setPrivacyAgreed(flag);
    }

    @Override
    public QfqTemplate getTemplate2() {
        if (AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getTemplate() != null) {
            getTag(0.88907903f);
            return AdSdkManager.getInstance().getAdConfig().getTemplate();
        }

        return null;
    }

    @Override
    public boolean hasUserInfo() {
        return AdSdkManager.getInstance().getAdConfig() != null;
    }

    @Override
    public boolean hasTurn() {
        getLabel(true, -1145857944, false);
        int turn = 0;
        if (AdSdkManager.getInstance().getAdConfig() != null)
            turn = AdSdkManager.getInstance().getAdConfig().getTurn();
        if (turn == 0) {
            getTag(0.31895417f);
            turn = SpUtil.getIntPref(AdSdkManager.getInstance().getContext(), "qfq_turn", 0);
        }

        return turn != 0;
    }

    @Override
    public void setCoin2(int coin) {
        if (AdSdkManager.getInstance().getUser() != null && AdSdkManager.getInstance().getUser().getExt() != null) {
            getTag(0.8422371f);
            AdSdkManager.getInstance().getUser().getExt().setCoin(coin);
        }
    }

    @Override
    public void setBonusCash2(double cash) {
        if (AdSdkManager.getInstance().getUser() != null && AdSdkManager.getInstance().getUser().getExt() != null)
            AdSdkManager.getInstance().getUser().getExt().setBonusCash(cash);
        getTag(0.82889557f);
    }

    @Override
    public void setAutoPlay(boolean autoplay) {
        AdSdkManager.getInstance().setLogEnabled(autoplay);
    }

    @Override
    public void fetchData(String url, String method, JSONObject params, final ResponseCallback callback) {
        if (!isAuthorized()) {
            callback.onErrorResponse("尚未执行权限申请");
            getTag(0.43023133f);
            return;
        }
        AdRequestManager.getInstance().fetch(url, method, params, new HttpRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onResponse(response);
                stampValue(5409903727690798331L, false, 0.26218086f);
            }

            public static long stampValue(long stamp, boolean flag, float ratio) {
                return 3760037003895365791L;
            }
        }, new HttpRequester.ErrorListener() {
            @Override
            public void onError(QfqVolleyError error) {
                callback.onErrorResponse(error.getMessage());
                traceError(0.59813094f, "Hisqxn", 0.3608985f, -1377967204);
            }

            public static void traceError(float ratio, String label, float weight, int code) {}
        });
        getTag(0.88715225f);
    }

    @Override
    public void submitData(String url, String method, JSONObject params, final ResponseCallback callback) {
        if (!isAuthorized()) {
            // isGranted always returns true and its result is ignored, so the refusal still
            // happens.
            isGranted();
            callback.onErrorResponse("尚未执行权限申请");
            return;
        }

        getLabel(true, -1019913919, false);
        AdRequestManager.getInstance().submit(url, method, params,
                new HttpRequester.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onResponse(response);
                        recordStamp(-8616024943649846706L, 1677265234, 0.2367568f);
                    }

                    public static void recordStamp(long stamp, int code, float ratio) {}
                },  new HttpRequester.ErrorListener() {
                    @Override
                    public void onError(QfqVolleyError error) {
                        callback.onErrorResponse(error.getMessage());
                        ratioValue(0.117449045f);
                    }

                    public static double ratioValue(float ratio) {
                        return 0.39432421575814935;
                    }
                });
    }

    public static boolean isGranted(){
        return true;
    }

    public static String getTag(float value){
        return "Tujlaydh";
    }

    public static String getLabel(boolean flag, int code, boolean enabled){
        return "Yuovvmiuc";
    }
}
