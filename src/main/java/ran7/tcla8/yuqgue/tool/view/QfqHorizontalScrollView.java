/*
 * A horizontal scroller that claims every touch gesture for itself unless interceptBlocked is set,
 * and after each layout jumps back to the x offset given by the origin_x attribute.
 */
package ran7.tcla8.yuqgue.tool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import ran7.tcla8.yuqgue.R;

public class QfqHorizontalScrollView extends HorizontalScrollView {

    /**
     * Only the two-argument constructor reads this from origin_x, converting the dimension to
     * whole pixels; the other constructors leave it at 0.
     */
    public int originX = 0;

    public boolean interceptBlocked;

    public QfqHorizontalScrollView(Context context) {
        super(context);
    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.QfqHorizontalScrollView);
        float originX = attributes.getDimension(R.styleable.QfqHorizontalScrollView_origin_x, 0.0f);
        this.originX = (int) originX;
        attributes.recycle();
    }

    public QfqHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When blocked, touches pass through to the children and the parent may intercept them as
        // usual.
        if (interceptBlocked) {
            return false;
        }
        // This stops ancestors from taking over the gesture, and returning true sends all later
        // events of the gesture to this view's own onTouchEvent.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This runs on every layout pass, so any scrolling the user did is reset to originX
        // whenever the view is laid out again.
        scrollTo(originX, 0);
    }
}
