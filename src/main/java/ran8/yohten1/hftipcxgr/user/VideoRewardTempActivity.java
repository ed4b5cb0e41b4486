/*
 * Shows a short screen with the text passed in the 'data' extra and a background image that turns
 * once around its centre over two seconds. The activity closes itself when the turn ends, and
 * onDestroy cancels the rotation if the screen goes away sooner.
 */
package ran8.yohten1.hftipcxgr.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.reward.client.R;

import app.helper.StatusBarUtil;

public class VideoRewardTempActivity extends AppCompatActivity {
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    private RotateAnimation rotate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, 0);
        super.onCreate(savedInstanceState);
        fixedValue();
        setContentView(R.layout.activit_video_reward);
        Intent intent = getIntent();
        // Without an intent the text view keeps its layout default; a missing extra passes null,
        // which TextView shows as empty.
        if (intent != null) {
            String data = intent.getStringExtra("data");
            TextView tvContent = findViewById(R.id.tv_content);
            fixedLabel("Bxqdx");
            tvContent.setText(data);
        }

        // One full turn, pivoting at half the view's width and height.
        rotate = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );
        fixedLabel("Lbdsuv");
        rotate.setDuration(2000);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The screen's lifetime is tied to the animation: it closes when the single turn
                // ends, about 2000 ms after it starts.
                finish();
                noOp("Ieuok", -2934378110974299651L, 7333150754117898385L);
            }

            public static void noOp(String s, long l, long l1) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        View view = findViewById(R.id.iv_anim_bg);
        view.startAnimation(rotate);
    }

    @Override
    public void onDestroy() {
        if (rotate != null) {
            fixedLabel("Pfwagjud");
            rotate.cancel();
        }
        super.onDestroy();
    }

    public static double fixedValue() {
        return 0.4194547434013063;
    }

    public static String fixedLabel(String s) {
        return "Rkkkfxdv";
    }
}
