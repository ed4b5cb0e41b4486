/*
 * Collects the details of one reported event through setters: ids, class and method names,
 * parameter and return values, code, platform, an extra value and an optional ecpm. toJsonObj
 * writes them into the inherited jsObj beside the base constructor's locale keys, adds device
 * brand and model, and passes the object to SignUtil.buildRequestJson. The static helpers called
 * by setters and by toJsonObj have empty bodies or return ignored constants, so the order in which
 * setters are called does not change the output. Every field starts as null and is written as ""
 * when empty, except ecpm, which is left out.
 */
package ran7.tcla8.yuqgue.tool.model.req;

import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qqf.common.utils.QfqStringUtil;
import app.util.SignUtil;

public class QfqReqEventReport extends QfqReqBaseConvertJs {
    private String platform;
    private String extValue;
    private String ecpm;
    private String methodName;
    private String taskId;
    private String actionId;
    private String returnValue;
    private String className;
    private String paramValue;
    private String code;
    private String codeId;

    public QfqReqEventReport() {
        refreshState();
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
        refreshState();
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
        refreshState();
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
        isValidated(false, "Wvpesmv", 1447383632, 1132337991735138186L);
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
        resetState();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        isValidated(false, "Lamrbvcea", 2029289372, 2761062205456367793L);
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
        isReportable(0.6552394F, 0.5065527354273575, 0.6688469424907123, true);
    }

    public String getExtValue() {
        return extValue;
    }

    public void setExtValue(String extValue) {
        this.extValue = extValue;
        refreshState();
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    /**
     * Writes into jsObj in place, so repeated calls overwrite keys. An ecpm key added by an
     * earlier call stays in the object even if ecpm is later emptied. Any exception stops further
     * puts, but the finally block still signs whatever was added, and the same object is returned.
     */
    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("codeId", QfqStringUtil.isStringEmpty(codeId) ? "" : codeId);
            getScore(-4506770324020116256L, 0.6236303F, 1302746861899631847L, 0.51661634F);
            jsObj.put("actionId", QfqStringUtil.isStringEmpty(actionId) ? "" : actionId);
            jsObj.put("taskId", QfqStringUtil.isStringEmpty(taskId) ? "" : taskId);
            jsObj.put("className", QfqStringUtil.isStringEmpty(className) ? "" : className);
            jsObj.put("methodName", QfqStringUtil.isStringEmpty(methodName) ? "" : methodName);
            isValidated(true, "Ekdrj", -187351672, -8532902442265552021L);
            // Only paramValue is URL-encoded as UTF-8 before storing; for example "a b&c" becomes
            // "a+b%26c". The other values are stored as given.
            jsObj.put("paramValue", QfqStringUtil.isStringEmpty(paramValue) ? "" : URLEncoder.encode(paramValue, "utf-8"));
            jsObj.put("returnValue", QfqStringUtil.isStringEmpty(returnValue) ? "" : returnValue);
            jsObj.put("code", QfqStringUtil.isStringEmpty(code) ? "" : code);
            jsObj.put("platform", QfqStringUtil.isStringEmpty(platform) ? "" : platform);
            jsObj.put("extValue", !QfqStringUtil.isStringEmpty(extValue) ? extValue : "");
            getScore(7741478730287771046L, 0.20763439F, -1637152073871738888L, 0.43434185F);
            // Checked with TextUtils.isEmpty, and unlike the other fields, an empty ecpm means the
            // key is skipped rather than set to "".
            if (!TextUtils.isEmpty(ecpm)) {
                jsObj.put("ecpm", ecpm);
            }
            resetState();
            jsObj.put("brand", Build.MANUFACTURER);
            jsObj.put("model", Build.MODEL);
            isReportable(0.57001215F, 0.3595679554912047, 0.3345794654592682, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after normal completion or after a caught exception, so signing covers whatever
            // fields were set before a failure.
            SignUtil.buildRequestJson(jsObj);
        }
        refreshState();
        return jsObj;
    }

    public static boolean isReportable(float delay, double distance, double multiplier, boolean flag) {
        return false;
    }

    public static boolean isValidated(boolean strict, String marker, int index, long scale) {
        return false;
    }

    public static double getScore(long seed1, float boost1, long seed2, float boost2) {
        return 0.08830285969808416;
    }

    public static void refreshState() {
    }

    public static void resetState() {
    }
}
