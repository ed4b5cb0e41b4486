/*
 * Runs one ad page request at a time and routes its replies back to the caller. requestAd drops
 * the previous request's listener, clears the ids and binds the new callback. It then opens the ad
 * page with a lazily created random request id. Replies come through CallbackManager under the MD5
 * of that id, so getRequestIdOrCreate and getEncodedId must keep returning the same pair until
 * reset or clearState nulls them.
 */
package ads.splash;

import android.app.Activity;

import java.util.Random;

import app.util.AdUtils;
import app.util.SignUtil;
import app.ad.sdk.core.AdRequestHandler;
import app.ad.splash.CallbackManager;

public class AdRequestDelegate implements AdRequestHandler {

    /**
     * Ten-character random id, created on first use by getRequestIdOrCreate and cleared by reset
     * and clearState.
     */
    public String requestId;
    /**
     * MD5 of requestId, used as the CallbackManager key, so it changes whenever requestId does.
     */
    public String encodedId;
    public Callback callback;

    @Override
    public void requestAd(Activity activity, int adSlotId, String extJson, Callback callback) {
        // Only an existing key is removed, because calling getEncodedId here would create a new id
        // just to discard it.
        if (encodedId != null) {
            CallbackManager.getInstance().scheduleRemove(encodedId);
        }
        reset();
        bindCallback(callback);
        // bindCallback has already created the id, so this call passes the same value the listener
        // was keyed on.
        app.stats.AdUtils.openAdPage(adSlotId, getRequestIdOrCreate(), activity, extJson);
    }

    public String randomString(int length) {
        Random random = new Random();
// 创建一个StringBuffer来装载字符。
        StringBuffer shortBuffer = new StringBuffer();
        char[] chars = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        for (int i = 0; i < length; i++) {
            // nextInt(36) gives an index from 0 to 35 across all 36 characters, so length 10
            // yields a 10-character string and length 0 yields an empty one.
            shortBuffer.append(chars[random.nextInt(36)]);
        }
        return shortBuffer.toString();
    }

    public final void bindCallback(final Callback callback) {
        this.callback = callback;
        // getEncodedId creates requestId and its hash if reset left them null.
        CallbackManager.getInstance().addListener(getEncodedId(), new CallbackManager.Callback() {
            @Override
            public void onMessage(String msg) {
                // "close" and "inherit" end the request; any other non-empty message is a result
                if (!AdUtils.isEmpty(msg)) {
                    if (msg.equals("close") || msg.equals("inherit")) {
                        if (AdRequestDelegate.this.callback != null) {
                            AdRequestDelegate.this.callback.onClose();
                        }
                    } else {
                        if (AdRequestDelegate.this.callback != null) {
                            // The outer callback field is read at message time, so messages
                            // arriving after clearState nulls it are dropped.
                            AdRequestDelegate.this.callback.onButtonClick(requestId, msg);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void release() {

        clearState();
    }

    public final void reset() {
        this.requestId = null;
        this.encodedId = null;
    }

    public String getEncodedId() {
        if (encodedId == null) {
            encodedId = SignUtil.md5(getRequestIdOrCreate());
        }
        return encodedId;
    }

    public final void clearState() {
        // getEncodedId creates ids if none exist, so this check runs on a freshly derived key too.
        if (getEncodedId() != null) {
            CallbackManager.getInstance().scheduleRemove(getEncodedId());
        }
        requestId = null;
        encodedId = null;
        callback = null;
    }

    public final String getRequestIdOrCreate() {
        if (requestId == null) {
            requestId = randomString(10);
        }
        return requestId;
    }

}
