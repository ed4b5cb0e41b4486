/*
 * Check-in reward dialog activity: the user watches a rewarded video, then the sign-in reward is
 * requested from the server and shown in QfqRewardV2Dialog. The reward button, or a 5-second
 * countdown under one package name, calls loadVideo(true). A successful video shows a loading
 * panel, waits 3 s and posts the sign-award request. Its response re-enables Back, and its success
 * opens the reward dialog and finishes this one. canBack controls both the close icon's visibility
 * and the Back key. Delayed handler tasks and mTimer are cleared in onDestroy.
 */
package vip.qqf.common_library.reward;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.stats.AdUtils;

import app.withdraw.WithdrawManager;

import app.helper.ToastUtils;
import app.helper.AdManager;
import app.helper.AccessibilityHelper;
import app.ad.listener.ResultListener;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common_library.R;
import vip.qqf.common_library.push.NotificationPermissionDialog;

public class QfqCheckInRewardV2Dialog extends QfqBaseActivity {

    private boolean canBack;
    private ImageView ivClose;
    private TextView tvTips;
    private View rlLoading;
    private CountDownTimer mTimer;
    /**
     * All delayed tasks share this handler. removeCallbacksAndMessages(null) drops every pending
     * one at once, so each new post also cancels any earlier allowBack or reward task.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());
    private static final String REWARD_VIDEO_CODE = "checkin_RP_reward";
    private static final String CLOSE_VIDEO_CODE = "checkin_close_fullscreen";
    /**
     * Blocks repeated reward-button taps while a video is in progress. onVideoResult clears it.
     */
    private boolean loadingVideo;

    private void loadVideo(boolean isRewardVideo) {
        loadingVideo = true;
        // Stops the auto-open countdown so it cannot start a second load after a manual tap, and
        // hides its tip text.
        if (mTimer != null) {
            mTimer.cancel();
            tvTips.setVisibility(View.INVISIBLE);
        }
        ResultListener listener = null;
        String adcode;
        int qfqAdType;
        // Only the reward branch passes a listener (onVideoResult). The close branch passes null,
        // so the result of that video is never handled here.
        if (isRewardVideo) {
            qfqAdType = 4;
            adcode = REWARD_VIDEO_CODE;
            listener = this::onVideoResult;
            mHandler.removeCallbacksAndMessages(null);
            // Back is re-enabled 3 s after the reward video starts loading, whatever its result. A
            // successful result cancels this task again.
            mHandler.postDelayed(this::allowBackNow, 3000);
        } else {
            qfqAdType = 5;
            adcode = CLOSE_VIDEO_CODE;
        }
        QfqAdLoaderUtil.loadVideoAdDefault(this, qfqAdType, adcode, listener);
    }

