/*
 * Static event and error hooks whose bodies do nothing.
 */
package app.plugin.stub;

public class PluginStubs {

    public static void onEvent(String event) {

    }

    public static void onError(String error) {

    }
}
