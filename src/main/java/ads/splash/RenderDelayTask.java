/*
 * Posted by ExpressInteractionListener for a delayed show; when run, it hands the container update
 * to ShowOnUiThread through the loader activity's runOnUiThread.
 */
package ads.splash;

import android.view.View;

public class RenderDelayTask implements Runnable {
    public final ExpressInteractionListener parent;
    public final View view;

    public RenderDelayTask(ExpressInteractionListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void run() {
        parent.adListener.loader.getActivity().runOnUiThread(
                new ShowOnUiThread(this));
    }
}
