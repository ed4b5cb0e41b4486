// Shared by the stand-ins for the ad SDKs in stubs/com/{bytedance,qq,kwad,anythink} (not served here): the
// placeholder an ad shows, and the main-thread answers of loads, splashes and videos. No network.
package adstandin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdStandIn {
    /** How long a splash or a video lasts when nobody closes it. */
    public static final long DURATION_MS = 3000;
    /** Error answered to a load with an empty code id. */
    public static final int NO_CODE_ID = 1;
    public static final String NO_CODE_ID_MSG = "empty code id";
    /** Interaction type the ads report: a landing page, which the stand-in doesn't open. */
    public static final int LANDING_PAGE = 3;

    private AdStandIn() {
    }

    /** Answers a load on the main thread: onAd, or onNoCodeId when the code id is empty. */
    public static void load(String codeId, Runnable onAd, Runnable onNoCodeId) {
        post(TextUtils.isEmpty(codeId) ? onNoCodeId : onAd);
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, DURATION_MS);
    }

    /** A solid block with the word "Ad": a tap runs onClick; its "×" control (only when onClose is given) onClose. */
    public static FrameLayout placeholder(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout ad = new FrameLayout(context);
        ad.setBackgroundColor(0xFF3F51B5);
        ad.setOnClickListener(v -> onClick.run());
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(0xFFFFFFFF);
        word.setTextSize(24);
        word.setGravity(Gravity.CENTER);
        word.setPadding(48, 48, 48, 48);
        ad.addView(word, new FrameLayout.LayoutParams(-1, -1));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setTextColor(0xFFFFFFFF);
            close.setBackgroundColor(0xFF212121);
            close.setPadding(24, 8, 24, 8);
            close.setOnClickListener(v -> onClose.run());
            ad.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return ad;
    }

    /** A splash: shows once posted, and ends by itself (onEnd) after DURATION_MS unless its close control skips it. */
    public static View splash(Context context, Runnable onShow, Runnable onClick, Runnable onSkip, Runnable onEnd) {
        boolean[] over = {false};
        View ad = placeholder(context, onClick, () -> {
            if (!over[0]) {
                over[0] = true;
                onSkip.run();
            }
        });
        post(onShow);
        later(() -> {
            if (!over[0]) {
                over[0] = true;
                onEnd.run();
            }
        });
        return ad;
    }

    /** Lays a placeholder over the activity's content; its close control takes it off and runs onClose. */
    public static View cover(Activity activity, Runnable onClick, Runnable onClose) {
        View[] ad = new View[1];
        ad[0] = placeholder(activity, onClick, () -> {
            if (remove(ad[0])) {
                onClose.run();
            }
        });
        activity.addContentView(ad[0], new ViewGroup.LayoutParams(-1, -1));
        return ad[0];
    }

    /** A video over the activity: shows, and after DURATION_MS completes and closes, unless closed before. */
    public static void video(Activity activity, Runnable onShow, Runnable onClick, Runnable onComplete,
                             Runnable onClose) {
        View ad = cover(activity, onClick, onClose);
        post(onShow);
        later(() -> {
            if (remove(ad)) {
                onComplete.run();
                onClose.run();
            }
        });
    }

    /** Takes a view off its parent; false when it had none (already closed). */
    public static boolean remove(View view) {
        if (!(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        return true;
    }
}
