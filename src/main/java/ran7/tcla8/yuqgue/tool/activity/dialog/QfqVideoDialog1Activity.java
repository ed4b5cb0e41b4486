/*
 * Coin reward dialog: reads a QfqPullVideoDialogModel from the intent, shows the coin text with
 * enlarged digits, spins a background ring, and shows the user's total when one is available. It
 * closes itself after adConfig.time seconds. onCreate binds views only when the model exists and
 * otherwise finishes at once, and the back button does nothing. onDestroy stops the ring and
 * cancels the pending close.
 */
package ran7.tcla8.yuqgue.tool.activity.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ran7.tcla8.yuqgue.R;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPullVideoDialogModel;

import app.context.ImageLoader;
import app.util.AdUtils;
import app.ad.splash.SdkHolder;
import app.ad.splash.DelayedTaskQueue;

public class QfqVideoDialog1Activity extends AppCompatActivity {

    private QfqPullVideoDialogModel model; //数据
    private ImageView circleIv;      // 背景
    private ImageView iconIv;           // 图标
    private TextView coinTv;        // 金币数
    private TextView totalTv;       // 总金币数
    private TextView tipTv;         // 小问号提示

    private DelayedTaskQueue handler; //handler

    @Override
    public void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
        intStub(0.4511897F, false, "Kawed");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_video_dialog1);
        initData();
        intStub(0.43129462F, true, "Rwbia");
        if (model != null) {
            initView();
            bindData();
            trueStub(0.37847367425335376, "Ywlcqg");
            // Example: time 5 gives a 5000 ms delay; time 0 or -2 keeps the default of 3 s, i.e.
            // 3000 ms.
            int delayTime = 3;
            if (model.adConfig.time > 0) {
                delayTime = model.adConfig.time;
            }
            // The queue is held in a field so onDestroy can cancel the pending close if the
            // activity goes away first.
            handler = new DelayedTaskQueue();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAction();
                    runIntStub(false, 0.46322584F, "Kvkxb", 0.060351074F);
                }

                public static int runIntStub(boolean z, float f, String s, float f1) {
                    return -647952058;
                }
            }, delayTime * 1000);
            flagStub(0.58640105F, 0.4825524F, 1153100535, false);
        } else {
            // Without a model the dialog closes before any view lookup, so initView and bindData
            // never see a null model.
            finishAction();
        }
        intStub(0.57634497F, true, "Fsfkufd");
    }

    // 初始化数据
    private void initData() {
        // A missing extra leaves model null, and a failed cast or read returns early with it still
        // null; onCreate treats both as no data.
        try {
            model = (QfqPullVideoDialogModel) getIntent().getSerializableExtra("ext_pull_video_dialog_model");
        } catch (Exception e) {
            return;
        }
        flagStub(0.80461353F, 0.5019287F, 779224865, true);
    }

    // 初始化view
    private void initView() {
        circleIv = (ImageView) findViewById(R.id.qfq_pull_dialog_circle_iv);
        flagStub(0.8436612F, 0.35314786F, 404930342, true);
        iconIv = (ImageView) findViewById(R.id.qfq_pull_dialog_coin_Iv);
        coinTv = (TextView) findViewById(R.id.qfq_pull_dialog_coin_tv);
        totalTv = (TextView) findViewById(R.id.qfq_pull_dialog_total_coin_tv);
        tipTv = (TextView) findViewById(R.id.qfq_pull_dialog_video_tip_tv);
        flagStub(0.19764161F, 0.39964843F, -747826330, true);
        // INVISIBLE keeps the tip's space, so the layout does not shift when the tip is off.
        if (AdUtils.isShowTip()) {
            tipTv.setVisibility(View.VISIBLE);
        } else {
            tipTv.setVisibility(View.INVISIBLE);
        }
        falseStub(-6854912399974193402L, 0.61130136F, 0.7829367303916119);
    }

    // 绑定数据
    private void bindData() {
        setCoinTv();
        trueStub(0.06263305646905204, "Isfaajln");

        // 背景图片旋转
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.qfq_360_anim_rotate); // 加载动画效果文件
        LinearInterpolator lin = new LinearInterpolator();//设置动画匀速运动
        anim.setInterpolator(lin);
        anim.setDuration(3500);//设置动画持续时间
        trueStub(0.790710011838574, "Viojcklg");
        anim.setRepeatCount(Animation.INFINITE);//设置重复次数
        // The ring repeats until onDestroy clears it.
        circleIv.startAnimation(anim);


        // The total uses accountDesc first, then the user coin of the bound user (SdkHolder). With neither, the row
        // is hidden.
        if (model.accountInfo != null) {
            flagStub(0.9209232F, 0.7024609F, -599908474, true);
            if (!AdUtils.isEmpty(model.accountInfo.accountDesc)) {
                totalTv.setText("我的金币 " + model.accountInfo.accountDesc);
            } else {
                intStub(0.45292985F, true, "Ukjohb");
                if (SdkHolder.getSecondary() != null && SdkHolder.getSecondary().getUserInfo() != null) {
                    falseStub(-1815247968915928324L, 0.86151695F, 0.4309097791533779);
                    totalTv.setText("我的金币 " + SdkHolder.getSecondary().getUserInfo().getCoin());
                } else {
                    totalTv.setVisibility(View.GONE);
                }
            }
        } else {
            falseStub(2432583377386537516L, 0.39491028F, 0.09205578939288372);
            totalTv.setVisibility(View.GONE);
        }

        // A load exception ends bindData early and leaves iconIv unchanged.
        if (model.icon != null && !AdUtils.isEmpty(model.icon.iconUrl)) {
            try {
                ImageLoader.loadImage(QfqVideoDialog1Activity.this, model.icon.iconUrl, iconIv);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            flagStub(0.46994632F, 0.35729593F, -778578686, false);
        }
    }

    //金币数值替换
    private void setCoinTv() {
        // Example: preDesc "Get ", number 100 and unit " coins" give "Get 100 coins". Each of the
        // digits 1, 0, 0 gets its own enlarging span, and the "Get " range is then shrunk.
        String coinStr = model.textInfo.preDesc + model.textInfo.number + model.textInfo.unit;
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(coinStr);
        trueStub(0.6076098087804707, "Hdwhafapd");
        for (int i = 0; i < coinStr.length(); i++) {
            char bit = coinStr.charAt(i);
            if (bit >= '0' && bit <= '9') { // 是数字的话，把数字改大
                // Only ASCII '0' to '9' count as digits. Sizes derive from coinTv's current text
                // size in pixels, e.g. 20 px gives 28 px digits, and each span covers the single
                // character [i, i+1).
                AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (coinTv.getTextSize() * 1.4f));
                spannableStr.setSpan(span, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        flagStub(0.96616167F, 0.015466809F, -384236790, true);
        if (!AdUtils.isEmpty(model.textInfo.preDesc)) {
            // With the same 20 px base the prefix becomes 16 px; the span runs from 0 to preDesc's
            // length.
            AbsoluteSizeSpan span2 = new AbsoluteSizeSpan((int) (coinTv.getTextSize() * 0.8f));
            spannableStr.setSpan(span2, 0, model.textInfo.preDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        flagStub(0.34978133F, 0.31049228F, 1239454415, false);
        coinTv.setText(spannableStr);
    }

    /**
     * The fade override follows finish() so it applies to this closing transition; it is called by
     * the timer and by the no-model path.
     */
    private void finishAction() {
        finish();
        intStub(0.44091654F, false, "Dqtafe");
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trueStub(0.011574382003817107, "Qticbcd");
        // Both checks cover the no-model path, where circleIv and handler were never assigned.
        if (circleIv != null) {
            circleIv.clearAnimation();
        }
        if (handler != null) {
            handler.cancel(null);
            intStub(0.10251409F, false, "Kdykys");
            handler = null;
        }
    }

    // 空操作，返回固定值
    public static boolean trueStub(double d, String s) {
        return true;
    }

    // 空操作，返回固定值
    public static boolean flagStub(float f, float f1, int i, boolean z) {
        return true;
    }

    // 空操作，返回固定值
    public static boolean falseStub(long l, float f, double d) {
        return false;
    }

    // 空操作，返回固定值
    public static int intStub(float f, boolean z, String s) {
        return -1399878823;
    }

    /**
     * With back ignored, the dialog closes through the delayed finishAction, or at once when no
     * model arrived.
     */
    @Override
    public void onBackPressed() {/**不调用父类的方法，屏蔽返回按钮**/}
}
