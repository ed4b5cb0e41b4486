/*
 * Performs a delayed show on the UI thread: it replaces the container's contents with the rendered
 * view, then reports onAdShow, notifies the listener and calls onChannelShow with the channel and
 * 0, like the immediate branch of onRenderSuccess.
 */
package ads.splash;

public class ShowOnUiThread implements Runnable {

    public final RenderDelayTask task;

    public ShowOnUiThread(RenderDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.parent.adListener.container.removeAllViews();
        task.parent.adListener.container.addView(task.view);

        task.parent.adListener.loader.reportEvent("QFQFeedAd", "onAdShow", "");
        task.parent.adListener.listener.onAdShow();
        task.parent.adListener.loader.onChannelShow(task.parent.adListener.loader.getAdInfo().getChannel(),0);
    }
}
