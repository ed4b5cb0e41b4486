/*
 * fetch and submit take loose JSON parameters and sign them with SignUtil. The typed calls send a
 * model's own JSON, or a Gson-built or hand-built body signed here. Every request ends in
 * HttpRequester.send, so results arrive on the main thread. fetch alone can report an error
 * synchronously, before anything is sent.
 */
package app.request;

import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

import com.google.gson.Gson;

import net.security.device.api.SecurityToken;

import app.adsdk.client.tool.model.QfqDeviceInfo;
import app.base.net.HttpRequester;
import app.context.ApiUrls;
import app.util.SignUtil;
import ran7.tcla8.yuqgue.tool.model.req.QfqReqEventReport;
import ran7.tcla8.yuqgue.tool.model.req.QfqReqInfo;
import ran7.tcla8.yuqgue.tool.model.req.QfqReqInit;
import ran7.tcla8.yuqgue.tool.outer.net.QfqVolleyError;

/**
 * The SDK's requests. The address is url + path, with the API base (ApiUrls.getApiBaseUrl()) when
 * url is null. Plain parameters are signed here (SignUtil.buildRequestJson); the request bodies of
 * ran7.tcla8.yuqgue.tool.model.req sign themselves in toJsonObj().
 */
public class AdRequestManager {

    /**
     * A single shared instance, reachable through this field or getInstance.
     */
    public static final AdRequestManager INSTANCE = new AdRequestManager();

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * GET with the signed parameters in the query string.
     */
    public void fetch(String url, String path, JSONObject params, HttpRequester.ResponseListener<JSONObject> listener, HttpRequester.ErrorListener errorListener) {
        String address = address(url, path);
        try {
            // The signing output is a JSON string. Each top-level key becomes one query parameter
            // in the object's key order, and nested values go as their JSON text.
            JSONObject signed = new JSONObject(SignUtil.buildRequestJson(params));
            StringBuilder query = new StringBuilder();
            for (Iterator<String> keys = signed.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Only values are URL-encoded, and keys go as they are. A value "x y" is sent as
                // x+y.
                query.append(query.length() == 0 ? "" : "&").append(key).append('=').append(URLEncoder.encode(signed.optString(key), "UTF-8"));
            }
            // Uses & when the address already carries a query, otherwise starts one with ?.
            address = address + (address.contains("?") ? "&" : "?") + query;
        } catch (Exception e) {
            // A signing or encoding failure is reported here, on the calling thread rather than
            // through the main-thread post, and no request is sent.
            if (errorListener != null) errorListener.onError(new QfqVolleyError(String.valueOf(e)));
            return;
        }
        HttpRequester.send(address, null, listener, errorListener);
    }

    /**
     * POST of the signed parameters as a JSON body.
     */
    public void submit(String url, String path, JSONObject params, HttpRequester.ResponseListener<JSONObject> listener, HttpRequester.ErrorListener errorListener) {
        // Signing runs on the caller's thread before send, and an exception from it is not caught
        // here.
        HttpRequester.send(address(url, path), SignUtil.buildRequestJson(params), listener, errorListener);
    }

    public void fetchAdConfig(QfqReqInfo info, HttpRequester.ResponseListener<JSONObject> listener, HttpRequester.ErrorListener errorListener) {
        // This call and the two below use the fixed API base and send the model's own signed JSON
        // as a POST body.
        HttpRequester.send(address(null, "getadconfig"), info.toJsonObj().toString(), listener, errorListener);
    }

    public void reportInit(QfqReqInit init, HttpRequester.ResponseListener<JSONObject> listener, HttpRequester.ErrorListener errorListener) {
        HttpRequester.send(address(null, "init"), init.toJsonObj().toString(), listener, errorListener);
    }

    public void requestReport(QfqReqEventReport report, HttpRequester.ResponseListener<JSONObject> listener, HttpRequester.ErrorListener errorListener) {
        HttpRequester.send(address(null, "report"), report.toJsonObj().toString(), listener, errorListener);
    }

    public void submitDeviceInfo(QfqDeviceInfo info, HttpRequester.ResponseListener<JSONObject> listener, HttpRequester.ErrorListener errorListener) {
        // Gson turns the device info into JSON, which is then signed like plain parameters.
        HttpRequester.send(address(null, "deviceinfo"), SignUtil.buildRequestJson(new Gson().toJson(info)), listener, errorListener);
    }

    public void checkDevice(SecurityToken token, HttpRequester.ResponseListener<JSONObject> listener, HttpRequester.ErrorListener errorListener) {
        // JSONObject.quote escapes the token text, so the hand-built body stays valid JSON.
        HttpRequester.send(address(null, "checkdevice"), SignUtil.buildRequestJson("{\"token\":" + JSONObject.quote(token.token) + "}"), listener, errorListener);
    }

    public static String address(String url, String path) {
        // Plain concatenation with no separator, so url or the base must end with one. A null url
        // and "init" give the API base followed by init.
        return (url == null ? ApiUrls.getApiBaseUrl() : url) + path;
    }
}
