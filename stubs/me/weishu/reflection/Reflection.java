package me.weishu.reflection;

import android.content.Context;

/**
 * Stand-in for FreeReflection (me.weishu.reflection.Reflection), which lifts Android's limits on
 * reflection into hidden APIs. Where this runs (a JVM) there are no such limits to lift.
 */
public class Reflection {

    public static void unseal(Context context) {
    }
}
