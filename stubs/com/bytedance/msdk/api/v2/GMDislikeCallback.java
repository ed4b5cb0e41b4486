// Stand-in for the GroMore ad SDK's GMDislikeCallback (not served here): only the members this app calls.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onShow();

    void onCancel();

    void onRefuse();
}
