package org.android.agoo.oppo;

import android.content.Context;

/**
 * Stand-in for Umeng push's OPPO channel (org.android.agoo.oppo.OppoRegister). That channel registers
 * with OPPO's push service, which this device does not have: there is nothing to register with.
 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
