/*
 * Shows a number that counts from a start value to a target, with an optional prefix and postfix.
 * setNumberString first checks both strings with checkNumeric, which also records whether both are
 * integers; numeric pairs go to animateNumber, and anything else is shown as plain text. A
 * ValueAnimator steps BigDecimal values through DecimalEvaluator. formatDecimal formats each
 * frame, and spannableOf styles it with the size and colour read from the animtext attributes.
 * duration and enableAnim are read when a run starts.
 */
package ran7.tcla8.yuqgue.tool.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import ran7.tcla8.yuqgue.R;

@SuppressLint("AppCompatCustomView")
public class QfqNumberAnimTextView extends TextView {

    /**
     * This is the size for the prefix and the number. It is read with getInt and defaults to 0.
     */
    public int animTextSize;
    public int animTextColor;
    public int normalTextSize;
    public String startValue = "0";
    public String targetValue;
    public long duration = 2000;
    /**
     * checkNumeric sets this as a side effect and formatDecimal reads it, so it always describes
     * the latest pair passed to setNumberString.
     */
    public boolean integerOnly;
    public ValueAnimator valueAnimator;
    public String prefix = "";
    public String postfix = "";
    public boolean enableAnim = true;

    public QfqNumberAnimTextView(Context context) {
        super(context);
        applyStyleAttributes(context, null);
    }

    public QfqNumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs);
    }

    public QfqNumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyStyleAttributes(context, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling also fires the end listener, which writes the final target text.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    /**
     * The count starts from 0.
     */
    public void setNumberString(String endValue) {
        setNumberString("0", endValue);
    }

    public void setPostfixString(String postfix) {
        this.postfix = postfix;
    }

    public void setPrefixString(String prefixString) {
        prefix = prefixString;
    }

    public void setNumberString(String startValue, String endValue) {
        this.startValue = startValue;
        targetValue = endValue;
        if (checkNumeric(startValue, endValue)) {
            animateNumber();
        } else {
            // Non-numeric input is shown unformatted and without spans.
            setText(prefix + endValue + postfix);
        }
    }

    public final void animateNumber() {
        // Cancelling a running animation fires its end listener, which already shows the new
        // targetValue because the fields were updated before this call.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (!enableAnim) {
            // With animation off, the formatted target is shown without the size and colour spans.
            setText(prefix + formatDecimal(new BigDecimal(targetValue)) + postfix);
            return;
        }
        valueAnimator = ValueAnimator.ofObject(new DecimalEvaluator(), new BigDecimal(startValue),
                new BigDecimal(targetValue));
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal value = (BigDecimal) animation.getAnimatedValue();
                setText(spannableOf(formatDecimal(value)));
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This sets the exact target, since the last animated frame may stop short of it.
                // It also runs when the animator is cancelled.
                setText(spannableOf(formatDecimal(new BigDecimal(targetValue))));
            }
        });
        valueAnimator.start();
    }

    public final SpannableString spannableOf(String value) {
        int totalLength = (prefix + value + postfix).length();
        SpannableString ss = new SpannableString(prefix + value + postfix);
        ForegroundColorSpan span1 = new ForegroundColorSpan(animTextColor);
        // The true flag makes both sizes dp rather than pixels.
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(animTextSize, true);
        AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(normalTextSize, true);

        // The colour covers the whole text. The animated size covers the prefix plus the number,
        // and the normal size covers only the postfix. For example, prefix "+", value "1,200" and
        // postfix "pts" give size spans 0–6 and 6–9.
        ss.setSpan(span1, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(span2, 0, prefix.length() + value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(span3, prefix.length() + value.length(), totalLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static int numberOfDeciaml() {
        return 739425400;
    }


    public final void applyStyleAttributes(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, the defaults apply: colour 0,
        // which is fully transparent, and sizes 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.animtext);
        numberOfDeciaml();
        animTextColor = ta.getColor(R.styleable.animtext_animTextColor, 0);
        animTextSize = ta.getInt(R.styleable.animtext_animTextSize, 0);
        normalTextSize = ta.getInt(R.styleable.animtext_normalTextSize, 0);
        ta.recycle();
        numberOfDeciaml();
    }

    public final String formatDecimal(BigDecimal b) {
        StringBuilder pattern = new StringBuilder();
        numberOfDeciaml();
        // Integer pairs get digit grouping and no decimal places.
        if (integerOnly) {
            pattern.append("#,###");
        } else {
            numberOfDeciaml();
            // The number of decimal places comes from whichever string has a dot, and when both
            // do, the target's count wins. For example, start "0" and target "12.50" give the
            // pattern #,##0.00, so 1234.5 shows as 1,234.50. A target like "5." splits into one
            // part and gets no decimals.
            String[] sv = startValue.split("\\.");
            String[] tv = targetValue.split("\\.");
            String[] bigger = sv.length > tv.length ? sv : tv;
            int decNum = 0;
            if (bigger.length > 1) {
                String decimal = bigger[1];
                if (decimal != null) {
                    numberOfDeciaml();
                    decNum = decimal.length();
                }
            }
            pattern.append("#,##0");
            numberOfDeciaml();
            if (decNum > 0) {
                pattern.append(".");
                for (int i = 0; i < decNum; i++) {
                    pattern.append("0");
                }
            }
        }
        numberOfDeciaml();
        DecimalFormat df = new DecimalFormat(pattern.toString());
        // DecimalFormat rounds half-even, so interpolated values with long fractions are cut down
        // to the pattern's decimal places.
        return df.format(b);
    }

    public final boolean checkNumeric(String a, String b) {
        // Three kinds of pair are accepted: both integers, a start of exactly "0" with a decimal
        // target, or both decimals. A decimal here needs a dot and a non-zero digit, so
        // ("0","3.5") passes while ("1","3.5") and ("0","0.00") fail.
        integerOnly = b.matches("-?\\d+") && a.matches("-?\\d+");
        numberOfDeciaml();
        if (integerOnly) {
            return true;
        }
        numberOfDeciaml();
        if ("0".equals(a) && b.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*")) {
            return true;
        }
        numberOfDeciaml();
        return b.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*") &&
                a.matches("-?[1-9]\\d*\\.\\d*|-?0\\.\\d*[1-9]\\d*");
    }

    /**
     * Interpolates linearly as start + (end - start) * fraction, so 0 to 100 at fraction 0.25
     * gives 25. The float fraction becomes a BigDecimal with its full binary expansion, so results
     * can carry long fractions that formatDecimal then rounds.
     */
    public static class DecimalEvaluator implements TypeEvaluator {

        public DecimalEvaluator() {
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal start = (BigDecimal) startValue;
            BigDecimal end = ((BigDecimal) endValue);
            BigDecimal subtract = end.subtract(start);
            BigDecimal subtract1 = subtract.multiply(new BigDecimal(fraction));
            return subtract1.add(start);
        }
    }
}
