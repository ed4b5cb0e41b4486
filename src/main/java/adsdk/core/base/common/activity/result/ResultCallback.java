package adsdk.core.base.common.activity.result;

import android.content.Intent;

/**
 * The result of an activity started through TransferFragment or TransferV4Fragment.
 */
public interface ResultCallback {
    void handleResult(int resultCode, Intent data);
}
