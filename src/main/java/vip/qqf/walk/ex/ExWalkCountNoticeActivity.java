/*
 * Shows a dialog-style screen saying whether today's step count has reached 6000. It sends a
 * "show" statistics event on creation and a "click" event from the action button, which also
 * relaunches MainActivity. The content slides up from below over 500 ms. Tapping the root (enabled
 * only after the slide-in ends), the close button or the action button slides it back down, and
 * the activity finishes when that slide-down ends. Back presses do nothing, and finish turns off
 * the system transition.
 */
package vip.qqf.walk.ex;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kwad.sdk.R;

import app.stats.AdUtils;

import walkapp.module.sport.timer.WalkTimeManager;

import app.steps.StepManager;

import app.helper.ActivityLauncher;

import vip.qqf.common.QfqStatistics;
import vip.qqf.walk.MainActivity;

public class ExWalkCountNoticeActivity extends AppCompatActivity {
    /**
     * enter and exit return early while this is null, so no animation or finish happens through
     * them.
     */
    private View dialogContent;
    /**
     * Holds whichever animation started last, so onDestroy can cancel it.
     */
    private TranslateAnimation animation;

    @Override
    public void finish() {
        super.finish();
        // Zero resource ids turn off the system close transition, because the slide-down has
        // already played.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalkTimeManager.getInstance().register(this);

        AdUtils.showAdDialog(this, false, "#5E000000", true);

        setContentView(animal.apple.duoduowalkingthird.R.layout.activity_ex_walk_count_notice);

        int stepCount = StepManager.getInstance().getStepCount();
        boolean is_finished = false;
        // At 6000 or more the goal counts as finished; 5999 does not.
        if (stepCount >= 6000)
            is_finished = true;
        // The show event and the later click event carry the same is_finished flag.
        QfqStatistics.create("countOtDialog").params("ot_state", "展示").params("is_finished", is_finished).send();

        TextView tv_tips = findViewById(animal.apple.duoduowalkingthird.R.id.tv_tips);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (is_finished) {
            sb.append("今日已达成").append("步数目标", new ForegroundColorSpan(Color.parseColor("#F1221F")), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            sb.append("你今天还有").append("步数奖励", new ForegroundColorSpan(Color.parseColor("#F1221F")), Spannable.SPAN_INCLUSIVE_EXCLUSIVE).append("未领");
        }
        tv_tips.setText(sb);

        findViewById(animal.apple.duoduowalkingthird.R.id.iv_close).setOnClickListener(this::onCloseClicked);

        // is_finished is reassigned above, so an effectively final copy is needed for the lambda
        // to capture.
        boolean finalIs_finished = is_finished;
        findViewById(animal.apple.duoduowalkingthird.R.id.btn_action).setOnClickListener(v -> {
            onActionClicked(finalIs_finished, v);
        });

        dialogContent = findViewById(animal.apple.duoduowalkingthird.R.id.dialog_container);
        enter();
    }

    private void enter() {
        if (dialogContent == null)
            return;

        // Y moves from one full own height below to zero, sliding the content up into place.
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The root listener is set only here, so taps during the slide-in cannot start the
                // exit partway through.
                findViewById(R.id.root).setOnClickListener(ExWalkCountNoticeActivity.this::onRootClicked);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dialogContent.startAnimation(animation);
    }

    private void onRootClicked(View v) {
        exit();
    }

    private void exit() {
        if (dialogContent == null)
            return;

        // The reverse of the entry: Y goes from 0 to one own height, and fill-after keeps the
        // content off-screen until finish rather than letting it snap back.
        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing only when the slide-down ends keeps the activity open until its
                // content has left the screen.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dialogContent.startAnimation(animation);
    }

    private void onActionClicked(boolean is_fin, View v) {
        QfqStatistics.create("countOtDialog").params("ot_state", "点击").params("is_finished", is_fin).send();
        // MainActivity is launched first, and the slide-out then still plays before this activity
        // finishes.
        ActivityLauncher.relaunchApp(this, MainActivity.class);
        exit();
    }

    private void onCloseClicked(View v) {
        exit();
    }

    @Override
    public void onDestroy() {
        // Clears and cancels any animation still running when the activity is destroyed, for
        // example mid-slide.
        if (dialogContent != null)
            dialogContent.clearAnimation();
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
