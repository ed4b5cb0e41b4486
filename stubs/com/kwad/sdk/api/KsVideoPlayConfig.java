// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig (not served here): only the members this app calls.
// The stand-in's video is a placeholder that fills the activity either way, so the setting is not kept.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
