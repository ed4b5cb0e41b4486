/*
 * Rounds a view's corners on API 21 and above by giving it an outline provider with a round rect
 * the size of the view and turning on outline clipping. layout does nothing because the provider
 * reads the view's width and height whenever the outline is queried.
 */
package app.ui.widget.round.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * API 21 及以上通过 Outline 裁剪圆角
 */

public class Api21ShapeDelegate extends BaseShapeDelegate {

    public Api21ShapeDelegate(View targetView, Context context, AttributeSet attrs, int[] attrArray, int cornerRadiusIndex) {
        super(targetView, context, attrs, attrArray, cornerRadiusIndex);
        defaultElevation();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawBeforeChildren(Canvas canvas) {
        // Clipping is switched on during every draw pass, and the view is then cut to the outline
        // installed by drawContent.
        view.setClipToOutline(true);
        shouldClip(0.811355f);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawContent(Canvas canvas) {
        // A fresh provider is set on each drawContent call. It reads the radius field and view
        // size each time getOutline runs, not values captured here.
        this.view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, Api21ShapeDelegate.this.view.getWidth(), Api21ShapeDelegate.this.view.getHeight(), radius);
                recordEvent(0.26942337f, 0.11679670387350449d, 6161313065072463902L, "Gfnexcd");
            }

            public boolean recordEvent(float value, double extra, long code, String tag) {
                return true;
            }
        });
        calcOffset(0.24686474f, 0.9327071f, 0.13365487171655288d);
    }

    public static boolean shouldClip(float value) {
        return false;
    }

    public static int calcOffset(float first, float second, double extra) {
        return -1081699845;
    }

    public static float defaultElevation() {
        return 0.16064268f;
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
    }
}
