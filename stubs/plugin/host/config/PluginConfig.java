/*
 * Each setter only stores its value; nothing here reads any back.
 */
package plugin.host.config;

import com.qihoo360.replugin.RePluginEventCallbacks;

import loader.core.base.callback.HostCallbacks;

/** Stand-in for the plug-in host's config, handed to RePlugin when the host starts. */
public class PluginConfig {

    private boolean debugEnabled;
    private HostCallbacks hostCallbacks;
    private RePluginEventCallbacks eventCallbacks;

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setHostCallbacks(HostCallbacks hostCallbacks) {
        this.hostCallbacks = hostCallbacks;
    }

    public void setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
    }
}
