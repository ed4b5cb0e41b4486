package plugin.host.config;

/** Stand-in for the plug-in host's settings. */
public class PluginSettings {

    /** Whether plug-ins install without asking; set by the host Application. */
    public static boolean silentInstall;
}
