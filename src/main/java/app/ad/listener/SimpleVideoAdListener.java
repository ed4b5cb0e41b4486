/*
 * Supplies empty handlers for the FullScreenAdLoader.Callback show, skip, bar click, close and
 * error events, so a subclass overrides only the events it needs.
 */
package app.ad.listener;

import app.ad.sdk.core.FullScreenAdLoader;

public abstract class SimpleVideoAdListener implements FullScreenAdLoader.Callback{
    @Override
    public void onAdShow() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdClose(String msg) {


    }

    @Override
    public void onError(int code, String msg) {
        String err = "onError:[code=" + code + ",msg=" + msg + "]";
    }
}
