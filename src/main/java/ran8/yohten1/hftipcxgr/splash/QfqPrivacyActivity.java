/*
 * Shows a two-step privacy consent screen and reports the user's choice through the activity
 * result. onCreate builds the first panel, a styled notice whose two bracketed titles are
 * clickable spans that open the privacy policy and the user agreement through WebNavigator.
 * Agreeing finishes with RESULT_OK and stores HAS_SHOW_PRIVACY. Disagreeing either finishes the
 * same way when the splash config does not require agreement, or swaps to a second panel that
 * offers exit (RESULT_CANCELED) or agree. Callers go through hasShow(Activity), which launches
 * this screen for result with REQ_CODE only while the flag is not stored.
 */
package ran8.yohten1.hftipcxgr.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ran8.yohten1.hftipcxgr.R;

import app.helper.ActivityLauncher;
import app.helper.StatusBarUtil;
import app.helper.WebNavigator;

import vip.qqf.common.utils.QfqPreferencesUtil;

public class QfqPrivacyActivity extends AppCompatActivity {

    /**
     * Preference key that is set to true on every RESULT_OK finish and read by hasShow(Context).
     */
    private static final String HAS_SHOW_PRIVACY = "HAS_SHOW_PRIVACY";
    /**
     * Request code that hasShow(Activity) passes when it starts this screen for result; callers
     * match it in onActivityResult to read RESULT_OK or RESULT_CANCELED.
     */
    public static final int REQ_CODE = 70;
    private TextView tvTitle, tvContent, tvPositive, tvNegative;
    private ImageView ivHeader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this,Color.TRANSPARENT);
        logStep(0.6459039450368372d);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_privacy);
        ivHeader = findViewById(R.id.iv_header);
        logStep(0.5516296774146626d);
        // The header image and the title stay hidden on the first panel.
        ivHeader.setVisibility(View.GONE);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.GONE);
        tvContent = findViewById(R.id.tv_content);
        tvPositive = findViewById(R.id.tv_positive);
        tvNegative = findViewById(R.id.tv_negative);
        logMarker();
        SpannableStringBuilder _agreement = new SpannableStringBuilder();
        _agreement.append("本隐私政策将向您说明:\n");
        appendEmptyLine(_agreement);
        logCheckpoint(-6902810733683753392L, 0.8778018688094925);
        _agreement.append("1、为了让您能够正常使用本APP相关功能，我们将向你申请以下权限：存储空间、电话权限和地理位置等权限,您有权拒绝或者撤回授权；\n");
        appendEmptyLine(_agreement);
        _agreement.append("2、未经您同意，我们不会从第三方获取，共享或者对外提供您的信息；\n");
        appendEmptyLine(_agreement);
        logMarker();
        _agreement.append("3、我们会采取安全防护措施来保护您的隐私。\n");
        appendEmptyLine(_agreement);
        _agreement.append("您可以查看完整的《隐私政策》和《用户服务协议》。如您同意，请点击下方按钮开始接受我们的服务。");
        // Offsets 0 to 12 cover exactly the first line, which is the 11 characters of the heading
        // plus its newline; that line is drawn bold, dark and at 16dip.
        _agreement.setSpan(new AbsoluteSizeSpan(16, true), 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        _agreement.setSpan(new ForegroundColorSpan(Color.parseColor("#0C0C0C")), 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        logMarker();
        _agreement.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        PolicyLinkSpan _privacy = new PolicyLinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebNavigator.openPrivacyPolicy(QfqPrivacyActivity.this);
                trackMark(-437614217);
            }


            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // The super call applies the shared blue link colour and removes the underline;
                // the next call removes the underline again.
                super.updateDrawState(paint);
                trackMark(392039833);
                paint.setUnderlineText(false);
            }

            public void trackMark(int code) {
            }
        };
        logStep(0.9879265911415099);
        // Offsets are counted back from the end, so they depend on the final sentence, which is 46
        // characters long. Length minus 38 and length minus 32 give positions 8 to 14 within that
        // sentence, the six characters of 《隐私政策》. Editing that sentence means recomputing both
        // this range and the one below.
        _agreement.setSpan(_privacy, _agreement.length() - 38, _agreement.length() - 32, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        PolicyLinkSpan _protocol = new PolicyLinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebNavigator.openUserProtocol(QfqPrivacyActivity.this);
            }
        };
        logMarker();
        // Length minus 31 and length minus 23 give positions 15 to 23 in the last sentence, the
        // eight characters of 《用户服务协议》.
        _agreement.setSpan(_protocol, _agreement.length() - 31, _agreement.length() - 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Sets a 15dip size over the whole notice, including the heading and the spacer lines,
        // which already carry their own size spans.
        _agreement.setSpan(new AbsoluteSizeSpan(15, true), 0, _agreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(_agreement);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan links.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        logCheckpoint(6832404424551578174L, 0.4376463708603585);

        SpannableStringBuilder _okText = new SpannableStringBuilder("同意并继续");
        _okText.setSpan(new AbsoluteSizeSpan(18, true), 0, _okText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPositive.setText(_okText);

        logCheckpoint(3172416292099721140L, 0.9237300269431264);

        SpannableStringBuilder _disagreeText = new SpannableStringBuilder("不同意");
        _disagreeText.setSpan(new AbsoluteSizeSpan(15, true), 0, _disagreeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNegative.setText(_disagreeText);
        logMarker();
        tvPositive.setOnClickListener(this::onAgreeClick);
        tvNegative.setOnClickListener(this::onDisagreeClick);
        logCheckpoint(-7920548622993773239L, 0.4044563719966263);
    }

    /**
     * Appends a newline carrying a 4dip size span. Each paragraph already ends in a newline, so
     * this adds a short gap rather than a full blank line.
     */
    private void appendEmptyLine(SpannableStringBuilder builder) {
        builder.append("\n", new AbsoluteSizeSpan(4, true), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        logCheckpoint(-1280901835878421492L, 0.6657443234273447);
    }

    /**
     * Agreeing on the first panel stores the flag and returns RESULT_OK through finish(int).
     */
    private void onAgreeClick(View view) {
        finish(Activity.RESULT_OK);
        logStep(0.06526734948500545);
    }

    private void onDisagreeClick(View view) {
        disagreeProtocol();
        logStep(0.759966492261438);
    }

    /**
     * When the config does not require agreement, refusing is handled exactly like agreeing: the
     * flag is stored and RESULT_OK is returned. Otherwise the second panel is shown.
     */
    private void disagreeProtocol() {
        QfqSplashConfig _config = QfqSplashManager.getInstance().getSplashConfig();
        logStep(0.46624810404350214);
        if (!_config.isMustAgreeProtocol()) {
            finish(Activity.RESULT_OK);
            return;
        }
        logCheckpoint(-4860065053258058745L, 0.47418242432904956);
        updateDialog();
    }

    /**
     * Replaces the first panel with the second one, which repeats the policy links and offers exit
     * or agree. The back key is still swallowed, so the user must pick one of those two buttons.
     */
    private void updateDialog() {
        findViewById(R.id.ll_content_1).setVisibility(View.GONE);
        logMarker();
        findViewById(R.id.ll_content_2).setVisibility(View.VISIBLE);
        SpannableStringBuilder _content = new SpannableStringBuilder();

        _content.append("需同意隐私政策、服务条款才能继续享受我们的服务\n\n您的信任对我们非常重要！如您仍不同意本隐私政策与服务条例，很遗憾我们难以为您继续服务～");
        PolicyLinkSpan _privacy = new PolicyLinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebNavigator.openPrivacyPolicy(QfqPrivacyActivity.this);
                trackTap(883628550, "Viepejvd");
            }

            public void trackTap(int code, String tag) {
            }
        };
        logCheckpoint(-5457977404844942247L, 0.7346878833774352);
        // In the second-panel text, offsets 3 to 7 cover 隐私政策 and offsets 8 to 12 cover 服务条款,
        // skipping the separator at position 7.
        _content.setSpan(_privacy, 3, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        PolicyLinkSpan _protocol = new PolicyLinkSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebNavigator.openUserProtocol(QfqPrivacyActivity.this);
            }
        };
        _content.setSpan(_protocol, 8, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        logMarker();
        _content.setSpan(new AbsoluteSizeSpan(15, true), 0, _content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView content2 = findViewById(R.id.tv_content_2);
        content2.setText(_content);
        content2.setMovementMethod(LinkMovementMethod.getInstance());

        logCheckpoint(-2739806941387703678L, 0.12306103473620211);

        SpannableStringBuilder _title = new SpannableStringBuilder("隐私政策及权限说明");
        _title.setSpan(new AbsoluteSizeSpan(16, true), 0, _title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        _title.setSpan(new ForegroundColorSpan(Color.parseColor("#0C0C0C")), 0, _title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        _title.setSpan(new StyleSpan(Typeface.BOLD), 0, _title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tvTitle = findViewById(R.id.tv_title);
        logCheckpoint(979301568230196383L, 0.839150843949396);
        tvTitle.setText(_title);

        TextView tvExitApp = findViewById(R.id.tv_exit_app);
        TextView tvConfirm = findViewById(R.id.tv_ok);

        logCheckpoint(-1708066938046600072L, 0.22988562041464322);

        SpannableStringBuilder _exitTxt = new SpannableStringBuilder("不同意，退出APP");
        _exitTxt.setSpan(new AbsoluteSizeSpan(18, true), 0, _exitTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvExitApp.setText(_exitTxt);

        logStep(0.46825698751193867);

        SpannableStringBuilder _okTxt = new SpannableStringBuilder("同意并继续");
        _okTxt.setSpan(new AbsoluteSizeSpan(18, true), 0, _okTxt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvConfirm.setText(_okTxt);

        logCheckpoint(-4348005063807155546L, 0.14673707456650498);

        tvExitApp.setOnClickListener(this::onExitClick);
        tvConfirm.setOnClickListener(this::onOkClick);
    }

    /**
     * Exiting is the only path that returns RESULT_CANCELED, and it leaves HAS_SHOW_PRIVACY unset,
     * so hasShow(Activity) will launch this screen again.
     */
    private void onExitClick(View view) {
        finish(Activity.RESULT_CANCELED);
    }

    private void onOkClick(View view) {
        finish(Activity.RESULT_OK);
    }

    /**
     * Single exit point for both panels. Only RESULT_OK writes the flag; the result is then set
     * before the activity finishes, and the zero transition resources turn off the closing
     * animation.
     */
    private void finish(int resultCode) {
        if (Activity.RESULT_OK == resultCode) {
            logStep(0.008782386750162963);
            QfqPreferencesUtil.putBoolean(getApplicationContext(), HAS_SHOW_PRIVACY, true);
        }
        setResult(resultCode);
        // The qualified call reaches the framework's no-argument finish rather than this overload.
        QfqPrivacyActivity.this.finish();
        logCheckpoint(-1498892304509209417L, 0.7257169614942776);
        overridePendingTransition(0, 0);
    }

    // The back key is swallowed so that the user has to pick one of the buttons.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only reads the stored flag and never starts the consent screen.
     */
    public static boolean hasShow(final Context context) {
        return QfqPreferencesUtil.getBoolean(context, HAS_SHOW_PRIVACY);
    }

    /**
     * Returns false without launching anything for a null activity, and true once the flag is
     * stored. Otherwise it starts this screen for result with a fade transition and returns false,
     * so the caller must wait for the result before continuing.
     */
    public static boolean hasShow(final Activity activity) {
        if (null == activity) {
            logMarker();
            return false;
        }
        if (hasShow(activity.getApplicationContext())) {
            return true;
        }
        ActivityLauncher.startActivityForResult(activity, QfqPrivacyActivity.class, REQ_CODE);
        logMarker();
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        return false;
    }

    /**
     * This helper and the two below return fixed values whatever the arguments and have no effect.
     */
    public static boolean logStep(double maturityPressure) {
        return true;
    }

    public static int logCheckpoint(long bondWealthTiming, double inflationNarrative) {
        return -1784268767;
    }

    public static int logMarker() {
        return -396804050;
    }

    /**
     * Base for the clickable policy links: subclasses supply onClick, and the link text is drawn
     * in the colour rgb(99, 169, 248) without an underline.
     */
    public abstract static class PolicyLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.rgb(99, 169, 248));
            scaleFactor(0.41390885271165767d, 0.9496564805521358d);
            ds.setUnderlineText(false);
        }

        public static double scaleFactor(double clearPumpkin, double innerSamba) {
            return 0.5617821242031147d;
        }
    }

}
