/*
 * Gives AdLoader2.AdEventListener empty handlers for show, click and error, so a subclass
 * overrides only the events it needs.
 */
package app.ad.listener;

import app.ad.sdk.core.AdLoader2;


/**
 * @desc：设置一个简单的广告监听器
 */
public abstract class SimpleAdListener implements AdLoader2.AdEventListener{
    @Override
    public void onAdShow() { }

    @Override
    public void onAdClicked() { }


    @Override
    public void onError(int code, String msg) {
        String err = "onError:[code=" + code + ", msg=" + msg + "]";
    }
}
