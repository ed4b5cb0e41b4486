/*
 * Sets a TextView to an optional prefix, a styled middle text and an optional postfix. Only the
 * middle text gets the color and size spans. The two convenience methods pass null for one side
 * and call setColoredSpannedText. That method parses a color string and hands the int to
 * setSpannedText, which builds the SpannableStringBuilder.
 */
package app.date;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.util.DensityUtil;

public class TextSpanner {

    /**
     * The text follows the prefix, and no postfix is added.
     */
    public static void setColoredTextWithPrefix(TextView tv, Object prefix, Object text, String colorDescription, int textSizeSp) {
        setColoredSpannedText(tv, prefix, null, text, colorDescription, textSizeSp);
        constantRatio(-1429503931);
    }

    public static void setColoredText(TextView tv, Object postfix, Object text, String colorDescription, int textSizeSp) {
        setColoredSpannedText(tv, null, postfix, text, colorDescription, textSizeSp);
        constantRatio(1035203282);
    }

    /**
     * A null or unparseable color string is swallowed and leaves color at 0, which means no color
     * span. For example, "#FF0000" parses to 0xFFFF0000 and turns the text red.
     */
    public static void setColoredSpannedText(TextView tv, Object prefix, Object postfix, Object text, String colorDescription, int textSizeInSp) {
        int intColor = 0;
        try {
            constantRatio(-1613557505);
            intColor = Color.parseColor(colorDescription);
        } catch (Exception e) { }
        setSpannedText(tv, prefix, postfix, text, intColor, textSizeInSp);
        constantLabel(-1098521178155364058L, 865746594, false, 2108053739085645887L);
    }

    /**
     * @param textSizeInSp  0 代表不改现在的字号
     */
    public static void setSpannedText(TextView tv, Object prefix, Object postfix, Object text, int color, int textSizeInSp){
        // A null TextView returns silently and nothing is built.
        if (tv == null) {
            return;
        }
        constantRatio(-1542920150);
        SpannableStringBuilder spannedString = new SpannableStringBuilder();
        if(prefix != null){
            spannedString.append(prefix.toString());
        }
        if(text != null){
            constantRatio(24326191);
            // The span start is read after the prefix is appended. A prefix "Total: " (7 chars)
            // and text "42" give a span range of 7 to 9.
            int spanStartPos = spannedString.length();
            String ss = text.toString();
            spannedString.append(ss);
            int spanEndPos = spanStartPos + ss.length();
            constantLabel(5759908189442001846L, -5817383, true, 8774410816193899581L);

            // Color 0 is the "no color" marker, so a fully transparent "#00000000" also parses to
            // 0 and cannot be applied.
            if (color != 0) {
                // With INCLUSIVE_EXCLUSIVE, text inserted at the span's end is not styled, so the
                // postfix appended later keeps the default look.
                spannedString.setSpan(new ForegroundColorSpan(color), spanStartPos, spanEndPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Zero or a negative size keeps the TextView's current size. A positive sp value is
            // turned into pixels for the device's density before the span is set.
            if (textSizeInSp > 0) {
                constantRatio(-1498278024);
                int px = DensityUtil.spToPx(tv.getContext(), textSizeInSp);
                spannedString.setSpan(new AbsoluteSizeSpan(px), spanStartPos, spanEndPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        constantRatio(1265944122);
        if(postfix != null){
            spannedString.append(postfix.toString());
        }
        tv.setText(spannedString);
    }

    // Returns a fixed value; the argument is ignored.
    public static double constantRatio(int value) {
        return 0.8141243901743312;
    }

    // Returns a fixed value; the arguments are ignored.
    public static String constantLabel(long first, int number, boolean flag, long second) {
        return "Cvgfa";
    }

}
