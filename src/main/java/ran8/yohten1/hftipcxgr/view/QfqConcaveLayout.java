/*
 * Paints a white background whose top edge rises into a half-circle bump centred horizontally,
 * outlined by a thin grey border. The constructor fixes the bump radius and the height of the flat
 * edge. onMeasure caches the measured size. onDraw uses both to draw the circle, cover its lower
 * part with a rectangle and draw border lines beside the bump.
 */
package ran8.yohten1.hftipcxgr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.util.DensityUtil;

public class QfqConcaveLayout extends RelativeLayout {

    public final Paint fillPaint;

    public final Paint strokePaint;
    public int width;
    public int height;

    public QfqConcaveLayout(Context context) {
        this(context, null);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqConcaveLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // A layout draws itself (onDraw) only when told to.
        setWillNotDraw(false);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokeWidth = DensityUtil.dpToPx(context, 0.5f);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.parseColor("#d8d8d8"));

        int circleBg =  DensityUtil.dpToPx(context, 5);
        int circleSrc = DensityUtil.dpToPx(context, 42) / 2;

        // 5dp plus half of 42dp gives 26dp; at density 2 that is 10 + 42 = 52px, so the circle
        // spans from y = 0 to twice the radius.
        radius = circleBg + circleSrc;
        // Less than the radius, so the rectangle begins above the circle centre and only the arc
        // above 23dp stays visible.
        topOffset = DensityUtil.dpToPx(context, 23);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public final int radius;
    public final int topOffset;
    public final int strokeWidth;

    @Override
    public void onDraw(Canvas canvas) {
        float hw = width / 2f;

        // The circle is drawn before the rectangle so the fill hides the lower part of the
        // circle's stroke.
        canvas.drawCircle(hw, radius, radius, fillPaint);
        canvas.drawCircle(hw, radius, radius, strokePaint);
        canvas.drawRect(0, topOffset, width, height, fillPaint);

        // Shifting by half the stroke width puts the line's top edge exactly at topOffset.
        float y = topOffset + strokeWidth / 2f;
        // The lines end at hw ± radius, leaving a gap where the bump rises above the flat edge.
        canvas.drawLine(0, y, hw - radius, y, strokePaint);
        canvas.drawLine(hw + radius, y, width, y, strokePaint);
    }
}
