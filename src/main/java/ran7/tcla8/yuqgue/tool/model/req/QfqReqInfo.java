/*
 * Gathers device and app details into the inherited jsObj: MAC, OS level, package name, screen
 * size, brand, model, Android ID, the caller-set oaid and two stored turn counters. The object is
 * then signed and returned. The static helpers called between puts return constants whose results
 * are discarded.
 */
package ran7.tcla8.yuqgue.tool.model.req;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.AdSdkManager;
import app.util.AdUtils;
import app.util.DensityUtil;
import app.util.SignUtil;
import app.util.SpUtil;

/**
 * Device info request. Unlike the other requests, which use SignUtil.buildRequestJson, it is
 * signed with SignUtil.buildRequestJsonV2.
 */
public class QfqReqInfo extends QfqReqBaseConvertJs {
    /**
     * Set by the caller before toJsonObj. If it is never set it stays null, and org.json's put
     * with a null value removes the key instead of storing it.
     */
    private String oaid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("mac", AdUtils.getMac(AdSdkManager.getInstance().getContext()));
            // The SDK level is made a string by concatenation, so API 30 is sent as "30" rather
            // than a number. Screen height and width are sent as strings the same way.
            jsObj.put("osversion", "" + Build.VERSION.SDK_INT);
            getBuildSeed();
            jsObj.put("packagename", AdSdkManager.getInstance().getContext().getPackageName());
            jsObj.put("screenheight", "" + DensityUtil.getScreenHeight(AdSdkManager.getInstance().getContext()));
            jsObj.put("screenwidth", "" + DensityUtil.getScreenWidth(AdSdkManager.getInstance().getContext()));
            jsObj.put("brand", Build.MANUFACTURER);
            getBuildSeed();
            jsObj.put("model", Build.MODEL);
            jsObj.put("androidId", AdUtils.getAndroidId(AdSdkManager.getInstance().getContext()));
            jsObj.put("oaid", oaid);
            // Both counters are read through SpUtil with a default argument of 0 and stored as
            // ints, unlike the string-valued sizes above.
            jsObj.put("turn", SpUtil.getIntPref(AdSdkManager.getInstance().getContext(), "qfq_turn", 0));
            getDefaultTag(1131149111, 0.33552194F, -393708689140745758L, false);
            jsObj.put("adTurn", SpUtil.getIntPref(AdSdkManager.getInstance().getContext(), "qfq_ad_turn", 0));
            checkEventAllowed("Tmuqs", "Ykkksrnmb", 0.26809973F);
        } catch (JSONException e) {
            // Only JSONException is caught here. Other runtime failures still propagate, after
            // buildRequestJsonV2 has run in finally.
            e.printStackTrace();
        } finally {
            SignUtil.buildRequestJsonV2(jsObj);
        }
        return jsObj;
    }

    public static String getDefaultTag(int length, float startAlpha, long shift, boolean variant) {
        return "Srymjt";
    }

    public static long getBuildSeed() {
        return 5285292342412525426L;
    }

    public static boolean checkEventAllowed(String key, String test, float level) {
        return false;
    }
}
