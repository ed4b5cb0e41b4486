package loader.core.base.callback;

import android.content.Context;

/** Stand-in for the plug-in host's callbacks (the host program's RePlugin callbacks). */
public class HostCallbacks {

    protected final Context context;

    public HostCallbacks(Context context) {
        this.context = context;
    }
}
