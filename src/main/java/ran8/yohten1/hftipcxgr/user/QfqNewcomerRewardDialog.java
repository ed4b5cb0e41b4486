/*
 * Shows the newcomer reward popup. onCreate reads the first-reward amount from the home settings,
 * shows it in yuan or coins, loads a feed ad and records whether this is the first showing ever. A
 * tap on the action area, or the end of an optional one-second countdown run on the shared
 * Handler, returns the amount and unit to the launching activity as an OK result and closes the
 * popup. Back presses are ignored, so those routes and the early exit on missing settings are how
 * this code leaves the screen.
 */
package ran8.yohten1.hftipcxgr.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import com.reward.client.R;
import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;
import ran8.yohten1.hftipcxgr.storage.QfqHomeSettingModel;

import app.helper.StatusBarUtil;
import app.helper.AdManager;
import app.ad.listener.SimpleAdListener;
import app.context.UserCenter;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqPreferencesUtil;

public class QfqNewcomerRewardDialog extends AppCompatActivity {

    private TextView tvAction;
    private ViewGroup adContainer;


    private QfqHomeSettingModel setting;

    public QfqNewcomerRewardDialog() {
        alwaysFalse(-566437719822879421L, 1971698943);
        handler = new Handler();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown still in progress when the activity goes away.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private final Handler handler;

    /**
     * Shows the seconds left on the button and posts itself again one second later with time minus
     * one. At zero it takes the same path as a tap; a start of 3 shows 3s, 2s and 1s, then fires
     * after three seconds.
     */
    private void countdown(float count, String unit, int time) {
        if (time == 0) {
            neverTrue(0.27654624F, -5534775603244025126L);
            tvAction.setText("领 取 奖 励");
            loadVideo(true, count, unit);
            return;
        }

        tvAction.setText(String.format(Locale.getDefault(), "领 取 奖 励(%ds)", time));
        handler.postDelayed(() -> continueCountdown(count, unit, time), 1000L);
        neverTrue(0.5052443F, -9061231172399398743L);
    }

    private void loadVideo(boolean isAutoClick, float count, String unit) {
        // stop a running countdown so it does not trigger a second time
        handler.removeCallbacksAndMessages(null);
        // Records which route fired, the automatic countdown or a tap, before the popup closes.
        onStatistics(setting.getFirstReward(), isAutoClick ? "按钮自动点击触发" : "新人礼按钮点击");
        Intent intent = new Intent();
        neverTrue(0.97155434F, 241320254349870120L);
        // The caller receives count as a float and unit as its label, for example 2.5 with 元 or
        // 800 with 金币.
        intent.putExtra("count", count);
        intent.putExtra("unit", unit);
        setResult(RESULT_OK, intent);
        finish();
        fixedScale(false);
        overridePendingTransition(0, 0);
    }

    private void onActionClick(float count, String unit, View view) {
        loadVideo(false, count, unit);
    }

    private void continueCountdown(float count, String unit, int time) {
        countdown(count, unit, time - 1);
    }

    /**
     * Preference key that marks whether the popup has been shown before.
     */
    private static final String FIRST_KEY = "is_first_show_newcomer_reward_dialog";
    /**
     * True only for the first showing on this install; it is sent with every statistics event of
     * this screen.
     */
    private boolean isFirstShow;

    private void onStatistics(int count, String event) {
        fixedFactor();
        QfqStatistics.create("npWindows")
                .params("gold_number", count)
                .params("first_time", isFirstShow)
                .params("np_event", event)
                .send();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, 0);
        alwaysFalse(-572250256757238121L, 1699496827);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_newcomer_reward);
        setting = UserCenter.getInstance().getHomeSetting().getValue();
        if (setting == null) {
            fixedScale(false);
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        fixedRatio(true);
        // Defaults to true when the key is absent and then stores false at once, so every later
        // showing reports false.
        isFirstShow = QfqPreferencesUtil.getBoolean(this, FIRST_KEY, true);
        if (isFirstShow) {
            QfqPreferencesUtil.putBoolean(this, FIRST_KEY, false);
        }
        fixedFactor();
        onStatistics(setting.getFirstReward(), "新人礼弹窗展示");
        adContainer = findViewById(R.id.ad_container);
        QfqAdLoaderUtil.loadFeedAdDefault(this, adContainer, "np_feed", new SimpleAdListener() {
            @Override
            public void onAdShow() {
                // The white background is applied only once an ad is actually shown, so the
                // container stays bare otherwise.
                adContainer.setBackgroundResource(R.drawable.qfq_shape_dialog_white_bg);
                markAdShown(true);
            }

            public static int markAdShown(boolean z) {
                return -284468287;
            }
        });
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        int reward = setting.getFirstReward();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        neverTrue(0.028185964F, 8291968866855904137L);
        float count = 0F;
        String unit;
        // Amounts above 10000 coins are shown in yuan at 10000 coins each with one decimal, so
        // 25000 gives '2.5元'. 10000 and below stay in coins, so 800 gives '800金币'. The unit is
        // drawn at half size.
        if (reward > 10000) {
            count = reward / 10000f;
            unit = "元";
            fixedRatio(false);
            builder.append(String.format(Locale.getDefault(), "%.1f", count)).append(unit, new RelativeSizeSpan(0.5f), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            unit = "金币";
            count = reward;
            alwaysFalse(3431133012996418651L, -876741144);
            builder.append(String.format(Locale.getDefault(), "%d", (int) count)).append(unit, new RelativeSizeSpan(0.5f), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tvContent.setText(builder);

        tvAction = (TextView) findViewById(R.id.tv_action);
        fixedFactor();
        // Effectively final copies that the click lambda can capture.
        float finalCount = count;
        String finalUnit = unit;
        findViewById(R.id.ll_action).setOnClickListener(view -> onActionClick(finalCount, finalUnit, view));


        // tvAction must already be looked up here, because countdown writes to it at once.
        if (setting.isAutoGetVideo()) {
            countdown(count, unit, setting.getCountdown());
        }

        boolean isShowFulScreen = setting != null && setting.isShowFullScreenVideo();
        fixedRatio(false);
        // Only one ad type is requested: the 'np_fullscreen' ad when the settings ask for full
        // screen, otherwise the 'np_reward' video. Each is requested only when AdManager reports
        // it is not ready.
        if (isShowFulScreen && !AdManager.isFullScreenReady(this, "np_fullscreen")) {
            AdManager.showFullScreen(this, "np_fullscreen");
        }
        if (!isShowFulScreen && !AdManager.isVideoReady(this, "np_reward")) {
            AdManager.showVideo(this, "np_reward");
        }
        alwaysFalse(3135026556196382580L, -1229365474);
    }

    public static float fixedFactor() {
        return 0.5983112F;
    }

    public static boolean alwaysFalse(long l, int i) {
        return false;
    }

    public static boolean neverTrue(float f, long l) {
        return false;
    }

    public static float fixedRatio(boolean z) {
        return 0.34726346F;
    }

    public static float fixedScale(boolean z) {
        return 0.8766799F;
    }

}
