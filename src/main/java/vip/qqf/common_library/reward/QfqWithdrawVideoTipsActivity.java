/*
 * Shows a full-screen tip with a reward amount and a progress bar that fills over three seconds,
 * then finishes with RESULT_OK for the activity that called open. open starts this screen for a
 * result under REQ_CODE. onCreate shows the ad dialog and an optional full-screen ad, formats the
 * coin amount and starts the animator whose end listener closes the screen. onDestroy detaches
 * that listener before cancelling, so teardown does not run setResult and finish.
 */
package vip.qqf.common_library.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Locale;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import app.stats.AdUtils;

import app.date.RiskGuard;

import app.helper.AdManager;

import vip.qqf.common_library.R;

public class QfqWithdrawVideoTipsActivity extends QfqBaseActivity {

    private int coin;
    private ProgressBar progressBar;
    private ValueAnimator anim;

    /**
     * Request code passed to startActivityForResult; the calling activity matches it in
     * onActivityResult.
     */
    public static final int REQ_CODE = 0x4D2;

    public static void open(Activity activity, int coin, String adCode) {
        if (activity == null) return;

        // Nothing is launched when the risk check opens its own page and returns true.
        if (RiskGuard.openRiskPageIfNeeded(activity)) return;

        Intent intent = new Intent(activity, QfqWithdrawVideoTipsActivity.class);
        intent.putExtra("coin", coin);
        intent.putExtra("adCode", adCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, REQ_CODE);
    }

    private void updateProgress(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        progressBar.setProgress(progress);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the tip is shown
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.showAdDialog(this, false, "#B3000000", true);

        setContentView(R.layout.activity_withdraw_video_tips);
        TextView tvMoney = findViewById(R.id.tv_money);
        Intent intent = getIntent();

        if (intent != null) {
            String adCode = intent.getStringExtra("adCode");
            if (!TextUtils.isEmpty(adCode)) {
                AdManager.showFullScreen(this, adCode);
            }

            coin = intent.getIntExtra("coin", 0);
            if (coin > 0) {
                // Coins are shown in units of ten thousand with one decimal: 12345 becomes 1.2345,
                // printed as "+1.2元现金".
                String d = String.format(Locale.getDefault(), "%.1f", coin / 10000f);
                tvMoney.setText(String.format(Locale.getDefault(), "+%s元现金", d));
            }
        }
        progressBar = findViewById(R.id.progress);

        // Animates an int up to 100 over three seconds with a linear interpolator; each frame
        // calls updateProgress, so the bar fills at an even rate.
        anim = ValueAnimator.ofInt(100);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                new Intent().putExtra("coin", coin);
                // Sends back the intent that launched this screen, as returned by getIntent.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        anim.addUpdateListener(this::updateProgress);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(3 * 1000);
        anim.start();
    }

    @Override
    public void onDestroy() {
        if (anim != null) {
            // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
            // otherwise set a result and call finish while the activity is being destroyed.
            anim.removeAllListeners();
            anim.cancel();
        }

        super.onDestroy();
    }
}
