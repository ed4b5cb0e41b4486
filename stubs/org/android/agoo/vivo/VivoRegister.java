package org.android.agoo.vivo;

import android.content.Context;

/**
 * Stand-in for Umeng push's vivo channel (org.android.agoo.vivo.VivoRegister). That channel registers
 * with vivo's push service, which this device does not have: there is nothing to register with.
 */
public class VivoRegister {

    public static void register(Context context) {
    }
}
