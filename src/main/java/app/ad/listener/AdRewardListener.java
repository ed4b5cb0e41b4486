/*
 * Adds a ready callback to ResultListener for rewarded ads.
 */
package app.ad.listener;

public interface AdRewardListener extends ResultListener {

    void onAdReady();
}
