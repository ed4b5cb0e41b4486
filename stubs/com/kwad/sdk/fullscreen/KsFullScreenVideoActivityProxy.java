// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoActivityProxy (not served here): only the member this app
// uses, the listener of the video page. The stand-in plays no video page, so nothing sets or calls it.
package com.kwad.sdk.fullscreen;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class KsFullScreenVideoActivityProxy {
    public static KsFullScreenVideoAd.FullScreenVideoAdInteractionListener mInteractionListener;
}
