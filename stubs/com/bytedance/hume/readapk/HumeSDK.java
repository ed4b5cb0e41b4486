package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for Bytedance Hume (com.bytedance.hume.readapk.HumeSDK), which reads a distribution
 * channel written into the APK by the maker's packaging tools. No APK built here carries one: the
 * channel is empty.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
