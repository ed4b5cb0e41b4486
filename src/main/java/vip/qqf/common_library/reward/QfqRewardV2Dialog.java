/*
 * Shows a full-screen reward popup activity. open() packs the reward amount, ad code and two flags
 * into the launching Intent, and onCreate reads them back, logs a display event, binds the feed ad
 * and starts two animations. After 500 ms showReward spins random digits for three seconds before
 * settling on the real amount. A five-second progress bar, once it ends, reveals the close button
 * and enables both back and the OK button. Closing either chains to the check-in dialog or shows
 * the withdraw guide; for newcomers, a fetched config can gate a calendar-permission request and a
 * background write of seven nightly reminders.
 */
package vip.qqf.common_library.reward;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import app.component.base.ab.ABTestConfig;
import ran8.yohten1.hftipcxgr.view.QfqFeedAdView;

import app.stats.AdUtils;

import app.withdraw.WithdrawManager;
import app.date.RiskGuard;

import app.helper.CalendarHelper;
import app.config.ConfigManager;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common_library.R;
import vip.qqf.common_library.push.NotificationPermissionDialog;

/**
 * 奖励弹窗页面
 */
public class QfqRewardV2Dialog extends QfqBaseActivity {

    /**
     * Intent extra keys written by open() and read back in onCreate, showReward and onClose.
     */
    private static final String REWARD_COUNT = "REWARD_COUNT";
    private static final String FEED_CODE = "FEED_CODE";
    private static final String NEED_OPEN_SIGN_IN_DIALOG = "NEED_OPEN_SIGN_IN_DIALOG";
    private static final String IS_FROM_NEWCOMER = "IS_FROM_NEWCOMER";

    private ImageView ivClose;
    private ProgressBar progressBar;
    private TextView tvOk;
    private View llRewardContent;
    private TextView tvReward;
    /**
     * Exclusive upper limit for the random digits shown during the count-up: 10 to the power of
     * the reward's digit count, so a reward of 250 gives 1000 and random values from 0 to 999.
     */
    private int bound;
    private final Random random = new Random();
    private ValueAnimator animator;
    private boolean isFromNewcomer = false;
    /**
     * Set only when the progress animation ends; until then back presses are ignored.
     */
    private boolean canBack;
    private ValueAnimator progressAnim;

