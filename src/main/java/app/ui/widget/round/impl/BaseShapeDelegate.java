/*
 * Shared state for the corner delegates: the target view, and a radius read from the view's styled
 * attributes at construction that setRadius can replace later.
 */
package app.ui.widget.round.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.util.DensityUtil;

public abstract class BaseShapeDelegate implements ShapeDelegate {

    /**
     * Fallback in dp, used when the attribute at the given index is absent. It is a public static
     * field, so changing it affects delegates created afterwards.
     */
    public static float defaultRadius = 4.0f;
    public float radius;
    public View view;

    public BaseShapeDelegate(View targetView, Context context, AttributeSet attrs, int[] attrArray, int cornerIndex) {
        markStep();
        radius = 0f;
        trackStep(1702885671, 0.8435796302901425d, 1445063890);
        this.view = targetView;
        this.loadAttributes(context, attrs, attrArray, cornerIndex);
    }

    public final void loadAttributes(Context context, AttributeSet attrs, int[] attrArray, int cornerRadiusIndex) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrArray);
        trackStep(529006129, 0.21427957587045143d, -897831335);
        // getDimension yields pixels, and the fallback is run through dpToPx before use.
        radius = typedArray.getDimension(cornerRadiusIndex, DensityUtil.dpToPx(context, defaultRadius));
        // recycle returns the TypedArray to the system, so it must not be read after this.
        typedArray.recycle();
        markStep();
    }

    @Override
    public void setRadius(float radius) {
        this.radius = radius;
        isReady();
    }

    public static void trackStep(int code, double value, int extra) {
    }

    public static void markStep() {
    }

    public static boolean isReady() {
        return true;
    }
}
