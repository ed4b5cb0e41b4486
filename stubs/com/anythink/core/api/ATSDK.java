// Stand-in for the TopOn (AnyThink) ad SDK's ATSDK (not served here): only the members this app calls. The
// stand-in needs no set-up and reports to no server, so init succeeds and the custom map is not kept.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public class ATSDK {

    public static void initCustomMap(Map<String, Object> customMap) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String appId, String appKey) {
    }
}
