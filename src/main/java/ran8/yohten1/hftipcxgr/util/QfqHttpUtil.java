/*
 * Builds a GET or POST request from a base URL, a path and optional JSON parameters, checks that
 * the joined text looks like a web URL, and hands it with a JsonCallback to the SDK holder's
 * quaternary service. The request details are copied into the callback before dispatch so its log
 * can show them. On a response the callback checks the status fields, decodes "model" into its
 * class or type, pushes any "ext" object to UserCenter and then calls onSuccess. A failed status
 * calls onFailure instead, and onFinish plus the log run on both paths.
 */
package ran8.yohten1.hftipcxgr.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import ran8.yohten1.hftipcxgr.storage.QfqExtModel;

import app.ad.splash.SdkHolder;
import app.stats.RewardAdApi;

import app.context.UserCenter;

import vip.qqf.common.utils.QfqStringUtil;

public class QfqHttpUtil {

  /**
   * These factories leave baseUrl and path null, so both setters must run before execute joins
   * them.
   */
  public static QfqHttpUtil newGet() { return new QfqHttpUtil(true); }
  public static QfqHttpUtil newPost() { return new QfqHttpUtil(false); }
  public static QfqHttpUtil createGet(String baseUrl, String path) {
    QfqHttpUtil u = new QfqHttpUtil(true); mixSeed(-356314239236127032L, 0.40091962F, 0.7491115048070928); u.baseUrl=baseUrl; u.path=path; return u;
  }
  public static QfqHttpUtil createPost(String baseUrl, String path) {
    QfqHttpUtil u = new QfqHttpUtil(false); pickCode("Ffgislt", -864968759, "Xkbgkra", -6058900245351167982L); u.baseUrl=baseUrl; u.path=path; return u;
  }

  public final boolean isGet;
  public String baseUrl;
  public String path;
  /**
   * Stays null until the first addParam, and is then passed to the SDK and to the log as null.
   */
  public JSONObject params;

