/*
 * Abstract full-screen red-packet dialog activity. onCreate dims the window, inflates the packet
 * layout, plays a 400 ms scale-in from the centre, wires the open button to the subclass's
 * onPacketOpen and reveals the close button after two seconds. Subclasses drive the ad flow
 * through loadFeed, loadVideo and loadPopWindow. Every exit passes through finish, which calls
 * onPacketClose before stopping the animation. Back presses are swallowed, so the close button or
 * a finish call from a subclass is the way out.
 */
package vip.qqf.common_library.reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.util.Locale;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import app.component.base.ab.ABTestConfig;
import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;
import ran8.yohten1.hftipcxgr.storage.QfqBaseDataModel;
import ran8.yohten1.hftipcxgr.view.QfqFeedAdView;

import app.stats.AdUtils;

import app.config.ConfigManager;
import app.ad.listener.ResultListener;
import app.ad.listener.MessageListener;
import app.ad.listener.AdRewardListener;
import app.ad.listener.AdDialogConfig;
import app.context.UserCenter;

import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common_library.R;

public abstract class QfqBasePackageDialog extends QfqBaseActivity {

    /**
     * Kept in fields so finish can stop the animation. Both stay null until startOpenAnimation
     * runs in onCreate, which is why finish checks them.
     */
    private ScaleAnimation scaleAnimation;
    private View root;
    /**
     * Set when a rewarded-video load starts and cleared only in its onResult, so while it is true
     * any further loadVideo calls are ignored.
     */
    private boolean loadingVideo;

    public abstract void onPacketClose();

    public abstract void onPacketOpen();

    private void onCloseButtonClick() {
        // The config fetch is started before finish and finish does not wait for it, so
        // showInteractionAfterClose runs from the fetch callback.
        ConfigManager.fetchConfig(this::showInteractionAfterClose);
        finish();
    }

    private void startOpenAnimation() {
        root = findViewById(R.id.root);
        // Scales from 0 to full size on both axes around the view's own centre (pivot 0.5 relative
        // to itself). setFillAfter keeps the final full size once the 400 ms end.
        scaleAnimation = new ScaleAnimation(0, 1, 0, 1
                , ScaleAnimation.RELATIVE_TO_SELF, 0.5f
                , ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        root.startAnimation(scaleAnimation);
    }

    private void onCloseClick(View v) {
        onCloseButtonClick();
    }

    private void showInteractionAfterClose(ABTestConfig config) {
        // A null config is treated like a disabled flag, so no interaction ad is shown.
        if (config != null && config.isShowInteractionAfterDialogClose()) {
            QfqAdLoaderUtil.showInteractionAd(this, 0, "red_bag_interaction", false);
        }
    }

    @Override
    public void finish() {
        // onPacketClose runs before super.finish, so isFinishing() is still false inside it on the
        // first call. QfqFloatPackageDialog.onPacketClose depends on that check.
        onPacketClose();
        if (root != null) {
            root.clearAnimation();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        super.finish();
    }

    public void loadFeed(String adcode) {
        QfqFeedAdView view = findViewById(R.id.feed_view);
        view.setAdCode(adcode);
    }

    public void loadPopWindow(String adcode, int coin, MessageListener listener) {
        AdDialogConfig info = new AdDialogConfig();
        info.setAdCode(adcode);
        info.setCloseTime(3);
        info.setCloseData("inherit");
        info.setVisible(true);
        String rewardUnit = "金币";
        info.setRewardCount(coin);
        info.setRewardUnit(rewardUnit);

        // coinDesc stays null when there is no withdraw data or ext, and setCoinDesc is then
        // skipped. Example: coin 10000 and cash 1.5 format as "10000≈1.50元", with the decimal
        // separator taken from the default locale.
        String coinDesc = null;
        QfqBaseDataModel model = UserCenter.getInstance().getWithdrawDataOrEmpty();
        if (model != null && model.ext != null) {
            coinDesc = String.format(Locale.getDefault(), "%d≈%.2f元", model.ext.getCoin(), model.ext.getCash());
        }
        if (!TextUtils.isEmpty(coinDesc)) {
            info.setCoinDesc(coinDesc);
        }
        QfqAdLoaderUtil.showPopWindowWithInfo(this, "float_packet", info, listener);
    }

    public void loadVideo(String adcode, ResultListener listener) {
        // A second request made while a video is loading is dropped and its listener is never
        // called.
        if (loadingVideo) {
            return;
        }
        loadingVideo = true;
        QfqAdLoaderUtil.loadRewardedVideoDefault(this, adcode, new AdRewardListener() {
            @Override
            public void onResult(boolean success, String adcode) {
                String result = "success:" + success + ", codeId:" + adcode;
                loadingVideo = false;
                if (listener != null) {
                    listener.onResult(success, adcode);
                }
            }

            @Override
            public void onAdReady() {
                // Only a listener that also implements AdRewardListener is told the ad is ready. A
                // plain ResultListener lambda only receives onResult.
                if (listener instanceof AdRewardListener) {
                    ((AdRewardListener) listener).onAdReady();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the activity as a dialog over a translucent black scrim ("#B3000000", about 70%
        // opaque).
        AdUtils.showAdDialog(this, false, "#B3000000", true);

        setContentView(R.layout.view_qfq_float_packet_dialog);

        startOpenAnimation();

        QfqFunctionUtil.setClickEvent((ImageView) findViewById(R.id.iv_open), this::onPacketOpen);
        ImageView closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this::onCloseClick);
        // The close button is made visible only after 2000 ms; its earlier visibility comes from
        // the layout.
        closeView.postDelayed(() -> closeView.setVisibility(View.VISIBLE), 2000);
    }

    /**
     * Empty on purpose: Back never closes the packet dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
