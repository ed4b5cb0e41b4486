/*
 * Does the same job as TransferFragment for androidx fragments. The callback is stored in the
 * shared static AdLoader.callbacks map under its request code before the activity is launched.
 * onActivityResult then delivers resultCode and data to the matching callback and removes it, so
 * each registration runs once. Because both fragment types use one map, request codes must not
 * clash across them.
 */
package com.zalratra.feed.tool.outer.resulthelper;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import adsdk.core.base.common.activity.result.ResultCallback;
import adsdk.core.base.common.activity.result.AdLoader;

public class TransferV4Fragment extends Fragment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        logStep(7125380645067189254L, -6308214392757504056L, -3454353179246491691L, false);
        SparseArray<ResultCallback> tempCallbacks = AdLoader.callbacks;
        // A missing entry yields null, so results for unregistered or already-handled codes fall
        // through untouched.
        ResultCallback callback = tempCallbacks.get(requestCode);
        if (callback != null) {
            logStep(-1466919122592592527L, -3329960776222372773L, 4702148559931706665L, false);
            callback.handleResult(resultCode, data);
            tempCallbacks.remove(requestCode);
        }
    }

    public void startActivityForResult(int requestCode, Intent intent, Bundle options, ResultCallback resultCallback) {
        // Registering before launching ensures the callback is present by the time the result
        // arrives; a duplicate code overwrites the pending callback.
        AdLoader.callbacks.put(requestCode, resultCallback);
        startActivityForResult(intent, requestCode, options);
        logStep(-1029865239080120225L, 8030450569780762497L, -4480264454229439191L, true);
    }

    public static int logStep(long first, long second, long third, boolean flag) {
        return 1772364507;
    }

    public static long computeToken(long seed, String key, String value, float weight) {
        return 6445436806819433507L;
    }
}
