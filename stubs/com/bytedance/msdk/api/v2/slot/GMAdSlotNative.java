// Stand-in for the GroMore ad SDK's GMAdSlotNative (not served here): only the members this app calls. It keeps the
// style (1: rendered by the SDK, 2: by the app) and the image size; the other settings are taken and not
// kept, as the stand-in serves one placeholder.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    public final int adStyleType;
    public final int imageWidth;
    public final int imageHeight;

    GMAdSlotNative(int adStyleType, int imageWidth, int imageHeight) {
        this.adStyleType = adStyleType;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public static class Builder {
        private int adStyleType;
        private int imageWidth;
        private int imageHeight;

        public Builder setAdStyleType(int type) {
            adStyleType = type;
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder setDownloadType(int type) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(adStyleType, imageWidth, imageHeight);
        }
    }
}
