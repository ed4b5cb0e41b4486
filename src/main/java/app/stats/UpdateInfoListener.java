/*
 * Single-method listener that is handed an UpdateInfoCallback in onReady.
 */
package app.stats;

public interface UpdateInfoListener {
    void onReady(UpdateInfoCallback callback);
}
