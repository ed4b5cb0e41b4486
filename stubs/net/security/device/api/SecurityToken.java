package net.security.device.api;

/** Stand-in for Alibaba device security's device token (net.security.device.api.SecurityToken). */
public class SecurityToken {

    public final String token;

    public SecurityToken(String token) {
        this.token = token;
    }
}
