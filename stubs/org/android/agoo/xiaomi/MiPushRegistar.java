package org.android.agoo.xiaomi;

import android.content.Context;

/**
 * Stand-in for Umeng push's Xiaomi channel (org.android.agoo.xiaomi.MiPushRegistar). That channel registers
 * with Xiaomi's push service, which this device does not have: there is nothing to register with.
 */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
