package app.callback;

/**
 * The user's choice (a code) on an install prompt.
 */
public interface TapListener {
    void onTap(int code);
}
