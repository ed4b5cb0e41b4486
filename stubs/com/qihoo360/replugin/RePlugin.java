package com.qihoo360.replugin;

import android.app.Application;

import plugin.host.config.PluginConfig;

/**
 * Stand-in for the RePlugin plug-in host (com.qihoo360.replugin.RePlugin), a host program that is
 * not rebuilt here: it takes the host's config and starts with no plug-in installed. Its members are
 * named as the code calls them.
 */
public class RePlugin {

    public static class u348c {

        private static PluginConfig config;

        /** Called from the host Application's attachBaseContext with the host's config. */
        public static void 㒌(Application application, PluginConfig pluginConfig) {
            config = pluginConfig;
        }

        /** Called from the host Application's onCreate: no plug-in is installed, so none is loaded. */
        public static void و() {
        }
    }
}
