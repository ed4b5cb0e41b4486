/*
 * Contract for the corner strategies RoundViewHelper chooses between: layout, radius changes and
 * the two draw steps.
 */
package app.ui.widget.round.impl;

import android.graphics.Canvas;

public interface ShapeDelegate {
    void layout(int left, int top, int right, int bottom);

    void drawBeforeChildren(Canvas canvas);

    void setRadius(float radius);

    void drawContent(Canvas canvas);
}
