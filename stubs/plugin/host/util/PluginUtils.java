package plugin.host.util;

/** Stand-in for the plug-in host's utilities. */
public class PluginUtils {

    /**
     * The plug-in activity that a host stub activity stands for. No plug-in is installed, so no
     * class name is a plug-in activity: null.
     */
    public static String resolveActivityName(String className) {
        return null;
    }
}
