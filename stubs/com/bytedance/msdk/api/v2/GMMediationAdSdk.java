// Stand-in for the GroMore ad SDK's GMMediationAdSdk (not served here): only the members this app calls.
// The stand-in mediates nothing, so its (empty) config is always loaded.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import adstandin.AdStandIn;

public class GMMediationAdSdk {

    /** The stand-in needs no set-up: started with the app's GroMore id. */
    public static GMAdConfig config;

    public static void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean configLoadSuccess() {
        return true;
    }

    /** The config is already loaded: the callback hears so on the main thread. */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        AdStandIn.post(callback::configLoad);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
    }
}
