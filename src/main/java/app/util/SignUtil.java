/*
 * Builds signed JSON request bodies. Each builder takes a JSONObject, a JSON string or anything
 * else, treated as empty. It fills in locale, app, device and token fields, concatenates all
 * values in the order JsonMapUtil.toSortedMap yields, appends the channel key, and stores the MD5
 * hex of that as _sign. md5 renders a digest as 32 lowercase hex characters.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.core.AdSdkManager;
import vip.qqf.common.utils.QfqStringUtil;
import vip.qqf.common.utils.QfqSystemUtil;

/**
 * 应用广告统计辅助类
 */
public class SignUtil {
    /**
     * 生成32位md5报文
     */
    public static String md5(String string) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on it for
            // non-ASCII input.
            digest.update(string.getBytes());
            StringBuffer hexString = new StringBuffer();
            byte messageDigest[] = digest.digest();

            // Create Hex String
            for (byte aMessageDigest : messageDigest) {
                // Java bytes are signed; for example byte -1 becomes 255, which prints as "ff".
                int num = (int) aMessageDigest;
                if (num < 0) {
                    num += 256;  // 转为无符号值
                }
                // Pads single-digit values: 10 prints as "a", so a leading "0" gives "0a" and
                // keeps the output at 32 characters.
                if (num < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(num));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returned only when the MD5 algorithm is unavailable.
        return "";
    }

