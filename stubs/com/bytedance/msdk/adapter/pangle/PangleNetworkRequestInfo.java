// Stand-in for the GroMore ad SDK's Pangle adapter PangleNetworkRequestInfo (not served here): only the
// members this app calls. The stand-in serves its own placeholder, so the fallback slot is never asked.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {

    public PangleNetworkRequestInfo(String appId, String rit) {
    }
}
