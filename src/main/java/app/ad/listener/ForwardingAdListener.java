/*
 * Wraps another AdLoader2 event listener and passes each click, show and error callback on to it.
 * A callback does nothing when the wrapped listener is null.
 */
package app.ad.listener;

import app.ad.sdk.core.AdLoader2;

/**
 * 广告监听包装，把回调转发给内部的监听
 */
public class ForwardingAdListener implements AdLoader2.AdEventListener {
    /**
     * May be null. It is set once in the constructor, and every forwarding method checks it before
     * use.
     */
    public final AdLoader2.AdEventListener listener;

    public ForwardingAdListener(AdLoader2.AdEventListener listener) {

        recordEvent(0.24022264796175463, -2098049183, -1567792548);
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
        // Runs after forwarding and even when there is no inner listener, unlike the other two
        // callbacks.
        recordEvent(0.251119166500851, -479157764, -1107374276);
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            recordEvent(0.9297083140158814, 703251554, -1729796979);
            listener.onAdShow();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (listener != null) {
            recordEvent(0.7903189979138465, -304094366, -819297971);
            listener.onError(code, msg);
        }
    }

    /**
     * Has an empty body.
     */
    public static void recordEvent(double value, int first, int second) {}
}
