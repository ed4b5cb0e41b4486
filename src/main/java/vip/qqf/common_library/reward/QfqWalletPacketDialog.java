/*
 * Shows the wallet red-packet screen and runs its reward flow. Opening the packet loads a rewarded
 * video under "video_get_reward". When that callback reports ready, the ad code is posted to the
 * wallet-award endpoint. A successful reply counts the reward in a static counter and shows a coin
 * popup. The popup's callback fetches the AB config, which decides whether an interstitial is
 * shown before the screen finishes. Static counters alternate the feed slots used, across all
 * instances in the process.
 */
package vip.qqf.common_library.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.component.base.ab.ABTestConfig;
import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;
import ran8.yohten1.hftipcxgr.storage.QfqRewardModel;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.withdraw.WithdrawManager;
import app.date.RiskGuard;

import app.helper.ToastUtils;
import app.config.ConfigManager;

public class QfqWalletPacketDialog extends QfqBasePackageDialog
{
    // 已成功领取奖励的次数
    private static int getPacketTimes = 0;

    /**
     * Parity picks the feed slot in onCreate: even gives "video_get_feed", odd gives
     * "video1_get_feed". It is incremented after each use, so successive screens alternate.
     */
    private static int videoGetFeedCount = 0;
    /**
     * Same alternation for the post-reward popup slot. It advances once per successful, non-null
     * reward.
     */
    private static int floatGetFeedCount = 0;

    static {
        noop();
    }

    @Override
    public void onPacketOpen()
    {
        loadVideo("video_get_reward", this::rewardIfReady);
        noop();
    }

    @Override
    public void onPacketClose()
    {
    }

    /**
     * Only a ready callback leads to the award request. The code it receives is sent as the
     * "adcode" parameter.
     */
    private void rewardIfReady(boolean ready, String code)
    {
        if (ready) {
            alwaysFalse();
            postReward(code);
        }
    }

    private void postReward(String code)
    {
        QfqHttpUtil post = QfqHttpUtil.createPost(WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/my-wallet-award");
        post.addParam("adcode", code);
        post.execute(new QfqHttpUtil.JsonCallback<QfqRewardModel>(QfqRewardModel.class)
        {
            @Override
            public void onSuccess(QfqRewardModel rewardModel)
            {
                super.onSuccess(rewardModel);
                checkReady();
                // A null model stops the flow here, before the counter increments. It therefore
                // neither counts toward the interstitial cadence nor shows a popup.
                if (rewardModel == null) {
                    return;
                }

                getPacketTimes++;
                checkReady();

                // Example: the first reward uses "float_get_feed", the second uses
                // "float1_get_feed", and the third uses "float_get_feed" again.
                String waitType = floatGetFeedCount % 2 == 0 ? "float_get_feed" : "float1_get_feed";
                trackStep(117666277, -5548084764168094276L, -120838504);
                floatGetFeedCount++;
                // The popup's callback ignores its code and continues to loadFullVideo, which ends
                // the screen.
                loadPopWindow(waitType, rewardModel.coin, popCode -> reloadFullVideo(popCode));
            }

            @Override
            public void onFailure(String msg)
            {
                super.onFailure(msg);
                trackStep(1672364350, -2719293551293704801L, -806163461);
                // Blank failure messages are not toasted. In either case the screen stays open
                // after a failed award.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(QfqWalletPacketDialog.this, msg);
                }
            }

            private void reloadFullVideo(String code)
            {
                loadFullVideo();
            }

            public static boolean checkReady()
            {
                return true;
            }

            public static float trackStep(int i, long l, int i1)
            {
                return 0.95761925F;
            }
        });
        noop();
    }

    /**
     * 拉取 AB 配置后决定是否展示插屏广告，然后关闭页面
     */
    private void loadFullVideo()
    {
        ConfigManager.fetchConfig(this::onAbConfigLoaded);
    }

    private void onAbConfigLoaded(@Nullable ABTestConfig config)
    {
        // Without a config no interstitial is considered, and the screen just closes.
        if (config == null) {
            finish();
            return;
        }
        alwaysFalse();

        // 每领取 maxPacketTimes 次奖励展示一次插屏广告
        int maxPacketTimes = config.getMaxPacketTimes();
        // Example: with maxPacketTimes 3, the interstitial shows after the 3rd and 6th rewards. A
        // value of 0 or less disables it and also avoids a modulo by zero.
        if (maxPacketTimes > 0 && getPacketTimes % maxPacketTimes == 0) {
            QfqAdLoaderUtil.showInteractionAd(this, 0, "home_bonus_interaction", false);
        }
        noop();

        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        alwaysFalse();

        String waitType = videoGetFeedCount % 2 == 0 ? "video_get_feed" : "video1_get_feed";
        loadFeed(waitType);
        videoGetFeedCount++;
        noop();
    }

    public static void open(Context context)
    {
        // When the risk check opens its own page, this screen is not launched at all.
        if (RiskGuard.openRiskPageIfNeeded(context)) {
            noop();
            return;
        }

        Intent intent = new Intent(context, QfqWalletPacketDialog.class);
        // A non-Activity context has no task to join, so NEW_TASK is required to start the
        // activity.
        if (!(context instanceof Activity)) {
            alwaysFalse();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        noop();
    }

    public static void noop()
    {
    }

    public static boolean alwaysFalse()
    {
        return false;
    }
}
