package com.qihoo360.replugin;

import android.content.Context;

/** Stand-in for RePlugin's plug-in event callbacks (com.qihoo360.replugin.RePluginEventCallbacks). */
public class RePluginEventCallbacks {

    protected final Context context;

    public RePluginEventCallbacks(Context context) {
        this.context = context;
    }
}
