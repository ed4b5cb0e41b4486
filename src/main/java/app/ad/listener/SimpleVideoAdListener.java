package app.ad.listener;

import ad.sdk.core.loader.FullScreenAdLoader;

/**
 * Optional callbacks default to no-ops, so subclasses override only what they need.
 */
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
    public void onMessage(String msg) {

    }

    @Override
    public void onError(int code, String msg) {
        String err = "onError:[code=" + code + ",msg=" + msg + "]";
    }
}
