package loader.core.base.manager;

import android.app.Application;

/** Stand-in for the plug-in host's plug-in manager: no plug-in is installed, so there is none to attach. */
public class PluginManager {

    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public void attach(Application application) {
    }
}
