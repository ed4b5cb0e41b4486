/*
 * Shows a full-screen dialog built from the pull-video model in the launching intent: two texts,
 * an optional icon and an endlessly spinning ring. A delayed task later closes it with a fade.
 * Back presses do nothing, so that timer is its only way out. Without a model the dialog closes at
 * once.
 */
package ran7.tcla8.yuqgue.tool.activity.dialog;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ad.splash.DelayedTaskQueue;
import app.context.ImageLoader;
import app.util.AdUtils;
import ran7.tcla8.yuqgue.R;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPullVideoDialog2Model;

/**
 * The pull-video dialog with two static texts (ads.splash.RewardVideoAdapter, mode 2): spins its
 * background under the icon and closes itself after the configured time, when the video starts.
 */
public class QfqVideoDialog2Activity extends AppCompatActivity {
    private ImageView circleIv;
    private DelayedTaskQueue handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fade is requested here on entry and again after finish() in finishAction.
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_video_dialog2);
        QfqPullVideoDialog2Model model = (QfqPullVideoDialog2Model) getIntent().getSerializableExtra("ext_pull_video_dialog_2_model");
        if (model == null) {
            finishAction();
            return;
        }
        circleIv = findViewById(R.id.qfq_pull_dialog_circle_iv);
        ((TextView) findViewById(R.id.qfq_pull_dialog_text1_tv)).setText(model.text1);
        ((TextView) findViewById(R.id.qfq_pull_dialog_text2_tv)).setText(model.text2);
        if (model.icon != null && !AdUtils.isEmpty(model.icon.iconUrl)) {
            ImageLoader.loadImage(this, model.icon.iconUrl, (ImageView) findViewById(R.id.qfq_pull_dialog_coin_Iv));
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.qfq_360_anim_rotate);
        anim.setInterpolator(new LinearInterpolator());
        // 3500 ms per turn with a linear interpolator replaces the timing from the animation
        // resource, so the ring spins at a steady speed with no easing at each repeat.
        anim.setDuration(3500);
        anim.setRepeatCount(Animation.INFINITE);
        circleIv.startAnimation(anim);
        handler = new DelayedTaskQueue();
        // The delay is adConfig.time in seconds, or 3 when the config is absent or its time is
        // zero or negative. For example, time 5 closes the dialog after 5000 ms.
        handler.postDelayed(this::finishAction, (model.adConfig != null && model.adConfig.time > 0 ? model.adConfig.time : 3) * 1000);
    }

    private void finishAction() {
        finish();
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // circleIv stays null when the activity closed early for a missing model.
        if (circleIv != null) {
            circleIv.clearAnimation();
        }
    }

    /** Closes only by itself, as the first dialog does. */
    @Override
    public void onBackPressed() {
    }
}