    /**
     * 构建带签名的请求参数
     */
    public static String buildRequestJson(Object data) {
        // The timestamp is taken before any fields are set, so _ts is the time the call started.
        long time = System.currentTimeMillis();
        String ts = time + "";
        JSONObject object = null;
        try {
            // 获取参数列表
            if (data instanceof JSONObject) {
                // The caller's object is modified in place and sees every added field, including
                // _sign.
                object = (JSONObject) data;
            } else if (data instanceof String) {
                // An unparsable string throws JSONException, leaving object null, so the method
                // returns an empty string.
                object = new JSONObject((String) data);
            } else {
                object = new JSONObject();
            }
            String region = Locale.getDefault().getCountry();
            String lang = Locale.getDefault().getLanguage();
            // Caller-supplied region and language are kept and signed as given.
            if (!object.has("region")) {
                object.put("region", region);
            }
            if (!object.has("language")) {
                object.put("language", lang);
            }

            // 初始化签名参数信息
            object.put("_appid", AdSdkManager.getInstance().getAppId());
            object.put("_ts", ts);
            // Null or empty IMEI becomes "" so the key is always present; each getter here runs
            // twice.
            object.put("_imei", (QfqStringUtil.isStringEmpty(AdUtils.getImei(AdSdkManager.getInstance().getContext())) ? "" : AdUtils.getImei(AdSdkManager.getInstance().getContext())));
            object.put("_ch", (QfqStringUtil.isStringEmpty(AdSdkManager.getInstance().getChannel()) ? "" : AdSdkManager.getInstance().getChannel()));
            object.put("_av", (QfqStringUtil.isStringEmpty(QfqSystemUtil.getVersionName(AdSdkManager.getInstance().getContext())) ? "" : QfqSystemUtil.getVersionName(AdSdkManager.getInstance().getContext())));
            object.put("_sv", AdSdkManager.getInstance().getSdkVersion());
            object.put("_token", (QfqStringUtil.isStringEmpty(AdSdkManager.getInstance().getToken2()) ? "" : AdSdkManager.getInstance().getToken2()));

            // optString returns "" for a missing id, so _imei2 is added for every request except
            // id "open_record".
            if (!"open_record".equals(object.optString("id"))) {
                object.put("_imei2", (QfqStringUtil.isStringEmpty(AdSdkManager.getInstance().getDeviceId()) ? "" : AdSdkManager.getInstance().getDeviceId()));
            }

            // 转换成Map
            Map<String, String> keyValues = JsonMapUtil.toSortedMap(object);

            // 连接串
            Iterator<Map.Entry<String, String>> iterator = keyValues.entrySet().iterator();

            String signStr = "";
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                signStr = signStr + entry.getValue();
            }

            // The channel key is appended after all values and hashed, but is never itself placed
            // in the JSON.
            signStr = signStr + AdSdkManager.getInstance().getChannelKey();
            String _md5 = md5(signStr);
            // _sign is added after hashing, so it is not part of its own input.
            object.put("_sign", _md5);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // If a later step throws, object is already set and is returned partly filled and
            // without _sign.
            e.printStackTrace();
        }
        if (object != null) {
            return object.toString();
        }
        return "";
    }

    /**
     * 构建带签名的请求参数（使用配置中的appid和渠道）
     */
    public static String buildRequestJsonV2(Object data) {
        // Same flow as buildRequestJson, except _appid comes from getAppIdFromConfig and _ch from
        // getChannelId; the channel key used for signing is unchanged.
        long time = System.currentTimeMillis();
        String ts = time + "";
        JSONObject object = null;
        try {
            // 获取参数列表
            if (data instanceof JSONObject) {
                object = (JSONObject) data;
            } else if (data instanceof String) {
                object = new JSONObject((String) data);
            } else {
                object = new JSONObject();
            }
            String region = Locale.getDefault().getCountry();
            String lang = Locale.getDefault().getLanguage();
            if (!object.has("region")) {
                object.put("region", region);
            }
            if (!object.has("language")) {
                object.put("language", lang);
            }

            // 初始化签名参数信息
            String appId = AdSdkManager.getInstance().getAppIdFromConfig();
            object.put("_appid", appId);
            object.put("_ts", ts);
            object.put("_imei", (QfqStringUtil.isStringEmpty(AdUtils.getImei(AdSdkManager.getInstance().getContext())) ? "" : AdUtils.getImei(AdSdkManager.getInstance().getContext())));
            object.put("_ch", (QfqStringUtil.isStringEmpty(AdSdkManager.getInstance().getChannelId()) ? "" : AdSdkManager.getInstance().getChannelId()));
            object.put("_av", (QfqStringUtil.isStringEmpty(QfqSystemUtil.getVersionName(AdSdkManager.getInstance().getContext())) ? "" : QfqSystemUtil.getVersionName(AdSdkManager.getInstance().getContext())));
            object.put("_sv", AdSdkManager.getInstance().getSdkVersion());
            object.put("_token", (QfqStringUtil.isStringEmpty(AdSdkManager.getInstance().getToken2()) ? "" : AdSdkManager.getInstance().getToken2()));

            if (!"open_record".equals(object.optString("id"))) {
                object.put("_imei2", (QfqStringUtil.isStringEmpty(AdSdkManager.getInstance().getDeviceId()) ? "" : AdSdkManager.getInstance().getDeviceId()));
            }

            // 转换成Map
            Map<String, String> keyValues = JsonMapUtil.toSortedMap(object);

            // 连接串
            Iterator<Map.Entry<String, String>> iterator = keyValues.entrySet().iterator();

            String signStr = "";
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                signStr = signStr + entry.getValue();
            }

            signStr = signStr + AdSdkManager.getInstance().getChannelKey();
            String _md5 = md5(signStr);
            object.put("_sign", _md5);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (object != null) {
            return object.toString();
        }
        return "";
    }

    // 只在传入的JSONObject上补充签名参数，始终返回null
    public static String buildRequestSignOnly(Object data) {
        // Signs over region, language, _appid, _ts and any caller fields only, with no device,
        // version or token fields. The result is visible only through a JSONObject passed in; a
        // string input is parsed into an object that is thrown away. Exceptions other than
        // JSONException reach the caller.
        try {
            long time = System.currentTimeMillis();
            String ts = time + "";
            JSONObject object;
            // 获取参数列表
            if (data instanceof JSONObject) {
                object = (JSONObject) data;
            } else if (data instanceof String) {
                object = new JSONObject((String) data);
            } else {
                object = new JSONObject();
            }
            String region = Locale.getDefault().getCountry();
            String lang = Locale.getDefault().getLanguage();
            if (!object.has("region")) {
                object.put("region", region);
            }
            if (!object.has("language")) {
                object.put("language", lang);
            }

            String appId = AdSdkManager.getInstance().getAppIdFromConfig();
            object.put("_appid", appId);
            object.put("_ts", ts);
            Map<String, String> keyValues = JsonMapUtil.toSortedMap(object);

            // 连接串
            Iterator<Map.Entry<String, String>> iterator = keyValues.entrySet().iterator();
            String signStr = "";
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                signStr = signStr + entry.getValue();
            }
            signStr = signStr + AdSdkManager.getInstance().getChannelKey();
            String _md5 = md5(signStr);
            object.put("_sign", _md5);
        } catch (JSONException e) {
        }
        // On a JSONException the caller's object may already hold region, language, _appid or _ts
        // but no _sign.
        return null;
    }

}
