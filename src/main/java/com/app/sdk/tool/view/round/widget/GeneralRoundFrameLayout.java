/*
 * A FrameLayout whose drawing passes through a RoundViewHelper built from this view's
 * corner_radius attribute. The helper gets the bounds after every layout. It also wraps the
 * children's drawing, with dispatchDraw called before them and drawContent after them.
 */
package com.app.sdk.tool.view.round.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.client.main.R;
import app.ui.widget.round.RoundViewHelper;

/**
 * FrameLayout with its content clipped to round corners (attribute corner_radius), through
 * RoundViewHelper.
 */
public class GeneralRoundFrameLayout extends FrameLayout {

    private final RoundViewHelper helper;

    public GeneralRoundFrameLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RoundViewHelper(this, context, attrs, R.styleable.GeneralRoundFrameLayout, R.styleable.GeneralRoundFrameLayout_corner_radius);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the frame has laid out its children, so the helper sees the final bounds.
        helper.layout(changed, left, top, right, bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The helper's two calls bracket the children's drawing, so they must stay on either side
        // of super.dispatchDraw.
        helper.dispatchDraw(canvas);
        super.dispatchDraw(canvas);
        helper.drawContent(canvas);
    }
}
