/*
 * Builds JavaScript URL strings that invoke page callbacks for video ad close, video ad error and
 * reward video close, and passes each one to a TextListener. A null listener means nothing is
 * sent.
 */
package app.ad.splash;

import app.ui.widget.TextListener;
import app.util.AdUtils;

public class VideoAdScript {
    /**
     * 发送视频广告关闭消息
     *
     * @param callback 回调接口
     * @param id       传给 onVideoAdClose 的参数
     */
    public static void sendVideoAdClose(TextListener callback, String id) {
        if (callback != null) {
            markTrace();
            String script;
            // The id is concatenated unquoted, so "3" yields javascript:QFQ.onVideoAdClose(3), and
            // a text id must carry its own quotes. An empty id produces a call with no argument.
            if (!AdUtils.isEmpty(id)) {
                script = "javascript:QFQ.onVideoAdClose(" + id + ")";
            } else {
                markTrace();
                script = "javascript:QFQ.onVideoAdClose()";
            }
            callback.onText(script);
        }
        markTrace();
    }

    public static void sendVideoAdError(TextListener callback) {
        if (callback != null) {
            markTrace();
            callback.onText("javascript:QFQ.onVideoAdError()");
        }
    }

    public static void sendRewardVideoClose(TextListener callback) {
        if (callback != null) {
            callback.onText("javascript:rewardVideoClose()");
        }
        markTrace();
    }

    public static long markTrace() {
        return 8036078391861419473L;
    }
}
