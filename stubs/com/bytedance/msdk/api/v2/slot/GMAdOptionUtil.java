// Stand-in for the GroMore ad SDK's GMAdOptionUtil (not served here): only the members this app calls. The
// stand-in mediates no other network, so their options hold nothing.
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {

    public static Option getGMAdSlotGDTOption() {
        return new Option();
    }

    public static Option getGMAdSlotBaiduOption() {
        return new Option();
    }

    public static class Option {
        public Option build() {
            return this;
        }
    }
}
