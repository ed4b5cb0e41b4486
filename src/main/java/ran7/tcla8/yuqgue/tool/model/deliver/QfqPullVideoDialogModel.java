/*
 * Reads four optional sections from JSON: account info, ad configuration, text info and icon.
 * jsonToObject copies a key only when it exists, so on a new model any absent section stays null.
 * Each section is rebuilt when its key holds a JSON object, and icon also needs iconUrl. TextInfo
 * is the only section that sets its own defaults, making its strings empty rather than null.
 */
package ran7.tcla8.yuqgue.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 描述：拉起视频的数据的实体
 */
public class QfqPullVideoDialogModel implements Serializable {

    public AccountInfo accountInfo;

    public AdConfig adConfig;

    public TextInfo textInfo;

    public Icon icon;

    public void jsonToObject(JSONObject jsonObject) {

        if (jsonObject.has("accountInfo")) {

            // optJSONObject yields null for a non-object value, and accountInfo then keeps its
            // earlier value.
            JSONObject accountInfojsonObject = jsonObject.optJSONObject("accountInfo");
            if (accountInfojsonObject != null) {
                accountInfo = new AccountInfo();
                if (accountInfojsonObject.has("visible")) {
                    // visible is read as an int and is 0 when the key is missing or not numeric.
                    accountInfo.visible = accountInfojsonObject.optInt("visible");
                }
                if (accountInfojsonObject.has("accountDesc")) {
                    accountInfo.accountDesc = accountInfojsonObject.optString("accountDesc");
                }
            }
        }
        if (jsonObject.has("adConfig")) {
            JSONObject jsonObjectAdConfig = jsonObject.optJSONObject("adConfig");
            if (jsonObjectAdConfig != null) {
                adConfig = new AdConfig();
                if (jsonObjectAdConfig.has("time")) {
                    adConfig.time = jsonObjectAdConfig.optInt("time");
                }
                if (jsonObjectAdConfig.has("adCode")) {
                    adConfig.adCode = jsonObjectAdConfig.optString("adCode");
                }
                if (jsonObjectAdConfig.has("adType")) {
                    adConfig.adType = jsonObjectAdConfig.optInt("adType");
                }
            }
        }

        if (jsonObject.has("textInfo")) {
            JSONObject jsonObjectTextInfo = jsonObject.optJSONObject("textInfo");
            if (jsonObjectTextInfo != null) {
                // The constructor has already set preDesc and unit to empty strings, so keys
                // missing below leave "" rather than null.
                textInfo = new TextInfo();
                if (jsonObjectTextInfo.has("preDesc")) {
                    textInfo.preDesc = jsonObjectTextInfo.optString("preDesc");
                }
                if (jsonObjectTextInfo.has("number")) {
                    textInfo.number = jsonObjectTextInfo.optInt("number");
                }
                if (jsonObjectTextInfo.has("unit")) {
                    textInfo.unit = jsonObjectTextInfo.optString("unit");
                }
            }
        }
        if (jsonObject.has("icon")){
            JSONObject iconJsonObject = jsonObject.optJSONObject("icon");
            // Both checks must pass before icon is replaced. An icon object lacking iconUrl leaves
            // the field as before.
            if (iconJsonObject != null && iconJsonObject.has("iconUrl")){
                icon=new Icon();
                icon.iconUrl=iconJsonObject.optString("iconUrl");
            }
        }
    }

    public static class AccountInfo implements Serializable {
        public int visible;
        public String accountDesc;
    }

    public static class AdConfig implements Serializable {
        public int time;
        public String adCode;
        public int adType;
    }

    public static class TextInfo implements Serializable {
        public String preDesc;
        public int number;
        public String unit;

        /**
         * Because of these defaults, a textInfo holding only number 3 yields preDesc "", number 3
         * and unit "". Neither string is null after jsonToObject, since optString returns a
         * String.
         */
        public TextInfo() {
            preDesc = "";
            unit = "";
        }
    }

    public static class Icon implements Serializable {
        public String iconUrl;
    }

}
