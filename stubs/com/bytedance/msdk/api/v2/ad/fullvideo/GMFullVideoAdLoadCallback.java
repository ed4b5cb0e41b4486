// Stand-in for the GroMore ad SDK's GMFullVideoAdLoadCallback (not served here): only the members this app calls.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import com.bytedance.msdk.api.AdError;

public interface GMFullVideoAdLoadCallback {
    void onFullVideoCached();

    void onFullVideoLoadFail(AdError adError);

    void onFullVideoAdLoad();
}
