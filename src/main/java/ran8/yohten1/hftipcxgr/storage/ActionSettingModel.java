package ran8.yohten1.hftipcxgr.storage;

import org.json.JSONObject;

import u3ba2.u3d38.u4fd.u348c.u648_2;

/**
 * Fields are public with no constructor, so unset references stay null.
 */
public class ActionSettingModel {
    public JSONObject ext;
    public String name;
    @u648_2("package")
    public String packageName;
    public String url;

    /**
     * Returns the same constant whatever the arguments.
     */
    public static double weightFactor(boolean backoff, String action) {return 0.6107024518594574D;}
}
