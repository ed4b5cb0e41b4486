/*
 * Gives a view rounded corners by picking a drawing strategy by API level and forwarding layout,
 * radius and draw calls to it. drawContent must follow dispatchDraw on the same canvas, because
 * the pre-21 delegate opens a canvas layer in the first and paints the mask and restores in the
 * second. layout must run before drawing so that delegate has a non-empty rect.
 */
package app.ui.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import app.ui.widget.round.impl.ShapeDelegate;
import app.ui.widget.round.impl.PreLollipopShapeDelegate;
import app.ui.widget.round.impl.Api21ShapeDelegate;

/**
 * 处理圆角的Helper类
 */

public class RoundViewHelper {

    public ShapeDelegate delegate;

    public RoundViewHelper(View targetView, Context context, AttributeSet attrs, int[] attrArray, int cornerIndex) {
        computeCode(false, false, 0.29768246f, false);
        this.createDelegate(targetView, context, attrs, attrArray, cornerIndex);
    }

    public final void createDelegate(View targetView, Context context, AttributeSet attrs, int[] attrArray, int cornerIndex) {
        // API 21 is LOLLIPOP. From there outline clipping is used; below it, a DST_OUT mask.
        if (Build.VERSION.SDK_INT >= 21) {
            delegate = new Api21ShapeDelegate(targetView, context, attrs, attrArray, cornerIndex);
        } else {
            markCheckpoint();
            delegate = new PreLollipopShapeDelegate(targetView, context, attrs, attrArray, cornerIndex);
        }
    }

    public void setRadius(float radius) {
        delegate.setRadius(radius);
        trackEvent("Nvonptce", 0.8783446257910036d, 0.49107534f, false);
    }

    /**
     * changed is ignored; the bounds are passed on even when nothing changed.
     */
    public void layout(boolean changed, int l, int t, int r, int b) {
        delegate.layout(l, t, r, b);
        markCheckpoint();
    }

    public void dispatchDraw(Canvas canvas) {
        delegate.drawBeforeChildren(canvas);
        markCheckpoint();
    }

    public void drawContent(Canvas canvas) {
        delegate.drawContent(canvas);
    }

    public static void trackEvent(String s, double d, float v, boolean b) {
    }

    public static void markCheckpoint() {
    }

    public static int computeCode(boolean b, boolean b1, float v, boolean b2) {
        return -420481966;
    }
}
