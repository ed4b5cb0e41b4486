// Stand-in for the Pangle ad SDK's TTImage (not served here): only the members this app calls. The
// stand-in's feed ads carry no images.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    boolean isValid();

    String getImageUrl();
}
