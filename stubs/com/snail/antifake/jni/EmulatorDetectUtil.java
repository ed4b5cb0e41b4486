package com.snail.antifake.jni;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the emulator detection library (com.snail.antifake.jni.EmulatorDetectUtil), whose
 * check is native code. Answers from the device's build: an emulator's hardware is goldfish or
 * ranchu. Its member is named as the code calls it.
 */
public class EmulatorDetectUtil {

    public static boolean 㒌(Context context) {
        return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }
}
