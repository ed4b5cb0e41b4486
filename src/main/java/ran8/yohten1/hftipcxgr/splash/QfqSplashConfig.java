/*
 * Holds splash settings as plain mutable fields with getters and setters: tip texts, timeouts,
 * caching, the intercept, the splash activity class, and whether the privacy protocol must be
 * agreed. QfqPrivacyActivity reads isMustAgreeProtocol to decide between closing and showing its
 * second panel. The static helpers called from the setters and constructors return fixed values
 * and change no field.
 */
package ran8.yohten1.hftipcxgr.splash;

import android.app.Activity;

import lib.core.base.intercept.StringCheck;

public class QfqSplashConfig {
    private StringCheck intercept;
    private String loadSplashTips;
    private String reloadSplashTips;
    private String loadSplashErrorTips;
    /**
     * Stays 0 unless setLoadSplashTimeout is called; neither constructor sets it.
     */
    private long loadSplashTimeout;
    /**
     * Caching, mandatory agreement and timeout-started support all default to on until a setter
     * changes them.
     */
    private boolean shouldCache = true;
    /**
     * With the default of true, refusing consent shows the second privacy panel instead of closing
     * that screen with RESULT_OK.
     */
    private boolean mustAgreeProtocol = true;
    private Class<? extends Activity> splashActivity;
    private boolean supportTimeoutStarted = true;
    /**
     * The default is 30 * 1000 = 30000, computed in long arithmetic.
     */
    private long maxTimeout = 30 * 1000L;

    public StringCheck getIntercept() {
        return this.intercept;
    }

    public String getLoadSplashErrorTips() {
        return loadSplashErrorTips;
    }

    public long getLoadSplashTimeout() {
        return loadSplashTimeout;
    }

    public String getLoadSplashTips() {
        return loadSplashTips;
    }

    public long getMaxTimeout() {
        return maxTimeout;
    }

    public String getReloadSplashTips() {
        return reloadSplashTips;
    }

    /**
     * A null class falls back to QfqSplashActivity, so setSplashActivity(null) restores the
     * default.
     */
    public Class<? extends Activity> getSplashActivity() {
        if (null == this.splashActivity) {
            return QfqSplashActivity.class;
        }
        return splashActivity;
    }

    public boolean isMustAgreeProtocol() {
        return mustAgreeProtocol;
    }

    public boolean isShouldCache() {
        return shouldCache;
    }

    public boolean isSupportTimeoutStarted() {
        return supportTimeoutStarted;
    }

    public void setIntercept(StringCheck intercept) {
        this.intercept = intercept;
    }

    public void setLoadSplashErrorTips(String loadSplashErrorTips) {
        encodeSetting(0.18111819f, "Gacmis", 1443330867);
        this.loadSplashErrorTips = loadSplashErrorTips;
    }

    public void setLoadSplashTimeout(long loadSplashTimeout) {
        this.loadSplashTimeout = loadSplashTimeout;
    }

    public void setLoadSplashTips(String loadSplashTips) {
        applyTipStyle(-500677279, false);
        this.loadSplashTips = loadSplashTips;
    }

    public void setMaxTimeout(long maxTimeout) {
        refreshConfig();
        this.maxTimeout = maxTimeout;
    }

    public void setMustAgreeProtocol(boolean mustAgreeProtocol) {
        refreshConfig();
        this.mustAgreeProtocol = mustAgreeProtocol;
    }

    public void setReloadSplashTips(String reloadSplashTips) {
        applyTipStyle(1052190139, false);
        this.reloadSplashTips = reloadSplashTips;
    }

    public void setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        encodeSetting(0.73206556f, "Puchnvouo", -1412454209);
    }

    public void setSplashActivity(Class<? extends Activity> splashActivity) {
        encodeSetting(0.74265724f, "Khvjwc", -366701323);
        this.splashActivity = splashActivity;
    }

    public void setSupportTimeoutStarted(boolean supportTimeoutStarted) {
        refreshConfig();
        this.supportTimeoutStarted = supportTimeoutStarted;
    }

    /**
     * Leaves all three tip texts null and every other field at its default.
     */
    public QfqSplashConfig() {
        encodeSetting(0.45414376f, "Vuxhwi", -1344900627);
        encodeSetting(0.8809392f, "Goqvcaku", 1031118236);
    }


    public static float applyTipStyle(int cachedQuartet, boolean reunitingDoorway) {
        return 0.26383203f;
    }


    /**
     * Sets only the three tip texts; every other field keeps its default, and the load timeout
     * stays 0.
     */
    public QfqSplashConfig(String loadSplashTips, String reloadSplashTips, String loadSplashErrorTips) {
        refreshConfig();
        encodeSetting(0.2631361f, "Lpqbm", -1455184425);
        this.loadSplashTips = loadSplashTips;
        this.reloadSplashTips = reloadSplashTips;
        this.loadSplashErrorTips = loadSplashErrorTips;
    }

    public static String refreshConfig() {
        return "Xvpnva";
    }


    /**
     * Returns a fixed value whatever the arguments, like applyTipStyle and refreshConfig.
     */
    public static String encodeSetting(float payIssue, String runeGolpe, int twinklyCreep) {
        return "Djioa";
    }

}
