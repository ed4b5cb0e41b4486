/*
 * Shows a newcomer red-packet screen that leads the user through an ad video to a first-time coin
 * award. On creation it fetches config and requests an ad once through AdManager. It then either
 * lets the user leave at once (forced mode) or starts a five-second countdown that takes the same
 * video path as the reward button. loadVideo goes through ConfigManager and loadAdForConfig to the
 * ad loader, whose result reaches onVideoFinished. A finished video posts the first-award request,
 * which on a coin value opens QfqRewardV2Dialog and closes this screen, while the loadingVideo and
 * canBack flags gate the buttons and back key across these steps.
 */
package vip.qqf.common_library.reward;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import app.component.base.ab.ABTestConfig;
import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.stats.AdUtils;

import app.withdraw.WithdrawManager;

import app.helper.ToastUtils;
import app.helper.AdManager;
import app.helper.AccessibilityHelper;
import app.config.ConfigManager;
import app.ad.listener.ResultListener;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common_library.R;

public class QfqNewcomerRewardV2Dialog extends QfqBaseActivity {
    private static final String REWARD_VIDEO_CODE = "np_reward"; // 激励视频广告代码
    private static final String FULLSCREEN_VIDEO_CODE = "np_fullscreen"; // 全屏视频广告代码
    // 是否正在加载激励视频，加载中不能点击领取按钮，防止重复加载
    private boolean loadingVideo;
    // 当前页面是否可返回
    private boolean canBack;
    // 自动领取倒计时
    private CountDownTimer mTimer;
    private ImageView ivClose;
    private TextView tvTips;
    /**
     * Bound to the looper of the constructing thread, which for an activity is the main thread, so
     * the delayed enableBack runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 是否强制显示新人红包
        Intent intent = getIntent();
        if (intent != null) {
            // Read before any ad request, because loadAdForConfig checks this flag to switch to
            // the reward video code.
            forceNewcomerReward = intent.getBooleanExtra("forceNewcomerReward", false);
        }

        AdUtils.showAdDialog(this, false, "#B3000000", true);

        setContentView(R.layout.activity_qfq_newcomer_reward_v2);

        // 缓存视频
        loadOrCacheVideo(true, null);

        // 统计弹窗展示
        statistics("\u65b0\u4eba\u5f39\u7a97\u5c55\u793a");
        tvTips = findViewById(R.id.tv_tips);
        ivClose = findViewById(R.id.iv_close);
        QfqFunctionUtil.setClickEvent(ivClose, this::onCloseButtonClick);

        @IdRes int buttonRes = R.id.tv_get_reward;
        AccessibilityHelper.installAccessibilityDelegate(findViewById(buttonRes));
        QfqFunctionUtil.setClickEvent(findViewById(buttonRes), this::onRewardButtonClick);

        if (forceNewcomerReward) {
            // 强制新人红包模式下直接允许返回
            setCanBack(true);
            // 隐藏自动打开提示
            tvTips.setVisibility(View.INVISIBLE);
        } else {
            // 自动领取奖励（5s后自动打开）
            mTimer = new CountDownTimer(5 * 1000, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding one rounds the seconds up, so 2400 ms left shows 3 and the text never
                    // reads 0 before onFinish fires.
                    tvTips.setText(String.format(Locale.getDefault(), "\uff08%ds\u540e\u81ea\u52a8\u6253\u5f00\uff09", millisUntilFinished / 1000 + 1));
                }

                @Override
                public void onFinish() {
                    statistics("\u65b0\u4eba\u5f39\u7a97\u6309\u94ae\u81ea\u52a8\u70b9");
                    // Takes the same path as a button tap, so it also sets loadingVideo and blocks
                    // further taps.
                    loadVideo();
                }
            };
            mTimer.start();
        }
    }

    // 强制展示新人红包
    public boolean forceNewcomerReward = false;

    /**
     * 加载或缓存视频
     *
     * @param show     为true时交给AdManager处理，为false时通过QfqAdLoaderUtil加载视频
     * @param listener 视频播放结果回调
     */
    private void loadOrCacheVideo(boolean show, ResultListener listener) {
        ConfigManager.fetchConfig(config -> loadAdForConfig(show, listener, config));
    }

    /**
     * Requires onCreate to have run, since tvTips is touched whenever a countdown exists.
     */
    private void loadVideo() {
        loadingVideo = true;
        // 取消自动领取的倒计时
        if (mTimer != null) {
            // Cancelling stops onFinish from calling loadVideo a second time after a manual tap.
            mTimer.cancel();
            // 隐藏自动领取的文字提示
            tvTips.setVisibility(View.INVISIBLE);
        }

        // 3秒后强制解锁返回
        mHandler.postDelayed(this::enableBack, TimeUnit.SECONDS.toMillis(3));
        // The delayed unlock runs regardless of the video result, so the user can leave after
        // three seconds even if the load stalls.
        loadOrCacheVideo(false, this::onVideoFinished);
    }

