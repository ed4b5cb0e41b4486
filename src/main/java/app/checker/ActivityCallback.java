/*
 * Contract for a callback that receives an activity together with a boolean flag.
 */
package app.checker;

import android.app.Activity;

public interface ActivityCallback {
    void onActivity(Activity activity, boolean z);
}
