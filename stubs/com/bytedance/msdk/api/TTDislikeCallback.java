// Stand-in for the GroMore ad SDK's TTDislikeCallback (not served here): only the members this app calls.
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
