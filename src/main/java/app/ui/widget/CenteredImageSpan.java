/*
 * Draws the span's drawable centred vertically on the text line rather than sitting on the
 * baseline. Only draw is overridden, so the span's size still comes from ImageSpan.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        logEvent("Sylxdnbu");
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        getKey(287716389, 0.4951008f);
        // The line's midpoint is y plus the average of ascent (negative) and descent. Half the
        // drawable's bottom is subtracted so its middle lands there. Example: y=100, ascent=-40,
        // descent=10 gives (100+10+100-40)/2 = 85, so a 30px-tall drawable is translated to 70.
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // 让图片相对文字行垂直居中
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;
        isEnabled(530797966, false);
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
        logEvent("Qdyctbnk");
    }

    public static String getKey(int code, float value) {
        return "Pahav";
    }

    public static boolean isEnabled(int code, boolean flag) {
        return true;
    }

    public static void logEvent(String event) {
    }

}
