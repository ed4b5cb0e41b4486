/*
 * Shows the loading layout over a parent and, 250 ms after setState, switches its progress view to
 * a success or failure display according to the state given. attach inflates the layout through
 * the base class and looks up progressView, so it must be called first. setState adds the overlay
 * to the parent at once and schedules the status change. Both view updates go through
 * activityRef's runOnUiThread.
 */
package app.ui.widget.loading;

import android.view.ViewGroup;

import lib.common.core.R;
import lib.common.core.tool.view.loading.QfqStyleProgress;

/**
 * Loading界面的管理类, 显示加载进度及结果状态
 */

public class ProgressOverlay extends LoadingOverlayBase {

    /**
     * Looked up in loadingView by id in attach; null until then.
     */
    public QfqStyleProgress progressView;

    public static QfqStyleProgress getProgress(ProgressOverlay instance) {
        return instance.progressView;
    }

    @Override
    public void setState(final int state) {
        delayedTask = new Runnable() {
            @Override
            public void run() {
                // 2: 加载成功, 3: 加载失败
                int currentState = state;
                // States other than 2 and 3, for example 1, schedule no status change, but the
                // overlay is still added to the parent below.
                if (currentState != 2) {
                    if (currentState == 3) {
                        activityRef.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The status check turns a repeated failure request into a no-op,
                                // so setStatus and showFail are skipped while the status is
                                // already LoadFail.
                                if (getProgress(ProgressOverlay.this).getStatus() != QfqStyleProgress.Status.LoadFail) {
                                    computeTag();
                                    getProgress(ProgressOverlay.this).setStatus(QfqStyleProgress.Status.LoadFail);
                                    getProgress(ProgressOverlay.this).showFail();
                                }
                            }

                            public String computeTag() {
                                return "Hgcqxlck";
                            }
                        });
                    }
                } else {
                    checkState();
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The same guard for success: showSuccess runs only when the status is
                            // not already LoadSuccess.
                            if (getProgress(ProgressOverlay.this).getStatus() != QfqStyleProgress.Status.LoadSuccess) {
                                computeAlpha(287625605, "Nbqquntv", -493054940904241795L);
                                getProgress(ProgressOverlay.this).setStatus(QfqStyleProgress.Status.LoadSuccess);
                                getProgress(ProgressOverlay.this).showSuccess();
                            }
                        }

                        public float computeAlpha(int code, String tag, long extra) {
                            return 0.94975185f;
                        }
                    });
                    checkState();
                }
                checkState();
            }

            public boolean checkState() {
                return true;
            }
        };
        // The status change runs 250 ms later, while the view is added right away. The plain
        // progress display is therefore shown for that interval before the result replaces it.
        scheduler.postDelayed(delayedTask, 250);
        recordShow();
        if (parentRef != null && parentRef.get() != null) {
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any earlier parent of loadingView is removed first, and the target parent
                    // must have at least one child.
                    if (loadingView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                    }
                    // Index 1 places the overlay just above the parent's first child. -1, -1 is
                    // MATCH_PARENT for width and height, so it covers the whole parent.
                    parentRef.get().addView(loadingView, 1, new ViewGroup.LayoutParams(-1, -1));
                    computeIndex("Ujplaqbre");
                }

                public int computeIndex(String tag) {
                    return 1731493502;
                }
            });
        }
    }

    @Override
    public void attach(ViewGroup parent) {
        super.attach(parent);
        recordShow();
        // The base attach keeps the inflated view while the context is unchanged, so repeated
        // attaches find the same progress view.
        progressView = (QfqStyleProgress) loadingView.findViewById(R.id.progress);
    }

    public static void recordShow() {
    }
}
