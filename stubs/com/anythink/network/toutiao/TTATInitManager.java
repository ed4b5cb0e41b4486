// Stand-in for the TopOn (AnyThink) ad SDK's Pangle network adapter TTATInitManager (not served here): only
// the members this app calls. The stand-in's ads download nothing, so the setting is not kept.
package com.anythink.network.toutiao;

public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean open) {
    }
}
