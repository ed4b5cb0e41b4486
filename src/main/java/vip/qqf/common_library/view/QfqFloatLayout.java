/*
 * Floating layout that moves across a rectangle in straight diagonal legs and bounces off its
 * edges. When no range is set, startMoving waits for layout; showAndMove then takes the range from
 * the parent, can place the view at random, and startAnimation runs one leg. In each leg an int
 * animator drives X toward the opposite horizontal edge while updatePosition derives Y from a
 * random angle. A leg ends by completion or cancel, and the end listener starts the next one
 * unless stopAnimation has set stopped. A bound lifecycle pauses the animator on stop and resumes
 * it on resume.
 */
package vip.qqf.common_library.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Random;

public class QfqFloatLayout extends FrameLayout {

    public QfqFloatLayout(@NonNull Context context) {
        this(context, null);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqFloatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        movingRange = new Rect();
        // movingRange starts empty, which makes startMoving and ensureMovingRange derive it from
        // the parent; the raised translation Z draws the view above its siblings.
        setTranslationZ(10);
    }

    public void startMoving(boolean randomPos) {
        String message = "startMoving:" + isMoving;

        if (isMoving) return;

        isMoving = true;
        stopped = false;

        if (randomPos) {
            // The view stays hidden until showAndMove has placed it; hiding also runs
            // stopAnimation, which sets stopped, and the later VISIBLE call clears it again.
            setVisibility(INVISIBLE);
        }

        if (movingRange.isEmpty()) {
            // With no range yet, the first pass waits for the next layout, when sizes are known;
            // the listener removes itself so it runs once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    startShowAndMove(QfqFloatLayout.this, randomPos);
                }
            });
        } else {
            showAndMove(randomPos);
        }
    }

    public void stopAnimation() {
        // stopped is set before cancel because cancel triggers the end listener, which then ends
        // the movement instead of starting another leg.
        stopped = true;
        if (moveAnimator != null) moveAnimator.cancel();
    }

    public void resumeAnimation() {
        if (moveAnimator != null && moveAnimator.isPaused()) {
            moveAnimator.resume();
        }
    }

    public void pauseAnimation() {
        if (moveAnimator != null && !moveAnimator.isPaused()) {
            moveAnimator.pause();
        }
    }

    /**
     * 设置随机动画的最大时长
     *
     * @param maxDuration 单位ms
     */
    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public final Random random = new Random();
    public final Rect movingRange;
    public LifecycleObserver lifecycleObserver;
    public int angle = 60; // [30, 69] 之间的一个随机角度作为移动路线
    /**
     * Time in ms for a leg across the full span from 0 to movingRange.right minus the view width;
     * shorter legs get a proportional share.
     */
    public long maxDuration = 5000;

    public ValueAnimator moveAnimator;

    /**
     * @see #onLifecycleEvent(LifecycleOwner, Lifecycle.Event)
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        if (lifecycle != null) {
            // An earlier observer is removed from the given lifecycle first, so binding the same
            // lifecycle twice leaves only one observer.
            if (lifecycleObserver != null) {
                lifecycle.removeObserver(lifecycleObserver);
                lifecycleObserver = null;
            }

            lifecycleObserver = (LifecycleEventObserver) (source, event) -> {
                onLifecycleEvent(source, event);
            };
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_RESUME and ON_STOP act; a paused animator keeps its progress, so resume
        // continues the same leg.
        if (Lifecycle.Event.ON_RESUME == event) {
            resumeAnimation();
        } else if (Lifecycle.Event.ON_STOP == event) {
            pauseAnimation();
        }
    }

    /**
     * 取值区间对应第一条动画对角线
     */
    public int startX;
    public int targetX;

    /**
     * 是否到达最大位移
     */
    public boolean atRight;

    public int startY;

    /**
     * 是否到达Y轴最大（小）位移
     */
    public boolean atBottom;

    public void setMovingRange(Rect range) {
        // A null or empty range is ignored and the current one is kept.
        if (range != null && !range.isEmpty()) {
            movingRange.set(range);
        }
    }

    /**
     * @see #setMovingRange(Rect)
     */
    public final void ensureMovingRange() {
        if (movingRange.isEmpty()) {
            ((ViewGroup) getParent()).getLocalVisibleRect(movingRange);
            String message = "ensureMovingRange:" + movingRange.toShortString();
        }
    }

    public final void setRandomPosition() {
        int width = getWidth();
        int height = getHeight();

        int w = movingRange.width();
        int h = movingRange.height() - height;

        if (w - width > 0) {
            // x falls in [left, left + w - width): with a range 1080 wide, left 0 and a 200 px
            // view, that is 0 to 879. An axis with no spare room keeps its position.
            int x = movingRange.left + random.nextInt(w - width);
            setX(x);
            String message = "setRandomPosition x:" + x;
        }

        if (h > 0) {
            int y = movingRange.top + random.nextInt(h);
            setY(y);
            String message = "setRandomPosition y:" + y;
        }
    }

    public final void showAndMove(boolean randomPos) {
        ensureMovingRange();
        if (randomPos) {
            setRandomPosition();
        }
        // This re-enters startMoving through the setVisibility override, which returns at once
        // because isMoving is already true.
        setVisibility(VISIBLE);
        startAnimation();
    }

    /**
     * 开始随机动画
     *
     * @see #startMoving(boolean)
     */
    public final void startAnimation() {
        // The range has to be larger than the view to move inside it
        if (movingRange.width() <= getWidth() || movingRange.height() <= getHeight()) return;

        if (moveAnimator != null) {
            // The old animator loses its listeners before cancel, so its end callback cannot start
            // or stop a leg on top of the new one.
            moveAnimator.removeAllListeners();
            if (moveAnimator.isRunning()) {
                moveAnimator.cancel();
            }
            moveAnimator = null;
        }

        startY = (int) getY();
        // nextInt(40) + 30 gives this leg an angle from 30 to 69 degrees.
        angle = random.nextInt(40) + 30;

        // 先计算x轴动画，根据x轴动画位移取得y轴坐标系
        computeTargetX();

        moveAnimator = ObjectAnimator.ofInt(startX, targetX);
        int range = Math.abs(startX - targetX);
        // Duration scales with distance: with maxDuration 5000, movingRange.right 1080 and an 80
        // px view the full span is 1000, so a leg from 500 to 1000 gets 2500 ms.
        long duration = (long) (maxDuration * (range * 1f / (movingRange.right - getWidth())));
        moveAnimator.setDuration(duration);
        moveAnimator.addUpdateListener(animation -> updatePosition(range, animation));
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isAtRight(QfqFloatLayout.this)) {
                    setMoving(QfqFloatLayout.this, false);
                } else {
                    restartAnimation(QfqFloatLayout.this);
                }
            }
        });
        moveAnimator.start();
    }

    private void updatePosition(int range, ValueAnimator animation) {
        int targetX = (int) animation.getAnimatedValue();

        setX(targetX);

        // 计算x移动的距离百分比来计算y轴的距离百分比，
        // 为了反弹，x轴位移到右侧（反弹点）时以右边为目标求位移百分比，左侧同理
        int x = atRight ? (range - targetX) : (targetX - startX);

        // getX() 和 targetX 重叠时 y 必定相交
        double val = atBottom
                ? (startY - (x / Math.tan(Math.toRadians(angle))))
                : (startY + (x / Math.tan(Math.toRadians(angle))));
        // Y moves x / tan(angle) away from startY: at 45 degrees, 100 px across is 100 px down; at
        // 30 degrees it is about 173 px.
        int targetY = (int) val;

        setY(targetY);

        // Reaching the bottom flips atBottom and cancels the leg; the end listener starts a new
        // leg from here with startY reset, so the path bounces upward.
        if (!atBottom && targetY >= movingRange.bottom - getHeight()) {
            atBottom = true;
            moveAnimator.cancel();
        }

        // At the top edge of the range, the leg turns back downward in the same way.
        if (atBottom && targetY <= movingRange.top) {
            atBottom = false;
            moveAnimator.cancel();
        }
    }

    /**
     * 在x轴求出位移目标点
     */
    public final void computeTargetX() {
        int width = getWidth();

        float x = getX();
        // Direction flips only when X sits exactly on an edge; elsewhere the previous atRight is
        // kept, so a leg cut short by a vertical bounce carries on the same way.
        if (x == movingRange.left) {
            atRight = false;
        }

        int rangeX = movingRange.right;
        if (x == rangeX - width) {
            atRight = true;
        }

        startX = (int) x;

        if (atRight) {
            targetX = movingRange.left;
        } else {
            targetX = rangeX - width;
        }
    }

    // ---------以下为控件自身属性---------------

    /**
     * 是否正在运行随机位移
     */
    public boolean isMoving;

    /**
     * 是否停止动画
     */
    public boolean stopped;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Detaching stops the animator so it no longer moves a view that has left the window.
        stopAnimation();
    }

    public static void startShowAndMove(QfqFloatLayout instance, boolean randomPos) {
        instance.showAndMove(randomPos);
    }

    public static boolean isAtRight(QfqFloatLayout instance) {
        // Returns the stopped flag, which the end listener uses to choose between ending the
        // movement and starting a new leg.
        return instance.stopped;
    }

    public static boolean setMoving(QfqFloatLayout instance, boolean moving) {
        return instance.isMoving = moving;
    }

    public static void restartAnimation(QfqFloatLayout instance) {
        instance.startAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Any non-visible state stops the movement; VISIBLE clears stopped and starts moving with
        // a random position, which is skipped while the view is already moving.
        if (visibility != VISIBLE) {
            stopAnimation();
        } else {
            stopped = false;
            startMoving(true);
        }
    }
}
