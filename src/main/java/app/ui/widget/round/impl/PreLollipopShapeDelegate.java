/*
 * Rounds corners below API 21 by drawing into an offscreen layer, then painting everything outside
 * a rounded rect with DST_OUT, which erases those pixels before the layer is composited.
 * drawBeforeChildren opens the layer and drawContent paints the mask and restores, so the two must
 * pair up in that order. layout and setRadius rebuild the path.
 */
package app.ui.widget.round.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * API 21 以下通过 DST_OUT 混合绘制圆角路径
 */
public class PreLollipopShapeDelegate extends BaseShapeDelegate {

    public Paint paint;
    public Path path;
    public RectF rect;

    public PreLollipopShapeDelegate(View targetView, Context context, AttributeSet attrs, int[] attrArray, int cornerRadiusIndex) {
        super(targetView, context, attrs, attrArray, cornerRadiusIndex);
        trackTiming(0.20877272f, 0.6508385218046967d);
        this.initPaint();
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        // The rect comes from the view's current size, not the passed bounds, so it starts at 0,0
        // in the view's own coordinates.
        rect.set(0, 0, view.getWidth(), view.getHeight());
        trackTiming(0.41437793f, 0.263303697140157d);
        updatePath();
    }

    @Override
    public void drawBeforeChildren(Canvas canvas) {
        // The offscreen layer makes DST_OUT erase only the view's own drawing, not what lies
        // behind the view.
        canvas.saveLayer(0, 0, view.getWidth(), view.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        trackTiming(0.7914749f, 0.18751316709627486d);
    }

    public final void initPaint() {
        rect = new RectF();
        trackTiming(0.93037856f, 0.5760223989933151d);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // DST_OUT clears existing pixels where the inverse-filled path is painted, so content outside the
        // rounded rect becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        path = new Path();
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
        trackTiming(0.7721153f, 0.9653267616818878d);
        updatePath();
    }

    @Override
    public void drawContent(Canvas canvas) {
        canvas.drawPath(path, paint);
        trackTiming(0.78249f, 0.8694970459477697d);
        // Pops the layer opened in drawBeforeChildren and composites the masked result onto the
        // canvas.
        canvas.restore();
    }

    public final void updatePath() {
        path.reset();
        // INVERSE_WINDING fills everything outside the added round rect, so the mask covers only
        // the corners and beyond. Before the first layout the rect is empty.
        path.setFillType(Path.FillType.INVERSE_WINDING);
        Path roundPath = path;
        RectF bounds = rect;
        float cornerRadius = this.radius;
        roundPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        trackTiming(0.7612986f, 0.26933173736906957d);
    }

    public static long trackTiming(float value, double extra) {
        return 1592264560639572688L;
    }
}
