/*
 * Callback interface that delivers a single success or failure flag.
 */
package app.stats;

public interface BooleanCallback {
    void onResult(boolean succ);
}
