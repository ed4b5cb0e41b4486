/*
 * Puts a yes/no dialog on the next screen to resume. requestConsent registers a one-shot lifecycle
 * listener on the application. The first onActivityResumed removes that listener and shows the
 * dialog on that activity. The button pressed sends true (grant) or false (refuse) to the
 * Callback.
 */
package support.base.base.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import ran8.yohten1.hftipcxgr.QfqBaseApplication;

/**
 * The permission prompt of the splash: asks whether the app may request the storage and phone
 * permissions it needs, on the next screen to come to the front (the splash asks from onCreate).
 */
public final class ConsentHelper {

    public interface Callback {
        void onResult(boolean isConsent);
    }

    public static void requestConsent(Callback callback) {
        // QfqBaseApplication.instance must already be set, or the registration below throws.
        Application app = QfqBaseApplication.instance;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Unregistering first stops later resumes, such as returning from another screen,
                // from showing more dialogs.
                app.unregisterActivityLifecycleCallbacks(this);
                new AlertDialog.Builder(activity)
                        .setMessage("为了正常使用，需要获取存储空间和电话权限，是否授权？")
                        .setCancelable(false)
                        .setPositiveButton("授权", (dialog, which) -> callback.onResult(true))
                        .setNegativeButton("拒绝", (dialog, which) -> callback.onResult(false))
                        .show();
            }

            // The remaining callbacks are empty; the interface requires them.
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
