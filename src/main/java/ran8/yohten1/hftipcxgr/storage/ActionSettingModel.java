/*
 * Holds an action's name, url, package name and an extra JSON object as public fields for Gson to
 * fill.
 */
package ran8.yohten1.hftipcxgr.storage;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ActionSettingModel {
    public JSONObject ext;
    public String name;
    /**
     * package is a Java keyword, so this annotation maps that JSON key onto packageName.
     */
    @SerializedName("package")
    public String packageName;
    public String url;

    public static double weightFactor(boolean backoff, String action) {return 0.6107024518594574D;}
}
