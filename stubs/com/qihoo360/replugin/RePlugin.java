package com.qihoo360.replugin;

import android.app.Application;

import plugin.host.config.PluginConfig;

/**
 * Stand-in for the RePlugin plug-in host (com.qihoo360.replugin.RePlugin), a host program that is
 * not rebuilt here: it takes the host's config and starts with no plug-in installed.
 */
public class RePlugin {

    public static class App {

        private static PluginConfig config;

        /** Called from the host Application's attachBaseContext with the host's config. */
        public static void attachBaseContext(Application application, PluginConfig pluginConfig) {
            config = pluginConfig;
        }

        /** Called from the host Application's onCreate: no plug-in is installed, so none is loaded. */
        public static void onCreate() {
        }
    }
}
