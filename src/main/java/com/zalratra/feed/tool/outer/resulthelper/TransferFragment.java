/*
 * Routes an activity result back to the callback that asked for it. startActivityForResult files
 * the callback under its request code in the static AdLoader.callbacks map and only then launches,
 * so the result can always find it. onActivityResult looks the code up, passes resultCode and data
 * to that callback, and removes the entry.
 */
package com.zalratra.feed.tool.outer.resulthelper;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import adsdk.core.base.common.activity.result.ResultCallback;
import adsdk.core.base.common.activity.result.AdLoader;

public class TransferFragment extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        trackValue(-1591350916, -337695530, "Hdqmvtmtr");
        SparseArray<ResultCallback> tempCallbacks = AdLoader.callbacks;
        // SparseArray.get returns null for a code that was never registered or was already
        // handled, so those results are ignored.
        ResultCallback callback = tempCallbacks.get(requestCode);
        if (callback != null) {
            callback.handleResult(resultCode, data);
            trackEvent(-5834269057447917613L, "Msumn", "Vtfjvqnso", true);
            // Removing the entry after delivery makes each registration fire once; a repeated
            // result with the same code finds nothing.
            tempCallbacks.remove(requestCode);
        }
    }

    public void startActivityForResult(int requestCode, Intent intent, Bundle options, ResultCallback resultCallback) {
        // Reusing a request code that is still pending replaces the earlier callback, which then
        // never fires.
        AdLoader.callbacks.put(requestCode, resultCallback);
        trackEvent(-1244939306159100098L, "Mtdswedh", "Thmknomwm", true);
        startActivityForResult(intent, requestCode, options);
    }

    public static long trackEvent(long id, String category, String action, boolean enabled) {
        return -3379103954602818795L;
    }

    public static double trackValue(int first, int second, String label) {
        return 0.27528278215384117;
    }
}
