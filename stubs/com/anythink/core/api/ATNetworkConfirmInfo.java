// Stand-in for the TopOn (AnyThink) ad SDK's ATNetworkConfirmInfo (not served here): this app only receives
// it in a download-confirm callback, which the stand-in never makes (its ads download nothing).
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
