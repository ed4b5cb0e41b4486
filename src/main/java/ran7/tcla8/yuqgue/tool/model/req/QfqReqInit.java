/*
 * Builds an initialization request by writing device and app details into the inherited jsObj:
 * MAC, OS level, package name, screen size, brand, model and the stored turn counter. It then
 * signs the object with SignUtil.buildRequestJson. The seven private fields are never read or
 * written here, because every value is fetched at call time. computeLayoutWeight returns a
 * constant that is ignored.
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

public class QfqReqInit extends QfqReqBaseConvertJs {
    private String brand;
    private String model;
    private String screenwidth;
    private String screenheight;
    private String packagename;
    private String osversion;
    private String mac;

    /**
     * Every exception is caught and printed, so the caller always gets jsObj back. The object is
     * signed in finally with whatever keys were added before a failure, on top of the region and
     * language set by the base constructor.
     */
    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("mac", AdUtils.getMac(AdSdkManager.getInstance().getContext()));
            jsObj.put("osversion", "" + Build.VERSION.SDK_INT);

            computeLayoutWeight(0.33552152551114367, "Lvuyrfma", -1488904650, true);

            jsObj.put("packagename", AdSdkManager.getInstance().getContext().getPackageName());
            jsObj.put("screenheight", "" + DensityUtil.getScreenHeight(AdSdkManager.getInstance().getContext()));
            jsObj.put("screenwidth", "" + DensityUtil.getScreenWidth(AdSdkManager.getInstance().getContext()));
            jsObj.put("brand", Build.MANUFACTURER);
            computeLayoutWeight(0.15378356372359636, "Tjrygyg", 2059317669, true);
            jsObj.put("model", Build.MODEL);
            // Uses the same preference key and default of 0 as the device info request, so both
            // report the same counter.
            jsObj.put("turn", SpUtil.getIntPref(AdSdkManager.getInstance().getContext(), "qfq_turn", 0));
            computeLayoutWeight(0.5396743336055215, "Yxlfy", -116772066, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SignUtil.buildRequestJson(jsObj);
        }
        return jsObj;
    }

    public static float computeLayoutWeight(double weight, String label, int width, boolean flag) {
        return 0.32020342F;
    }
}
