package adsdk.core.base.common.activity.result;

import android.util.SparseArray;

/**
 * The callbacks waiting for an activity result, by request code (shared by the transfer fragments).
 */
public class AdLoader {
    public static final SparseArray<ResultCallback> callbacks = new SparseArray<>();
}
