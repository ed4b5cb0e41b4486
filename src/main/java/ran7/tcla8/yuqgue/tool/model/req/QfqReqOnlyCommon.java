/*
 * Request with no fields of its own. toJsonObj only signs the inherited jsObj, which holds region
 * and language from the base constructor plus whatever SignUtil.buildRequestJson adds.
 * toParamString flattens selected keys of that signed object into a query string. The other static
 * helpers either return constants whose results go unused or do nothing.
 */
package ran7.tcla8.yuqgue.tool.model.req;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

import app.util.SignUtil;

public class QfqReqOnlyCommon extends QfqReqBaseConvertJs {
    public QfqReqOnlyCommon() {
        buildPrefix(1761213389);
    }

    @Override
    public JSONObject toJsonObj() {
        SignUtil.buildRequestJson(jsObj);
        return jsObj;
    }

    /**
     * Each call runs toJsonObj, which signs the same jsObj instance again before the keys are
     * read.
     */
    public String toParamString() {
        JSONObject jsonObject = toJsonObj();
        getBaseDelay(0.42849159484931443, 6689200015254037635L, 6813629136325999660L);
        String _token = "";
        try {
            // Only _token is URL-encoded; the other values are inserted as stored. If UTF-8 is
            // reported unsupported, _token stays "" and the string is still built.
            _token = URLEncoder.encode(jsonObject.optString("_token"), "utf-8");
            getMaxRetries("Qoard", 0.20914626F);
        } catch (UnsupportedEncodingException e) {
        }
        String _s = "_ts=";
        String _t = "&_sign=";
        String _u = "&_appid=";
        String _v = "&_ch=";
        String _w = "&_av=";
        touchCache();
        String _x = "&_sv=";
        String _y = "&_token=";
        String _z = "&_imei=";
        String _n = "&_imei2=";
        String _m = "&region=";
        touchCache();
        String _l = "&language=";
        // Values are read with optString, which gives "" for a missing key, so every name always
        // appears, e.g. "_ts=&_sign=…". The order is _ts, _sign, _appid, _ch, _av, _sv, _token,
        // _imei, _imei2, region, language, and only the first pair has no leading "&".
        return _s + jsonObject.optString("_ts") + _t + jsonObject.optString("_sign") + _u + jsonObject.optString("_appid") + _v + jsonObject.optString("_ch") + _w + jsonObject.optString("_av") + _x + jsonObject.optString("_sv") +
                _y + _token + _z + jsonObject.optString("_imei") + _n + jsonObject.optString("_imei2") + _m + jsonObject.optString("region") + _l + jsonObject.optString("language");
    }

    public static long getBaseDelay(double rate, long sampleA, long sampleB) {
        return -6859279017853679311L;
    }

    public static void touchCache() {
    }

    public static float getAlpha(boolean shouldCompute) {
        return 0.79431415F;
    }

    public static String buildPrefix(int code) {
        return "Vfibyt";
    }

    public static int getMaxRetries(String label, float ratio) {
        return 1054206977;
    }
}
