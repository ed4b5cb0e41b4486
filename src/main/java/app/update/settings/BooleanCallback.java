/*
 * Single-method callback that delivers a boolean result.
 */
package app.update.settings;

public interface BooleanCallback {
    void onResult(boolean z);
}
