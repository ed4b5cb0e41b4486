package app.intent;

import android.content.Intent;

/**
 * 处理传入的 {@link Intent}
 */
public interface IntentHandler {

    /**
     * Handles one incoming Intent.
     */
    void handle(Intent intent);
}
