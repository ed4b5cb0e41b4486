package org.android.agoo.huawei;

import android.app.Application;

/**
 * Stand-in for Umeng push's Huawei channel (org.android.agoo.huawei.HuaWeiRegister). That channel registers
 * with Huawei's push service, which this device does not have: there is nothing to register with.
 */
public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