    /**
     * Shared close path for the X icon, the OK button and back. With the sign-in flag the check-in
     * dialog is launched instead of the withdraw guide, and finish runs in both branches.
     */
    private void onClose() {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra(NEED_OPEN_SIGN_IN_DIALOG, false)) {
            WithdrawManager.launchIntent(this, new Intent(this, QfqCheckInRewardV2Dialog.class));
            finish();
            return;
        }
        WithdrawManager.showGuide(this);
        finish();
    }

    /**
     * Does nothing for a null context or a non-positive reward, or when the risk guard has opened
     * its own page. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, because
     * starting an activity from outside one requires a new task.
     */
    public static void open(Context appContext, int rewardCount, String feedCode, boolean needOpenSignInDialog, boolean isFromNewcomer) {
        if (appContext == null || rewardCount <= 0) {
            return;
        }
        if (RiskGuard.openRiskPageIfNeeded(appContext)) {
            return;
        }

        Intent intent = new Intent(appContext, QfqRewardV2Dialog.class);
        if (!(appContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(REWARD_COUNT, rewardCount);
        intent.putExtra(FEED_CODE, feedCode);
        intent.putExtra(NEED_OPEN_SIGN_IN_DIALOG, needOpenSignInDialog);
        intent.putExtra(IS_FROM_NEWCOMER, isFromNewcomer);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        appContext.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.showAdDialog(this, false, "#B3000000", true);
        setContentView(R.layout.activity_qfq_reward_v2);

        String code = null;
        // Reset first so that a missing Intent leaves the non-newcomer behaviour, which also
        // decides whether finish shows the notification dialog.
        isFromNewcomer = false;

        Intent intent = getIntent();
        if (intent != null) {
            isFromNewcomer = intent.getBooleanExtra(IS_FROM_NEWCOMER, false);
            code = intent.getStringExtra(FEED_CODE);
        }
        statistics(isFromNewcomer);

        ivClose = findViewById(R.id.iv_close);
        QfqFunctionUtil.setClickEvent(ivClose, this::onClose);
        progressBar = findViewById(R.id.progress);
        tvOk = findViewById(R.id.tv_ok);
        llRewardContent = findViewById(R.id.ll_reward_content);
        tvReward = findViewById(R.id.tv_reward);
        QfqFeedAdView ad = findViewById(R.id.feed_view);
        ad.setAdCode(code);
        // The reward digits appear after a 500 ms delay, while the progress bar starts at once;
        // onDestroy cancels both animations if they are still running.
        llRewardContent.postDelayed(this::showReward, 500);
        startProgress();

        // 需要检查日历权限
        if (isFromNewcomer) {
            // Calendar handling runs only for newcomers, and only once the config fetch calls
            // back.
            ConfigManager.fetchConfig(this::checkCalendarPermission);
        }
    }


    @Override
    public void onBackPressed() {
        // Back is swallowed until the progress animation completes, so the page cannot be
        // dismissed during its first five seconds.
        if (canBack) {
            onClose();
        }
    }

    private void showReward() {
        // Returns early if the content is already visible, so the count-up runs at most once.
        if (llRewardContent.getVisibility() == View.VISIBLE) {
            return;
        }
        llRewardContent.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int reward = intent.getIntExtra(REWARD_COUNT, 0);
        if (reward <= 0) {
            return;
        }
        String rewardString = String.valueOf(reward);
        // Fixes the text width to the final number's measured width plus 10 px, so the changing
        // random digits don't resize the view.
        int width = (int) (tvReward.getPaint().measureText(rewardString) + 10);
        int length = rewardString.length();
        bound = 1;
        for (int i = 0; i < length; i++) {
            bound = bound * 10;
        }
        tvReward.setWidth(width);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(3000);
        animator.addUpdateListener(animation -> {
            int num = random.nextInt(bound);
            tvReward.setText(String.valueOf(num));
            // On the final frame the random value is replaced by the real amount. This relies on
            // the last update reporting a fraction of exactly 1.
            if (Float.compare(animation.getAnimatedFraction(), 1) == 0) {
                tvReward.setText(rewardString);
            }
        });
        animator.start();
    }

    private void startProgress() {
        // Runs for five seconds with accelerate-decelerate easing toward 100; its end is what
        // unlocks closing.
        progressAnim = ValueAnimator.ofInt(100);
        progressAnim.setDuration(5000);
        progressAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnim.addUpdateListener(this::updateProgress);
        progressAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                canBack = true;
                ivClose.setVisibility(View.VISIBLE);
                tvOk.setText("领红包奖励");
                tvOk.setTextSize(20);
                QfqFunctionUtil.setClickEvent(tvOk, QfqRewardV2Dialog.this::onClose);
            }

        });
        progressAnim.start();
    }

    private void updateProgress(ValueAnimator animator) {
        // The cast holds because the animator was built with ofInt.
        int progress = (int) animator.getAnimatedValue();
        progressBar.setProgress(progress);
    }

    @Override
    public void finish() {
        super.finish();
        // Checked after super.finish(). Non-newcomers with no ad ready then get the
        // notification-permission dialog.
        if (!isFromNewcomer && !AdUtils.isAdReady()) {
            NotificationPermissionDialog.show(this);
        }
    }

    /**
     * Logs one display event whose tag, key and value tell a newcomer reward apart from a sign-in
     * success popup.
     */
    private void statistics(boolean isNewcomer) {
        String tag;
        String key;
        String value;
        if (isNewcomer) {
            tag = "np_dlg_n";
            key = "np_even_n";
            value = "新人奖励弹窗展示";
        } else {
            tag = "sign_dlg_n";
            key = "sign_even_n";
            value = "签到成功弹窗展示";
        }
        QfqStatistics.create(tag).params(key, value).send();

    }

    private void writeCalendar() {
        // Calendar inserts run on a plain background thread, keeping them off the UI thread.
        new Thread(this::scheduleCalendarReminders).start();
    }

    /**
     * Adds one event per day for the next seven days. Each sits near 21:00, shifted by a random
     * -10 to +10 minutes, lasts 59 minutes and is titled with texts[i] formatted with the app
     * name.
     */
    private void scheduleCalendarReminders() {
        String[] texts = {
                "紧急：【%s】今天记得提现1元，别浪费哦",
                "提醒：【%s】今天还有步数红包可领，别浪费哦",
                "紧急：【%s】你的今天步数奖励可领，别浪费哦",
                "提醒：【%s】今天签到可领现金红包",
                "提醒：【%s】今天还有步数红包可领，别浪费哦",
                "紧急：【%s】你的今天步数奖励可领，别浪费哦",
                "紧急：【%s】今天签到可领现金红包"};
        Calendar calendar = Calendar.getInstance();
        Date today = new Date();
        calendar.setTime(today);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Random random = new Random();
        // 每个日程持续59分钟
        long duration = 59 * 60 * 1000;
        String appName = getString(R.string.app_name);
        for (int i = 0; i < 7; i++) {
            // Hour and minute are reset on each pass, so random offsets don't accumulate; only the
            // date carries over, so pass i lands i+1 days after today. For example, r = -7 on the
            // first pass gives 20:53 tomorrow.
            calendar.set(Calendar.HOUR_OF_DAY, 21);
            calendar.set(Calendar.MINUTE, 0);
            // 随机增减10分钟
            int r = random.nextInt(21) - 10;
            calendar.add(Calendar.MINUTE, r);
            // 从明天算起
            calendar.add(Calendar.DATE, 1);

            String string = String.format(Locale.getDefault(), texts[i], appName);
            CalendarHelper.addEvent(this, string, string, calendar.getTimeInMillis(), duration + calendar.getTimeInMillis(), appName);
        }
    }

    private void checkCalendarPermission(ABTestConfig config) {
        // A null config, or one with calendar writing turned off, skips everything.
        if (config == null || !config.isSupportWriteCalendar()) {
            return;
        }
        if (CalendarHelper.hasCalendarPermission(this)) {
            writeCalendar();
        } else {
            QfqStatistics.create("calendar").params("calendar_per", "请求").send();
            // Request code 123 is matched again in onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 123);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            // 判断权限刷新了
            if (CalendarHelper.hasCalendarPermission(this)) {
                QfqStatistics.create("calendar").params("calendar_per", "允许").send();

                writeCalendar();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending updates from touching views of a destroyed activity.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (progressAnim != null && progressAnim.isRunning()) {
            progressAnim.cancel();
        }
        super.onDestroy();
    }
}
