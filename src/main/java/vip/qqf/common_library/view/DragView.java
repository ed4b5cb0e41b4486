/*
 * Image view the user drags around the screen. A move counts as a drag only past 20 px, and the
 * view is kept within the screen bounds. On release it snaps to the nearer left or right edge, and
 * a touch that never became a drag is passed on as a click. A Glide GIF drawable, if one is shown,
 * is stopped while dragging and restarted on release or cancel.
 */
package vip.qqf.common_library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.util.DensityUtil;

public class DragView extends AppCompatImageView {

    public DragView(@NonNull Context context) {
        this(context, null);
    }

    public DragView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private float moveX;
    private float moveY;
    private boolean isDrag = false;
    private final int width;
    private final int height;

    public DragView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Screen size is read once at construction and bounds every drag and snap.
        width = DensityUtil.getScreenWidth(context);
        height = DensityUtil.getScreenHeight(context);
    }

    private GifDrawable gifDrawable;

    /**
     * The first GifDrawable found is cached. A drawable set afterwards is not picked up once the field
     * is non-null.
     */
    private GifDrawable getGifDrawable() {
        if (gifDrawable == null) {
            Drawable drawable = getDrawable();
            if (drawable instanceof GifDrawable) {
                gifDrawable = (GifDrawable) drawable;
            }
        }

        return gifDrawable;
    }

    private void startGif() {
        // Both startGif and stopGif do nothing while the view is not visible.
        if (getVisibility() != VISIBLE) return;

        GifDrawable drawable = getGifDrawable();
        if (drawable != null && !drawable.isRunning()) {
            drawable.start();
        }
    }

    private void stopGif() {
        if (getVisibility() != VISIBLE) {
            return;
        }

        GifDrawable drawable = getGifDrawable();
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // These locals shadow the fields: they hold the finger's offset since the last recorded
        // raw point, not a position.
        float moveX = event.getRawX() - this.moveX;
        float moveY = event.getRawY() - this.moveY;

        float destX = getX() + moveX;
        float destY = getY() + moveY;

        // 移动指定大小后才认为是拖动，允许点击范围有误差
        destX = Math.min(Math.max(0, destX), width - getWidth());
        destY = Math.min(Math.max(0, destY), height - getHeight());

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Below 20 px on both axes the recorded point is not updated, so small jitters add
                // up until one axis passes the threshold.
                if (Math.abs(moveX) > 20 || Math.abs(moveY) > 20) {
                    stopGif();

                    isDrag = true;
                    setX(destX);
                    setY(destY);

                    this.moveX = event.getRawX();
                    this.moveY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                startGif();

                // Snaps to the nearer edge: on a 1080 px screen with a 100 px view the midpoint is
                // 490, so destX 600 moves the view to 980.
                if (destX > (width - getWidth()) / 2f) {
                    setX(width - getWidth());
                } else {
                    setX(0);
                }

                if (!isDrag) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                this.moveX = event.getRawX();
                this.moveY = event.getRawY();
                isDrag = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                startGif();
                break;
        }

        // Every event is consumed, so click listeners are reached only through performClick on
        // ACTION_UP.
        return true;
    }
}
