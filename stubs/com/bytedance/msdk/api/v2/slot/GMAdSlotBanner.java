// Stand-in for the GroMore ad SDK's GMAdSlotBanner (not served here): only the members this app calls. It keeps
// whether the banner may show a close control; the other settings are taken and not kept.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotBanner {
    public final boolean allowShowCloseBtn;

    GMAdSlotBanner(boolean allowShowCloseBtn) {
        this.allowShowCloseBtn = allowShowCloseBtn;
    }

    public static class Builder {
        private boolean allowShowCloseBtn;

        public Builder setBannerSize(int size) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setRefreshTime(int seconds) {
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allow) {
            allowShowCloseBtn = allow;
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(allowShowCloseBtn);
        }
    }
}
