/*
 * Contract for the reward-ad side: flags passed to the SDK, reads of the loaded template, user and
 * turn state, writes to the user's coin and bonus cash, and two JSON network calls whose results
 * arrive through ResponseCallback.
 */
package app.stats;

import org.json.JSONObject;

import app.adsdk.client.tool.model.QfqTemplate;

public interface RewardAdApi {

    void setSkipFlag(boolean flag);

    QfqTemplate getTemplate2();

    boolean hasUserInfo();

    boolean hasTurn();

    /** Whether the SDK holds the user's permission; requests are refused before. */
    boolean isAuthorized();

    void setCoin2(int coin);

    void setBonusCash2(double cash);

    void setAutoPlay(boolean autoplay);

    void fetchData(String url, String method, final JSONObject params, final ResponseCallback callback);

    void submitData(String url, String method, final JSONObject params, final ResponseCallback callback);

    /**
     * One method receives the parsed JSON response, the other a text error message.
     */
    interface ResponseCallback {
        void onResponse(final JSONObject response);
        void onErrorResponse(final String errorMsg);
    }
}
