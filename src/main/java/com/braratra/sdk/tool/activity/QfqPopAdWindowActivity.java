/*
 * Builds a pop window over a page from a QfqPopWindowModel. A subclass may set that model before
 * onCreate; otherwise it comes from the intent extra. Text views and buttons are filled from the
 * model and hidden when their text is empty. A button with data passes that data to sendMessage,
 * and each close path sends its key and then finishes. initCloseBtn, showCloseBtn and the
 * animation methods override the base class; they run the close countdown, the panel fade-in and
 * the rotating light.
 */
package com.braratra.sdk.tool.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braratra.sdk.R;
import ran7.tcla8.yuqgue.tool.activity.base.QfqBasePopAdWindowActivity;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPopWindowModel;

import app.ads.core.AdSdkManager;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.context.ImageLoader;
import app.util.AdLoader;
import app.util.SignUtil;

/**
 * A pop window over a page (extra ext_popwindow_model, a QfqPopWindowModel): icon, texts, buttons
 * and a feed ad. A button sends its data to the page that opened it (key md5(fromUrl), see
 * QfqBasePopAdWindowActivity.sendMessage); the close control shows after closeButton.time seconds.
 */
public class QfqPopAdWindowActivity extends QfqBasePopAdWindowActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_pop_window);
        // QfqPageAdActivity fills model before calling super.onCreate, so the extra is read only
        // when no model was set; model must be non-null after this, since the following lines read
        // it.
        if (model == null) {
            model = (QfqPopWindowModel) getIntent().getSerializableExtra("ext_popwindow_model");
        }
        // With no fromUrl the notification name stays null.
        mNotificationName = model.fromUrl == null ? null : SignUtil.md5(model.fromUrl);
        registerListener();
        topIconIv = findViewById(R.id.top_icon_iv);
        topCloseBtn = findViewById(R.id.top_close_iv);
        countTv = findViewById(R.id.count_tv);
        countIv = findViewById(R.id.count_iv);
        bgLightIv = findViewById(R.id.bg_light_iv);
        closeBtnRl = findViewById(R.id.close_btn_rl);
        if (!TextUtils.isEmpty(model.iconUrl)) {
            ImageLoader.loadImage(this, model.iconUrl, topIconIv);
        }
        bind(R.id.title_tv, model.title, null);
        bind(R.id.desc_tv, model.desc, null);
        bind(R.id.coin_tv, model.coinDesc, null);
        // The reward line joins count and unit; for example, rewardCount 50 with rewardUnit
        // "coins" shows "50coins". A hasReward other than 1 passes null, which hides the view.
        bind(R.id.reward_tv, model.hasReward == 1 ? model.rewardCount + (model.rewardUnit == null ? "" : model.rewardUnit) : null, null);
        if (model.topButtonInfo != null) {
            bind(R.id.top_btn, model.topButtonInfo.text, model.topButtonInfo.data);
        }
        if (model.bottomButtonInfo != null) {
            bind(R.id.bottom_btn, model.bottomButtonInfo.text, model.bottomButtonInfo.data);
        }
        if (model.extraButton != null) {
            bind(R.id.extra_btn, model.extraButton.text, model.extraButton.data);
        }
        if (model.topCloseButton != null) {
            topCloseBtn.setVisibility(View.VISIBLE);
            topCloseBtn.setOnClickListener(v -> close(model.topCloseButton.data));
        }
        // The slot asks for a 1080×1920 ad view carrying the user, action and task ids; adInfo is
        // looked up by the model's ad code before the feed ad loads into ad_container.
        adSlot = new QfqAdSlot.Builder().adCode(model.adCode).adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId()).actionId(model.actionId).taskId(model.taskId).build();
        adInfo = AdLoader.loadAdInfo(model.adCode, 0);
        loadFeedAd((RelativeLayout) findViewById(R.id.ad_container));
    }

    /** Shows text in the view, or hides it when blank; a view with data sends it when tapped. */
    private void bind(int id, String text, String data) {
        TextView view = findViewById(id);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // A hidden view still gets its text set, even when that text is null.
        view.setText(text);
        if (data != null) {
            view.setOnClickListener(v -> sendMessage(data));
        }
    }

    /** Sends key (if any) to the page, then closes. */
    private void close(String key) {
        sendMessage(key);
        // The guard stops a second close from finishing the page again.
        if (!isFinishing()) {
            finishAction();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the window without a data key.
        close(null);
    }

    @Override
    public void showCloseBtn() {
        // The close control shows when the model has no closeButton or its visible is 1; any other
        // value hides it.
        closeBtnRl.setVisibility(model.closeButton == null || model.closeButton.visible == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initCloseBtn() {
        // The timer is built once; later calls return early, so the countdown never restarts.
        if (countDownTimer != null) {
            return;
        }
        showCloseBtn();
        // Counts time×1000 ms in one-second ticks; with no closeButton the length is zero, and
        // CountDownTimer then calls onFinish straight away.
        countDownTimer = new CountDownTimer(model.closeButton == null ? 0 : model.closeButton.time * 1000L, 1000) {
            @Override
            public void onTick(long left) {
                // Rounds the remaining time up; for example, 2400 ms left gives (2400+999)/1000 =
                // 3, so the label never shows 0 before the end.
                countTv.setText(String.valueOf((left + 999) / 1000));
            }

            @Override
            public void onFinish() {
                countTv.setVisibility(View.GONE);
                countIv.setVisibility(View.VISIBLE);
                // The click listener is attached only once the countdown ends, so taps on the
                // close area do nothing before then.
                closeBtnRl.setOnClickListener(v -> close(model.closeButton == null ? null : model.closeButton.data));
            }
        }.start();
    }

    @Override
    public void showAnimation() {
        findViewById(R.id.panel).startAnimation(AnimationUtils.loadAnimation(this, R.anim.qfq_alpha_in));
        Animation turn = AnimationUtils.loadAnimation(this, R.anim.qfq_360_anim_rotate);
        turn.setDuration(3000);
        // The light keeps rotating, each run lasting 3 seconds, until stopAnimation clears it.
        turn.setRepeatCount(Animation.INFINITE);
        bgLightIv.startAnimation(turn);
    }

    @Override
    public void stopAnimation() {
        bgLightIv.clearAnimation();
    }
}