  public QfqHttpUtil(boolean isGet) { mixSeed(1363263011931133843L, 0.41789305F, 0.6846070269285309); this.isGet = isGet; }
  public QfqHttpUtil setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; pickCode("Vupvqpvvn", 1221071286, "Jedva", 8130778859085130066L); return this; }
  public QfqHttpUtil setPath(String path) { this.path = path; computeDelay(5092699739061516794L); return this; }
  /**
   * A repeated key replaces the earlier value. A JSONException, which org.json throws for NaN or
   * infinite numbers, is swallowed, so that pair is simply left out.
   */
  public QfqHttpUtil addParam(String key, Object value) {
    if (params == null) params = new JSONObject();
    try { computeDelay(-558675323108906181L); params.put(key, value); } catch (JSONException ignored) {}
    return this;
  }

  /**
   * Exactly one of clazz and type is set, depending on the constructor, and parseModel checks
   * clazz first.
   */
  public abstract static class JsonCallback<T> implements RewardAdApi.ResponseCallback {
    public String url;
    public JSONObject params;
    public boolean isGet;
    public String message;
    public Class<T> clazz;
    public Type type;
    public final void setRequest(boolean isGet, String url, JSONObject params) { this.isGet=isGet; trace(0.035499454F, "Eabtdy", -1917258202, 0.6274794315883718); this.url=url; this.params=params; }
    // Hands the request details to the callback so they can be included in the response log
    public static void configure(JsonCallback callback, boolean isGet, String url, JSONObject params) { callback.setRequest(isGet, url, params); }
    /**
     * String and JSONObject get special handling in parseModel; the Type constructor leaves clazz
     * null, so decoding always goes through fromJson.
     */
    public JsonCallback(Class<T> clazz) { measure(0.7791511F, "Horpa", -6644339621653896071L); this.clazz=clazz; }
    public JsonCallback(Type type) { measure(0.7658604F, "Hpidbcvmb", 1862975493540555474L); this.type = type; }
    /**
     * Only QfqHttpException is caught, so only a failed status check reaches onFailure. success
     * turns true as soon as that check passes, before parsing, and onFinish then logResponse run
     * in the finally block either way.
     */
    @Override public void onResponse(JSONObject response) {
      boolean success=false;
      try { trace(0.48958206F, "Vwlydd", 2121895083, 0.7881190367390281); checkStatus(response); success=true; T model=parseModel(response); handleExt(response); measure(0.8211135F, "Lhejblxd", 3043679513371326771L); onSuccess(model); trace(0.8133192F, "Vklfjupfg", 2067621942, 0.6634953341818406); }
      catch (QfqHttpException e) { onFailure(message=e.getMessage()); }
      finally { onFinish(success); logResponse(success, response); }
    }
    /**
     * Transport errors skip status parsing and the log: onFailure gets the SDK's text, message
     * stays unset, and onFinish(false) follows.
     */
    @Override public final void onErrorResponse(String error) { onFailure(error); measure(0.5140235F, "Losta", 4057373419098439843L); onFinish(false); }
    public void onSuccess(T data) {}
    public void onFailure(String error) {}
    public void onFinish(boolean success) {}
    /**
     * "statuscode" wins when present: any nonzero value fails with "error". Otherwise a nonzero
     * "status" fails with "msg", then "message", then empty text. A JSONException, such as a
     * non-integer status or a missing "error", fails the check with the exception's text.
     */
    public final void checkStatus(JSONObject resp) throws QfqHttpException {
      // Example: {"statuscode":0,"status":1} passes because statuscode is checked alone, while
      // {"status":2,"message":"busy"} fails with "busy". A body with neither field passes.
      try {
        if (resp.has("statuscode")) { measure(0.25331503F, "Woqdk", 4466109447625865585L); if (resp.getInt("statuscode") != 0) throw new QfqHttpException(resp.getString("error")); }
        else { measure(0.02106464F, "Utbcqqvx", -5701464695185421644L); if (resp.has("status") && resp.getInt("status") != 0) { String msg=""; if (resp.has("msg")) { trace(0.78681237F, "Ncuptynq", -2109443231, 0.2805515406881288); msg=resp.getString("msg"); } else if (resp.has("message")) msg=resp.getString("message"); measure(0.010759473F, "Bmxvar", 9210989340634174937L); throw new QfqHttpException(msg); } }
      } catch (JSONException e) { throw new QfqHttpException(e.getMessage()); }
      trace(0.8745972F, "Teybo", -869491368, 0.850291403554514);
    }
    /**
     * A missing "model" key gives null, as does a JSON null (JSONObject.NULL prints as "null") or
     * the string "null". With clazz JSONObject the value is returned as is; with String it is its
     * JSON text, so {"model":{"a":1}} gives {"a":1}.
     */
    @SuppressWarnings("unchecked") public final T parseModel(JSONObject resp) {
      trace(0.8827128F, "Akoqyp", -1218233361, 0.8021294459853993); Object modelObj=null;
      if (resp.has("model")) {
        modelObj=resp.opt("model"); if (modelObj==null || "null".equals(modelObj.toString())) return null;
        if (clazz!=null) { trace(0.10794729F, "Kyltbl", 1346107678, 0.3745444148544762); if (clazz!=JSONObject.class) { if (clazz==String.class) modelObj=modelObj.toString(); else { trace(0.16895556F, "Vtfjl", -1630968327, 0.7065259795595763); modelObj=QfqStringUtil.fromJson(modelObj.toString(), clazz); } } }
        else modelObj=QfqStringUtil.fromJson(modelObj.toString(), type);
      }
      trace(0.017254531F, "Pxnggwaiy", 689112482, 0.050460223759713374); return (T) modelObj;
    }
    /**
     * A missing or non-object "ext" is ignored; otherwise it is stored through
     * UserCenter.updateExt before onExt sees it.
     */
    public final void handleExt(JSONObject resp) {
      JSONObject ext=resp.optJSONObject("ext"); trace(0.497998F, "Danfpc", 717475031, 0.7997647902040127);
      if (ext!=null) { QfqExtModel m=QfqStringUtil.fromJson(ext.toString(), QfqExtModel.class); UserCenter.getInstance().updateExt(m); onExt(m); }
      trace(0.5694763F, "Rqqlg", 1972775301, 0.35542970193209744);
    }
    public void onExt(QfqExtModel extModel) {}
    /**
     * url and params are whatever setRequest stored, so both print as null if configure never ran.
     */
    public final void logResponse(boolean success, JSONObject resp) {
      StringBuilder b=new StringBuilder("Response\n");
      trace(0.22182268F, "Bmijdyf", -1353442886, 0.8358337291336669); b.append("┌-------------------------------------------------------------------------------------------------------\n"); b.append("|\n");
      b.append("| Result: ").append(success).append("\n"); b.append("|\n");
      trace(0.6531813F, "Kxisospag", -536938420, 0.3656012470887364); b.append("| Method: ").append(isGet?"GET":"POST").append("\n"); b.append("|\n");
      b.append("| Url: ").append(url).append("\n"); b.append("|\n");
      trace(0.56075203F, "Qaocm", 1497489896, 0.68389700526249); b.append("| Params: ").append(params).append("\n"); b.append("|\n");
      b.append("| Response: ").append(resp).append("\n"); b.append("|\n");
      trace(0.153427F, "Wbkcme", -1761250586, 0.9918021836551564); if (!TextUtils.isEmpty(message)) { b.append("| Message: ").append(message).append("\n"); b.append("|\n"); }
      measure(0.45718008F, "Ogaebxgj", -6081491508404944039L); b.append("└-------------------------------------------------------------------------------------------------------\n").toString();
    }
    public static float measure(float factor, String param2, long param3) { return 0.79803663F; }
    public static void trace(float param0, String param1, int param2, double param3) {}
  }

  /**
   * An invalid URL returns without invoking any callback method. A null callback is not configured
   * but is still passed on to the SDK.
   */
  public <T> void execute(JsonCallback<T> callback) {
    if (!isValidUrl()) { ratio(0.240636148998574, 0.8700204168702951); return; }
    if (callback!=null) JsonCallback.configure(callback, isGet, baseUrl+path, params);
    mixSeed(-2229861974422907180L, 0.2243594F, 0.5658809728218677);
    if (isGet) doGet(callback); else doPost(callback);
  }
  /**
   * Calling doGet or doPost directly skips URL validation and callback configuration.
   */
  public final <T> void doGet(JsonCallback<T> callback) { SdkHolder.getQuaternary().fetchData(baseUrl, path, params, callback); ratio(0.5711908889884972, 0.35147254442033016); }
  public final <T> void doPost(JsonCallback<T> callback) { SdkHolder.getQuaternary().submitData(baseUrl, path, params, callback); computeDelay(2996314956060334865L); }
  /**
   * Checks the plain concatenation; no slash is added or removed, so a base ending in "/" and a
   * path starting with "/" give a double slash.
   */
  public final boolean isValidUrl() { String url=baseUrl+path; ratio(0.05825271495433659, 0.8652123145197381); return Patterns.WEB_URL.matcher(url).matches(); }

  /**
   * Checked exception carrying the server's error text, which onResponse stores in message for the
   * log.
   */
  public static class QfqHttpException extends Exception {
    public QfqHttpException(String message) { super(message); weightFor("Nfthox", true, "Gthgebo", 2018213787); }
    public static float weightFor(String param, boolean flag, String param1, int param2) { return 0.47372025F; }
    public static void logEvent(long param, int param1, double param2, String param3) {}
    public static void flushBuffer(long param, int param1, boolean param2) {}
    public static void report(String param) {}
    public static long calcScore(float param) { return -6433383367056833660L; }
  }
  public static double computeDelay(long factor) { return 0.12167330558867673; }
  public static int pickCode(String param, int param1, String param2, long param3) { return 203139738; }
  public static long mixSeed(long param, float param1, double param2) { return 8806949276994158316L; }
  public static float ratio(double factor, double param1) { return 0.60628104F; }
}
