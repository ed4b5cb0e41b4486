package lib.oaid.sdk.core;

/**
 * Stand-in for the OAID library's result callback (lib.oaid.sdk.core.OaidCallback).
 */
public interface OaidCallback {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception e);
}
