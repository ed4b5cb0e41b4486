package statusload.widget.core.base;

import android.content.Context;
import android.view.View;

/**
 * Loading-status views shown while an ad loads. The SDK sets the one adapter that draws them
 * (AdSdkManager: GlobalAdapter) once its config has arrived.
 */
public class LoadingStatusManager {

    public static Adapter adapter;

    public static void setAdapter(Adapter adapter) {
        LoadingStatusManager.adapter = adapter;
    }

    /**
     * Draws the view of one status (index) of a session, reusing convertView where it can.
     */
    public interface Adapter {
        View createItemView(AdSession session, View convertView, int index);
    }

    /**
     * One screen's loading status; the retry task runs when the user asks to load again.
     */
    public static class AdSession {
        public Context context;
        public Runnable retryTask;

        public Context getContext() {
            return context;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }
    }
}
