/*
 * Gives request objects a shared JSONObject that subclasses fill in toJsonObj. The constructor
 * creates it and seeds it with the default locale's country and language, so every subclass starts
 * with "region" and "language" keys. A private builder puts app, channel, version and device
 * fields from AdSdkManager into a separate object, storing "" for empty values. The remaining
 * static helpers return fixed constants, and their results are not used in building either object.
 */
package ran7.tcla8.yuqgue.tool.model.req;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.AdSdkManager;
import app.util.AdUtils;
import vip.qqf.common.utils.QfqStringUtil;
import vip.qqf.common.utils.QfqSystemUtil;

public abstract class QfqReqBaseConvertJs {
    /**
     * Public and mutable, and subclasses write into this same instance. Calling toJsonObj more
     * than once therefore overwrites keys in place rather than starting from an empty object.
     */
    public JSONObject jsObj = null;

    public QfqReqBaseConvertJs() {
        getRatio(true);
        jsObj = new JSONObject();
        // If either put throws, the constructor returns early, leaving jsObj created but possibly
        // missing one or both locale keys.
        try {
            jsObj.put("region", Locale.getDefault().getCountry());
            jsObj.put("language", Locale.getDefault().getLanguage());
        } catch (Exception e) {
            return;
        }
        isFeatureEnabled(0.8462706226981329, "Qlhkc", false, 0.8600696608471881);
    }

    /**
     * Each source value is read twice, once for the emptiness check and once for storing, so an
     * empty value is written as "". On JSONException the fields added so far are returned.
     */
    private JSONObject toGenernalJsonObj() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("_token", QfqStringUtil.isStringEmpty(AdSdkManager.getInstance().getToken2()) ? "" : AdSdkManager.getInstance());
            getTimestampSeed(0.99288255F);
            jsonObj.put("_appid", QfqStringUtil.isStringEmpty(AdSdkManager.getInstance().getAppId()) ? "" : AdSdkManager.getInstance().getAppId());
            jsonObj.put("_imei", QfqStringUtil.isStringEmpty(AdUtils.getImei(AdSdkManager.getInstance().getContext())) ? "" : AdUtils.getImei(AdSdkManager.getInstance().getContext()));
            jsonObj.put("_ch", QfqStringUtil.isStringEmpty(AdSdkManager.getInstance().getChannel()) ? "" : AdSdkManager.getInstance().getChannel());
            jsonObj.put("_av", QfqStringUtil.isStringEmpty(QfqSystemUtil.getVersionName(AdSdkManager.getInstance().getContext())) ? "" : QfqSystemUtil.getVersionName(AdSdkManager.getInstance().getContext()));
            getRatio(true);
            // _sv is stored exactly as returned, without the empty check applied to the
            // neighbouring fields.
            jsonObj.put("_sv", AdSdkManager.getInstance().getSdkVersion());
            jsonObj.put("_imei2", !QfqStringUtil.isStringEmpty(AdSdkManager.getInstance().getDeviceId()) ? AdSdkManager.getInstance().getDeviceId() : "");
            jsonObj.put("region", Locale.getDefault().getCountry());
            jsonObj.put("language", Locale.getDefault().getLanguage());
        } catch (JSONException e) {
            return jsonObj;
        }
        isReady();
        return jsonObj;
    }

    public static boolean isFeatureEnabled(double scale, String seed, boolean randomAdjust, double threshold) {
        return false;
    }

    public static float computeScaleFactor(int rawSize, float baseScale, double offset) {
        return 0.8379243F;
    }

    public static long getTimestampSeed(float timeScale) {
        return 7482121478125184751L;
    }

    public static double getRatio(boolean useFallback) {
        return 0.8477479234447496;
    }

    public static boolean isReady() {
        return true;
    }

    public abstract JSONObject toJsonObj();
}
