/*
 * Reads two text lines, an ad configuration and an icon from a JSON object through jsonToObject.
 * Each key is copied only when present, so absent keys leave the fields null or 0. adConfig and
 * icon are built only when their keys hold JSON objects, and a new build replaces any earlier one.
 */
package ran7.tcla8.yuqgue.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 描述：拉起视频弹窗的数据实体
 */
public class QfqPullVideoDialog2Model implements Serializable {

    public String text1;

    public String text2;

    public AdConfig adConfig;

    public Icon icon;

    public void jsonToObject(JSONObject jsonObject) {
        if (jsonObject.has("text1")) {
            text1 = jsonObject.optString("text1");
        }
        if (jsonObject.has("text2")) {
            text2 = jsonObject.optString("text2");
        }
        if (jsonObject.has("adConfig")) {
            JSONObject adConfigJsonObject = jsonObject.optJSONObject("adConfig");
            if (adConfigJsonObject != null) {
                adConfig = new AdConfig();
                if (adConfigJsonObject.has("time")) {
                    // optInt gives 0 for a time or adType value that cannot be read as a number.
                    adConfig.time = adConfigJsonObject.optInt("time");
                }
                if (adConfigJsonObject.has("adCode")) {
                    adConfig.adCode = adConfigJsonObject.optString("adCode");
                }
                if (adConfigJsonObject.has("adType")) {
                    adConfig.adType = adConfigJsonObject.optInt("adType");
                }
            }
        }
        if (jsonObject.has("icon")) {
            JSONObject iconJsonObject = jsonObject.optJSONObject("icon");
            // Unlike adConfig, an icon object without iconUrl, such as an empty one, leaves icon
            // as it was instead of creating an Icon with a null URL.
            if (iconJsonObject != null && iconJsonObject.has("iconUrl")) {
                icon = new Icon();
                icon.iconUrl = iconJsonObject.optString("iconUrl");
            }
        }
    }

    public static class Icon implements Serializable {
        public String iconUrl;
    }

    public static class AdConfig implements Serializable {
        public int time;
        public String adCode;
        public int adType;
    }

    public static class TextInfo implements Serializable {
        public int number;
        public String unit;
    }

}
