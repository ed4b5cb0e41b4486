/*
 * Hosts a feed ad inside a white rounded rectangle whose width is fixed from the screen width. The
 * constructor reads XML attributes, sets padding, computes contentWidth and may start loadAd.
 * onMeasure enforces that width, and setLayoutParams optionally centres the view in its parent.
 * loadAd hands this view to QfqAdLoaderUtil and forwards click, show and error events to
 * adListener.
 */
package ran8.yohten1.hftipcxgr.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.shell.host.R;
import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;

import app.util.DensityUtil;
import app.stats.UpdaterHolder;
import app.ad.sdk.core.AdLoader2;

import app.ad.listener.SimpleAdListener;

public class QfqFeedAdView extends FrameLayout {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * From qfq_radius, defaulting to 6dp.
     */
    public final int cornerRadius;
    public final boolean centerHorizontal;
    public AdLoader2.AdEventListener adListener;
    public String adCode;
    public boolean ignoreAppOpen;
    public boolean autoCache;
    /**
     * Computed once in the constructor and used both as the measured width and as the width of the
     * drawn rectangle.
     */
    public final int contentWidth;

    public QfqFeedAdView(@NonNull Context context) {
        this(context, null);
    }

    public QfqFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public static AdLoader2.AdEventListener getListener(QfqFeedAdView view) {
        return view.adListener;
    }

    public QfqFeedAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QfqFeedAdView);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.QfqFeedAdView_qfq_radius, DensityUtil.dpToPx(context, 6));
        centerHorizontal = ta.getBoolean(R.styleable.QfqFeedAdView_qfq_center_horizontal, true);
        adCode = ta.getString(R.styleable.QfqFeedAdView_qfq_ad_code);
        ignoreAppOpen = ta.getBoolean(R.styleable.QfqFeedAdView_qfq_ignore_app_open, false);
        // Defaults to 5dp, so it is positive unless the attribute is set to zero or less.
        int padding = ta.getDimensionPixelSize(R.styleable.QfqFeedAdView_android_padding, DensityUtil.dpToPx(context, 5));
        boolean autoLoad = ta.getBoolean(R.styleable.QfqFeedAdView_qfq_auto_load, true);
        autoCache = ta.getBoolean(R.styleable.QfqFeedAdView_qfq_auto_cache, true);
        ta.recycle();

        // 设置 padding
        if (padding <= 0) {
            // With a non-positive padding attribute, the larger of the existing start/end and
            // top/bottom paddings is applied symmetrically.
            int horizontal = Math.max(getPaddingStart(), getPaddingEnd());
            int vertical = Math.max(getPaddingTop(), getPaddingBottom());
            setPadding(horizontal, vertical, horizontal, vertical);
        } else {
            setPadding(padding, padding, padding, padding);
        }

        int screenWidth = DensityUtil.getScreenWidth(context);
        int margins = DensityUtil.dpToPx(context, 16 + 60);
        // Example at density 3 on a 1080px screen with 15px padding each side: 1080 - 228 + 30 =
        // 882px.
        contentWidth = screenWidth - margins + getPaddingStart() + getPaddingEnd();

        // Runs in the constructor, before setListener can be called; events still reach a listener
        // set later because callbacks read adListener when they fire.
        if (autoLoad) {
            loadAd();
        }
    }

    /**
     * The rectangle is painted before the children so it sits behind the ad. When the padding
     * takes the whole height, as with no ad content, nothing is drawn.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        int h = getHeight();
        int contentHeight = h - (getPaddingTop() + getPaddingBottom());
        if (contentHeight > 0) {
            canvas.drawRoundRect(0, 0, contentWidth, h, cornerRadius, cornerRadius, paint);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Once a frame draws with a background set, the background is removed, leaving only the
     * rounded shape from dispatchDraw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable background = getBackground();
        if (background != null) {
            setBackground(null);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always exactly contentWidth whatever the parent offers; the height spec is
        // kept.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        if (centerHorizontal) {
            centerInParent(params);
        }
        super.setLayoutParams(params);
    }

    /**
     * Only LinearLayout, RelativeLayout and FrameLayout params are adjusted; other types pass
     * through unchanged.
     */
    public final void centerInParent(ViewGroup.LayoutParams params) {
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    public void setListener(AdLoader2.AdEventListener listener) {
        adListener = listener;
    }

    /**
     * Each call starts a new load with the given code.
     */
    public void setAdCode(String adCode) {
        this.adCode = adCode;
        loadAd();
    }

    /**
     * Without ignoreAppOpen, nothing loads while hasTurn() is false; a context that is not an
     * Activity also loads nothing.
     */
    public void loadAd() {
        if (!ignoreAppOpen && !UpdaterHolder.getApiClient().hasTurn()) {
            return;
        }

        Context ctx = getContext();
        if (ctx instanceof Activity) {
            QfqAdLoaderUtil.loadFeedAdAutoPlay((Activity) ctx, this, adCode, this.autoCache, new SimpleAdListener() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (QfqFeedAdView.getListener(QfqFeedAdView.this) != null) {
                        QfqFeedAdView.getListener(QfqFeedAdView.this).onAdClicked();
                    }
                }

                @Override
                public void onAdShow() {
                    super.onAdShow();
                    if (QfqFeedAdView.getListener(QfqFeedAdView.this) != null) {
                        QfqFeedAdView.getListener(QfqFeedAdView.this).onAdShow();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    if (QfqFeedAdView.getListener(QfqFeedAdView.this) != null) {
                        QfqFeedAdView.getListener(QfqFeedAdView.this).onError(code, message);
                    }
                }
            });
        }
    }
}
