/*
 * Supplies the loading-status view for LoadingStatusManager: createItemView reuses a recycled
 * GlobalLoadingStatusView or builds a new one, then updateStatus shows or hides it for the given
 * status index. The view is a vertical LinearLayout that wraps a full-size RelativeLayout. That
 * layout centres a rounded, translucent black box holding a spinner followed by the "加载中" label.
 * The stub helpers return fixed values and ignore their arguments, and every call discards the
 * result, so they have no effect on the layout.
 */
package ran7.tcla8.yuqgue.tool.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import statusload.widget.core.base.LoadingStatusManager;

import app.util.DensityUtil;

/**
 * Adapter used by LoadingStatusManager; it keeps no state of its own, so one instance can serve
 * any number of sessions.
 */
public class GlobalAdapter implements LoadingStatusManager.Adapter {

    @Override
    public View createItemView(LoadingStatusManager.AdSession session, View convertView, int index) {
        stubLabel(-807284032, false, true);
        GlobalLoadingStatusView loadingView = null;
        // Reuse works only when the recycled view is this adapter's own type; null or any other
        // view leads to a fresh instance, built with the session's context.
        if (convertView != null && convertView instanceof GlobalLoadingStatusView) {
            loadingView = (GlobalLoadingStatusView) convertView;
        }
        if (loadingView == null) {
            stubLabel(1490764912, true, false);
            loadingView = new GlobalLoadingStatusView(session.getContext(), session.getRetryTask());
        }
        // Runs on both new and reused views, so a recycled view that was hidden earlier is made
        // visible again for a non-hiding index.
        loadingView.updateStatus(index);
        return loadingView;
    }

    /**
     * 全局加载页
     */
    public class GlobalLoadingStatusView extends LinearLayout {
        public GlobalLoadingStatusView(Context context, Runnable adCallback) {
            super(context);
            // All of the layout is built once, here in the constructor; updateStatus later changes
            // only visibility and never rebuilds the children.
            stubIntArgs(-1582017925, 0.8268594477639734, -1761218420, 0.42418313F);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            stubFalse();
            addView(buildLayout(context));
        }

        /**
         * Status index 2 removes the view from layout with GONE; every other value, negative ones
         * included, makes it VISIBLE.
         */
        public void updateStatus(int index) {
            if (index == 2) {
                stubFalse();
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }

        /**
         * Builds the hierarchy outer RelativeLayout → centred horizontal box → spinner, then
         * label, and returns the outer layout for the constructor to add.
         */
        public final View buildLayout(Context context) {
            RelativeLayout globalView = new RelativeLayout(context);
            stubIntArgs(1876785199, 0.4472369973097782, -780955887, 0.16859102F);
            // The outer layout fills its parent, so the centring rules on the inner box place it
            // in the middle of the whole area.
            globalView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            stubIntArgs(632944426, 0.4452133596886536, 1635993117, 0.08711749F);
            GradientDrawable drawable = new GradientDrawable();
            int cornerRadius = DensityUtil.dpToPx(context, 6f);
            drawable.setCornerRadius(cornerRadius);
            // ARGB colour with alpha 0xc0 (192 of 255, about 75% opaque) black behind the white
            // text.
            drawable.setColor(0xc0000000);
            stubLong("Uldywmc", 0.36604782478506337, 0.49579507F, 0.5117075F);
            LinearLayout container = new LinearLayout(context);
            container.setBackground(drawable);
            container.setOrientation(LinearLayout.HORIZONTAL);
            int padding = DensityUtil.dpToPx(context, 10);
            stubFloat(0.2322841279674377, 3786453495169170639L);
            int paddingVertical = DensityUtil.dpToPx(context, 10);
            // Horizontal and vertical padding are both 10dp, converted to pixels through
            // DensityUtil.
            container.setPadding(padding, paddingVertical, padding, paddingVertical);
            RelativeLayout.LayoutParams containerLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            stubLong("Nhbjt", 0.05813053942480417, 0.5326305F, 0.06188059F);
            // Both centre rules together place the box in the middle of the RelativeLayout in both
            // directions.
            containerLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            containerLP.addRule(RelativeLayout.CENTER_VERTICAL);
            container.setLayoutParams(containerLP);
            stubInt();
            // Uses the inverse Holo light spinner style passed as defStyleRes, which draws a
            // dark-themed indeterminate spinner.
            ProgressBar progressBar = new ProgressBar(context, null, 0, android.R.style.Widget_Holo_Light_ProgressBar_Inverse);
            int w = DensityUtil.dpToPx(context, 25);
            int h = DensityUtil.dpToPx(context, 25);
            // The spinner is a fixed 25dp square with 5dp side margins, which keeps it apart from
            // the label.
            LinearLayout.LayoutParams progressLP = new LinearLayout.LayoutParams(w, h);
            progressLP.gravity = Gravity.CENTER;
            stubLong("Kewyjkaqk", 0.880259407179119, 0.65329224F, 0.39487815F);
            int progressMargin = DensityUtil.dpToPx(context, 5);
            progressLP.setMargins(progressMargin, 0, progressMargin, 0);
            progressBar.setLayoutParams(progressLP);
            stubIntArgs(-754116859, 0.8592594076932224, -1318996432, 0.41998392F);
            TextView textView = new TextView(context);
            // The label is 30dp tall against the 25dp spinner; CENTER gravity on the text and on
            // the spinner keeps both vertically aligned inside the box.
            int textHeight = DensityUtil.dpToPx(context, 30);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, textHeight);
            textView.setTextColor(0xffffffff);
            stubInt();
            textView.setText("加载中");
            textView.setTextSize(16f);
            textView.setGravity(Gravity.CENTER);
            int textPadding = DensityUtil.dpToPx(context, 5);
            stubIntArgs(-1724554839, 0.6912968284250589, 2130728629, 0.07399303F);
            textView.setPadding(textPadding, 0, textPadding, 0);
            textView.setLayoutParams(textLayoutParams);
            // Adding order sets the horizontal order: spinner on the left, text on the right.
            container.addView(progressBar);
            stubFalse();
            container.addView(textView);
            globalView.addView(container);
            stubInt();
            return globalView;
        }

        /**
         * Returns a fixed value whatever it is given; callers ignore the result.
         */
        public static boolean stubFalse() {
            return false;
        }

        public static int stubInt() {
            return -899811570;
        }

        public static long stubLong(String label, double ratio, float x, float y) {
            return 6862563199785833628L;
        }

        public static int stubIntArgs(int first, double ratio, int second, float scale) {
            return -395112706;
        }

        public static float stubFloat(double ratio, long seed) {
            return 0.45523852F;
        }
    }

    public static String stubLabel(int seed, boolean first, boolean second) {
        return "Hmtcari";
    }
}
