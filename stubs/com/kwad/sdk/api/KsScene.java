// Stand-in for the Kuaishou ad SDK's KsScene (not served here): only the members this app calls. It keeps the
// position (code) id; the stand-in serves one ad whatever number is asked.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;

    KsScene(long posId) {
        this.posId = posId;
    }

    public void setAdNum(int adNum) {
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
