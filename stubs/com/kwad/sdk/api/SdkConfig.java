// Stand-in for the Kuaishou ad SDK's SdkConfig (not served here): only the members this app calls. The
// stand-in serves no network, so the settings are taken and not kept.
package com.kwad.sdk.api;

public class SdkConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
