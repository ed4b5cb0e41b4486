package app.ad.sdk.core;

import java.util.Set;

/**
 * Start-up settings of the ad SDK, built by QfqManager.requestLogin and kept by AdSdkManager.
 */
public class AdInitConfig {
    public String appId;
    public String appName;
    public String channelId;
    public String channelKey;
    public String clientVersion;
    public String appPackage;
    public boolean debug;
    public boolean test;
    public boolean sensorsEnabled;
    public Set<String> auditChannels;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannelId() {
        return channelId;
    }

    /** Appended to every signature (SignUtil). */
    public String getChannelKey() {
        return channelKey;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Test hosts instead of production ones. */
    public boolean isTest() {
        return test;
    }

    public boolean isSensorsEnabled() {
        return sensorsEnabled;
    }

    /** Channels that are checked with the server (CheckIsMatch) before ads are shown. */
    public Set<String> getAuditChannels() {
        return auditChannels;
    }

    public static class Builder {
        public final AdInitConfig config = new AdInitConfig();

        public void setAppId(String appId) {
            config.appId = appId;
        }

        public void setAppName(String appName) {
            config.appName = appName;
        }

        public void setAppChannel(String channel) {
            config.channelId = channel;
        }

        public void setSdkVersion(String version) {
            config.clientVersion = version;
        }

        public void setPackageName(String packageName) {
            config.appPackage = packageName;
        }

        /** The app key (meta-data QFQ_APP_MD5), used as the channel key. */
        public void setApkUrl(String appKey) {
            config.channelKey = appKey;
        }

        public void setDebug(boolean debug) {
            config.debug = debug;
        }

        /** UpdateConfig's test-server flag. */
        public void setWifiOnly(boolean test) {
            config.test = test;
        }

        public void setIds(Set<String> auditChannels) {
            config.auditChannels = auditChannels;
        }

        public AdInitConfig build() {
            return config;
        }
    }
}
