package statusload.widget.core.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Loading-status views shown while an ad loads. The SDK sets the one adapter that draws them
 * (AdSdkManager: GlobalAdapter) once its config has arrived.
 */
public class LoadingStatusManager {

    public static final LoadingStatusManager INSTANCE = new LoadingStatusManager();
    public static Adapter adapter;

    public static LoadingStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * The loading status of a video ad over the activity (ads.splash.BaseAdController).
     */
    public AdSession createSession(Activity activity) {
        AdSession session = new AdSession();
        session.context = activity;
        return session;
    }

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
        public View view;

        /** The ad loads: the loading view (status 0) lies over the activity. */
        public void prepare() {
            show(0);
        }

        /** The load took too long: the loading view goes (status 2). */
        public void onTimeout() {
            show(2);
        }

        /** The ad showed or failed: the loading view goes (status 2). */
        public void release() {
            show(2);
        }

        public void show(int index) {
            if (adapter == null || !(context instanceof Activity) || (view == null && index == 2)) {
                return;
            }
            View item = adapter.createItemView(this, view, index);
            if (view == null) {
                view = item;
                ((Activity) context).addContentView(item, new ViewGroup.LayoutParams(-1, -1));
            }
        }

        public Context getContext() {
            return context;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }
    }
}
