package net.security.device.api;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Alibaba device security (net.security.device.api.SecurityDevice), whose SDK reports
 * the device to its server. There is no such server here: init issues a device token made on this
 * device and reports success (10000).
 */
public class SecurityDevice {

    private static final SecurityDevice INSTANCE = new SecurityDevice();

    private SecurityToken deviceToken;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String userId, SecurityInitListener listener) {
        synchronized (this) {
            if (deviceToken == null) {
                deviceToken = new SecurityToken(UUID.randomUUID().toString());
            }
        }
        listener.onInitFinish(10000);
    }

    /** The token that init issued; null before init. */
    public synchronized SecurityToken getDeviceToken() {
        return deviceToken;
    }
}
