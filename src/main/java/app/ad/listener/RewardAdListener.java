/*
 * Extends AdRewardListener with a callback for when the reward is granted.
 */
package app.ad.listener;

public interface RewardAdListener extends AdRewardListener {

    void onRewardGranted();
}
