// Stand-in for the GroMore ad SDK's GMAdDislike (not served here): only the members this app calls. Its
// dialog is not drawn: showing it stands for the user choosing to close the ad, answered on the main thread.
package com.bytedance.msdk.api.v2;

import adstandin.AdStandIn;

public class GMAdDislike {
    private GMDislikeCallback callback;

    public void showDislikeDialog() {
        AdStandIn.post(() -> {
            if (callback != null) {
                callback.onSelected(0, "Close");
            }
        });
    }

    public void setDislikeCallback(GMDislikeCallback callback) {
        this.callback = callback;
    }
}
