// Stand-in for the Tencent GDT ad SDK's GDTADManager (not served here): only the members this app calls. The
// stand-in needs no set-up, so init succeeds at once.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
    }
}