    private void navToRewardDialog(String adcode) {
        QfqHttpUtil request = QfqHttpUtil.createPost(WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/sign-award");
        request.addParam("adcode", adcode);
        // The raw Map.class is cast to Type, so the JSON body is parsed as a map of field names to
        // Double values.
        request.execute(new QfqHttpUtil.JsonCallback<Map<String, Double>>((Type) Map.class) {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The loading panel is hidden and Back restored here, before super.onResponse, so
                // both the success and the failure paths leave the dialog closable.
                rlLoading.setVisibility(View.GONE);
                setCanBack(true);
                super.onResponse(jsonObject);
            }

            @Override
            public void onSuccess(Map<String, Double> o) {
                super.onSuccess(o);
                Double coin = o.get("coin");
                // When the response has no coin field, no reward dialog opens and this dialog
                // stays open.
                if (coin == null) {
                    return;
                }
                // intValue truncates toward zero, so 12.9 coins become a reward of 12.
                int checkInRewardCount = coin.intValue();
                QfqRewardV2Dialog.open(QfqCheckInRewardV2Dialog.this, checkInRewardCount, "checkin_multiple_feed", false, false);
                // Finishes after opening the reward dialog, so the reward dialog replaces this
                // one.
                QfqCheckInRewardV2Dialog.this.finish();
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(QfqCheckInRewardV2Dialog.this, message);
                }
            }
        });
    }

    private void setCanBack(boolean canBack) {
        this.canBack = canBack;
        if (ivClose != null) {
            // GONE rather than INVISIBLE, so the hidden close icon takes no layout space.
            ivClose.setVisibility(this.canBack ? View.VISIBLE : View.GONE);
        }
    }

    private void statistics(String name) {
        // Empty names are never sent. Every event is recorded under the same event name with the
        // label as the sign_even_n parameter.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        QfqStatistics.create("sign_dlg_n")
                .params("sign_even_n", name)
                .send();
    }

    private void onGetRewardClick() {
        if (loadingVideo) {
            return;
        }
        statistics("签到弹窗按钮点击");
        loadVideo(true);
    }

    private void onVideoResult(boolean success, String adcode) {
        if (success) {
            // After a completed video, Back and the close icon stay disabled while the loading
            // panel shows. Clearing the handler cancels the pending allowBackNow so Back cannot
            // come back during the 3 s wait before the request.
            setCanBack(false);
            rlLoading.setVisibility(View.VISIBLE);
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(() -> onDelayedReward(adcode), 3000);
        } else {
            // A failed or skipped video simply lets the user leave.
            setCanBack(true);
        }
        loadingVideo = false;
    }

    private void onCloseClick() {
        statistics("关闭按钮点击");
        // Shows the withdraw guide, starts the closing full-screen video, and shows the
        // notification-permission dialog when no ad is ready. Only then does it finish this
        // activity.
        WithdrawManager.showGuide(this);
        loadVideo(false);
        if (!AdUtils.isAdReady()) {
            NotificationPermissionDialog.show(this);
        }
        finish();
    }

    private void onDelayedReward(String adcode) {
        navToRewardDialog(adcode);
    }

    private void allowBackNow() {
        setCanBack(true);
    }

    private void allowBackLater() {
        setCanBack(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until canBack is true. Once it is, the withdraw guide is shown before
        // the normal back handling.
        if (canBack) {
            WithdrawManager.showGuide(this);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.showAdDialog(this, false, "#B3000000", true);

        setContentView(R.layout.activity_qfq_check_in_reward_v2);
        statistics("签到弹窗展示");
        //加载签到奖励视频
        AdManager.showVideo(this, REWARD_VIDEO_CODE);
        ivClose = findViewById(R.id.iv_close);
        tvTips = findViewById(R.id.tv_tips);
        rlLoading = findViewById(R.id.rl_loading);
        QfqFunctionUtil.setClickEvent(ivClose, this::onCloseClick);
        View getRewardView = findViewById(R.id.iv_get_reward);
        AccessibilityHelper.installAccessibilityDelegate(getRewardView);
        QfqFunctionUtil.setClickEvent(getRewardView, this::onGetRewardClick);

        // Under this one package name the countdown auto-open applies. Any other package only gets
        // Back enabled after 3 s.
        if ("vip.qqf.walk".equals(QfqManager.getInstance().getConfiguration().getPackageName())) {
            if (AdUtils.isAdReady()) {
                // When an ad is ready, the dialog is closable at once and no countdown runs.
                setCanBack(true);
            } else {
                int delayTime = 5;
                // Runs 5000 ms in 1000 ms ticks. The label adds 1 so it counts 5…1 rather than
                // 4…0. For example, 4999 ms left gives 4999/1000 + 1 = 5.
                mTimer = new CountDownTimer(delayTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvTips.setText(String.format(Locale.getDefault(), "（%ds后自动打开）", (millisUntilFinished / 1000) + 1));
                    }

                    @Override
                    public void onFinish() {
                        statistics("签到弹窗按钮自动点击");
                        // loadVideo(true) cancels this same timer and hides the tip, so the
                        // countdown ends cleanly.
                        loadVideo(true);
                    }
                };
                mTimer.start();
            }
        } else {
            //3s后允许返回
            mHandler.postDelayed(this::allowBackLater, 3000);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onFinish from calling loadVideo after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Drops any pending allowBack or delayed reward request, so no network call or view update
        // happens after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
