package net.security.device.api;

/** Stand-in for Alibaba device security's init listener (net.security.device.api.SecurityInitListener). */
public interface SecurityInitListener {

    /** 10000 means the SDK is ready. */
    void onInitFinish(int code);
}
