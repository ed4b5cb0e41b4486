// Stand-in for the GroMore ad SDK's GMAdSlotRewardVideo (not served here): only the members this app calls. The
// settings are taken and not kept: the stand-in serves one placeholder.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {

    public static class Builder {
        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo();
        }
    }
}
