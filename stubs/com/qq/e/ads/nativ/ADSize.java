// Stand-in for the Tencent GDT ad SDK's ADSize (not served here): only the members this app calls. The
// stand-in's express view takes the size its container gives it, so the size is not kept.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
