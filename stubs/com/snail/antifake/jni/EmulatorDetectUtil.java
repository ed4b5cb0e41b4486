package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the emulator detection library (com.snail.antifake.jni.EmulatorDetectUtil), whose
 * check is native code. Answers from the device's build: an emulator's hardware is goldfish or
 * ranchu.
 */
public class EmulatorDetectUtil {

    public static boolean isEmulator(Context context) {
        return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }
}
