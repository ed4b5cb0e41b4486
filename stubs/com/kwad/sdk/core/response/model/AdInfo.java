// Stand-in for the Kuaishou ad SDK's AdInfo (not served here): only the members this app reads.
package com.kwad.sdk.core.response.model;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();

    public static class AdBaseInfo {
        /** Size of the app the ad offers to download; 0 when it offers none. */
        public long packageSize;
    }
}
