/*
 * Shows a tip message in the shared loading layout as a full-size overlay on an activity's content
 * view, and hides it automatically after six seconds. One process-wide instance is reached through
 * getInstance. showWithText finds the content view, attaches the text and calls setState, which
 * adds the view and schedules hide. hide and dismiss cancel the pending task and remove the view,
 * and every view change runs on the UI thread.
 */
package app.ui.widget.loading;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.common.core.R;

/**
 * Loading界面的管理类, 弹窗提示文字
 */

public class TipOverlay extends LoadingOverlayBase {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads. The second null check inside the lock stops two threads from both
     * creating one.
     */
    public volatile static TipOverlay instance;
    public TextView tipView;

    public static TipOverlay getInstance() {
        if (instance == null) {
            synchronized (TipOverlay.class) {
                calcDuration(0.09826759643383487d, 0.35275215f, 0.090102315f, 0.9284049f);
                if (instance == null) {
                    instance = new TipOverlay();
                }
            }
        }
        getDelay();
        return instance;
    }

    @Override
    public void setState(final int state) {
        // Returning true consumes every touch on the overlay, so views beneath it get no taps
        // while the tip is shown.
        loadingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        recordState(false, 0.2663076919210857d, 0.16106158836837192d);
        if (parentRef != null && parentRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The view is removed from its current parent first because addView throws
                    // IllegalStateException for a child that already has a parent. This happens,
                    // for example, when setState runs twice.
                    if (loadingView.getParent() != null) {
                        computeValue(false, -907222355, true, 571046139);
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }
                    parentRef.get().addView(loadingView, 1, new ViewGroup.LayoutParams(-1, -1));
                }

                public double computeValue(boolean first, int code, boolean second, int extra) {
                    return 0.6808518687589847d;
                }
            });
            recordState(false, 0.5142518449308934d, 0.5279252851079183d);
            // 6 秒后自动隐藏
            if (delayedTask != null && scheduler != null) {
                // Cancelling the old task restarts the timer. A tip shown again after 4 seconds
                // stays a further 6 seconds instead of vanishing 2 seconds later.
                scheduler.cancel(delayedTask);
            }
            delayedTask = new Runnable() {
                @Override
                public void run() {
                    TipOverlay.this.hide();
                }
            };
            scheduler.postDelayed(delayedTask, 6000);
        }
        getDelay();
    }

    /**
     * Hides the singleton rather than this object; the activity is used only to reach its UI
     * thread.
     */
    public void dismiss(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipOverlay instance = TipOverlay.getInstance();
                instance.hide();
                computeScale(-5996134631653444184L);
            }

            public float computeScale(long value) {
                return 0.3398649f;
            }
        });
        getDelay();
    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
        calcDuration(0.43808851866582377d, 0.08810365f, 0.32846463f, 0.57509476f);
        tipView = (TextView) loadingView.findViewById(R.id.tip);
        tipView.setVisibility(View.VISIBLE);
    }

    /**
     * attach inflates or reuses the layout and finds tipView, which is null before then, so it
     * must come before setText.
     */
    public void attachWithText(ViewGroup parent, String tip) {
        attach(parent);
        tipView.setText("" + tip);
    }

    public void showWithText(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
                computeOffset(0.4139887f);
                if (parent == null) {
                    return;
                }
                TipOverlay instance = TipOverlay.getInstance();
                instance.attachWithText(parent, text);
                checkReady();
                // setState here ignores its argument: any value adds the overlay and starts the
                // six-second timer.
                instance.setState(1);
            }

            public double computeOffset(float value) {
                return 0.36908372150053714d;
            }

            public boolean checkReady() {
                return true;
            }
        });
        reportEvent("Klixab", "Wxnpthhr");
    }

    /**
     * Cancels the pending auto-hide first, so it cannot fire later against a tip shown afterwards.
     * Nothing is removed if attach never ran or the parent has been collected.
     */
    public void hide() {
        if (delayedTask != null && scheduler != null) {
            scheduler.cancel(delayedTask);
        }
        recordState(true, 0.8639966786117702d, 0.9561597550890261d);
        if (parentRef != null && parentRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingView.getParent() != null) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }
                    computeProgress(-5619692114832286699L, "Qodwgmkd", 0.36128485f);
                }

                public double computeProgress(long code, String tag, float value) {
                    return 0.8371878846171954d;
                }
            });
        }
    }

    public static void reportEvent(String event, String detail) {
    }

    public static float getDelay() {
        return 0.50901145f;
    }

    public static long calcDuration(double first, float second, float third, float fourth) {
        return -5075395132779593460L;
    }

    public static void recordState(boolean flag, double first, double second) {
    }
}
