/*
 * Draws one filled disc, centred and sized to the smaller side of the view, with a colour taken
 * from the stored status.
 */
package lib.common.core.tool.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading mark: a grey disc while loading, green once it succeeded, red once it failed.
 */
public class QfqStyleProgress extends View {
    public enum Status { Loading, LoadSuccess, LoadFail }

    private Status status = Status.Loading;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QfqStyleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Only stores the value; the colour changes at the next draw, which showSuccess and showFail
     * request.
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    public void showSuccess() {
        invalidate();
    }

    public void showFail() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(status == Status.LoadSuccess ? Color.rgb(46, 160, 67) : status == Status.LoadFail ? Color.rgb(211, 47, 47) : Color.GRAY);
        // The radius is half the smaller side, so an 80 by 40 view gets a 20-pixel disc centred at
        // (40, 20).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