    private void navToRewardDialog() {
        QfqHttpUtil.createPost(WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/first-award")
                .execute(new QfqHttpUtil.JsonCallback<Map<String, Double>>((Type) Map.class) {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Shows the close button before the base handling, so the screen never
                        // stays locked once a response arrives.
                        setCanBack(true);
                        super.onResponse(response);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        setCanBack(true);
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.showShort(QfqNewcomerRewardV2Dialog.this, msg);
                        }

                    }

                    @Override
                    public void onSuccess(Map<String, Double> item) {
                        super.onSuccess(item);
                        // A missing coin key returns early, leaving this screen open with nothing
                        // opened.
                        Double coin = item.get("coin");
                        if (coin == null) {
                            return;
                        }

                        String onLineId = "np_award_feed";
                        // The double is truncated, so a coin value of 12.9 is passed as 12.
                        QfqRewardV2Dialog.open(QfqNewcomerRewardV2Dialog.this,
                                coin.intValue(), onLineId, needOpenSignInDialog(), true);
                        // 记录已领取首次奖励
                        MMKV.defaultMMKV().encode("IS_FIRST_AWARD", true);
                        // Finishing here keeps this screen off the back stack beneath the reward
                        // dialog.
                        finish();

                    }
                });
    }

    /**
     * 根据启动参数判断是否需要打开签到弹窗
     */
    private boolean needOpenSignInDialog() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to true and is negated, so a missing extra yields false. The
            // result is true only when hasSignAward is passed as false and isSupportSign is true
            // or absent.
            boolean hasSignAward = !intent.getBooleanExtra("hasSignAward", true);
            boolean isSupportSign = intent.getBooleanExtra("isSupportSign", true);
            return hasSignAward && isSupportSign;
        }
        return false;
    }

    /* 统计代码 */
    private static final String StatisticsDialogKey = "np_dlg_n";
    private static final String StatisticsDialogEventKey = "np_even_n";


    private void statistics(String evenName) {
        // Empty event names are dropped instead of being sent as a blank parameter.
        if (TextUtils.isEmpty(evenName)) {
            return;
        }
        QfqStatistics.create(StatisticsDialogKey).params(StatisticsDialogEventKey, evenName).send();
    }

    private void onRewardButtonClick() {
        // Ignores taps until onVideoFinished clears the flag, so only one ad load runs at a time.
        if (loadingVideo) {
            // 加载视频中不响应点击
            return;
        }
        // 统计点击领取按钮
        statistics("\u65b0\u4eba\u5f39\u7a97\u6309\u94ae\u70b9\u51fb");
        loadVideo();
    }

    private void setCanBack(boolean canBack) {
        this.canBack = canBack;
        if (ivClose != null) {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            ivClose.setVisibility(this.canBack ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示关闭按钮并允许返回
     */
    private void enableBack() {
        setCanBack(true);
    }

    /**
     * Closing skips the sign-in dialog while a video is loading, and the screen finishes either
     * way.
     */
    private void onCloseButtonClick() {
        // 统计点击关闭按钮
        statistics("\u5173\u95ed\u6309\u94ae\u70b9\u51fb");
        // 正在加载视频时不打开签到弹窗
        if (!loadingVideo) {
            if (needOpenSignInDialog()) {
                WithdrawManager.launchIntent(this, new Intent(this, QfqCheckInRewardV2Dialog.class));
            }
        }
        finish();
    }

    private void loadAdForConfig(boolean show, ResultListener listener, ABTestConfig config) {
        final int defaultAdType = 5;
        String adCode = FULLSCREEN_VIDEO_CODE;
        // 获取ab测试中的广告配置，优先使用ab值
        int adType = defaultAdType;
        if (config != null) {
            String newcomerAdCode = config.getNewcomerAdCode();
            if (!TextUtils.isEmpty(newcomerAdCode)) {
                // The value must be exactly two comma-separated parts, type then code, such as
                // "4,abc", which gives adType 4 and adCode "abc". Any other shape keeps type 5 and
                // the fullscreen code.
                String[] split = newcomerAdCode.split(",");
                if (split.length == 2) {
                    try {
                        adType = Integer.parseInt(split[0]);
                    } catch (Exception ignore) {
                        // A bad number resets only the type, while the code from the second part
                        // is still used.
                        adType = defaultAdType;
                    }
                    adCode = split[1];
                }
            }
        }

        // 强制展示新人红包的模式下，使用激励视频
        if (forceNewcomerReward) {
            adCode = REWARD_VIDEO_CODE;
            adType = 4;
        }

        if (show) {
            // Type 4 picks AdManager.showVideo and every other type picks showFullScreen.
            if (adType == 4) {
                // 视频广告
                AdManager.showVideo(this, adCode);
            } else {
                // 全屏广告
                AdManager.showFullScreen(this, adCode);
            }
        } else {
            QfqAdLoaderUtil.loadVideoAdDefault(this, adType, adCode, listener);
        }
    }

    private void onVideoFinished(boolean finished, @SuppressWarnings("unused") String message) {
        if (finished) {
            // Hides the close button while the award request is in flight, even if the
            // three-second unlock already showed it.
            setCanBack(false);
            navToRewardDialog();
        } else {
            setCanBack(true);
        }
        // Cleared on both outcomes so the reward button works again after a failed video.
        loadingVideo = false;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed until setCanBack(true) has run.
        if (canBack) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            // Cancelling here stops onFinish from starting a video load on a destroyed activity.
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
