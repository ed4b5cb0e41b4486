/*
 * Plain holder for device environment results: flags for root, emulator, hooking, Xposed,
 * charging, Wi-Fi, USB debugging, accessibility and VPN, plus the OS version, an md5 string, an
 * opt string, a list of accessibility services and Xposed details. Nothing here detects these
 * conditions; callers set each value and get it back unchanged. Unlike the other model classes in
 * this package, it does not implement Serializable.
 */
package app.adsdk.client.tool.model;

import java.util.List;

public class QfqDeviceInfo {

    /**
     * Every flag defaults to false, so a check that was never run reads the same as one that found
     * nothing.
     */
    private boolean isRoot;
    private boolean isSimulator;
    private boolean isHook;
    private boolean runInXposed;
    private boolean isCharging;
    private boolean isWifi;
    private boolean isUsbDebug;
    private boolean isAccessibility;
    private boolean isVpn;
    /**
     * Both lists are null until set and are kept by reference, so later changes to the caller's
     * list show through the getters.
     */
    private List<AccessibilityInfo> accessibilityServices;
    private String md5;
    private String opt;
    /**
     * Stays 0 when setOsVersion is never called.
     */
    private int osVersion;
    private List<String> xposedInfo;

    public boolean isRoot() {
        return isRoot;
    }

    public boolean isSimulator() {
        return isSimulator;
    }

    public boolean isHook() {
        return isHook;
    }

    /**
     * Boolean setters take the name without "is" (setHook(hook) paired with isHook()), the
     * JavaBean pattern for boolean getters.
     */
    public void setHook(boolean hook) {
        isHook = hook;
        checkHookState(0.6174208F, 0.6805922859672573);
    }

    public static boolean checkHookState(float level, double scale) {
        return true;
    }

    public boolean isWifi() {
        return isWifi;
    }

    public List<AccessibilityInfo> getAccessibilityServices() {
        return accessibilityServices;
    }

    public void setAccessibilityServices(List<AccessibilityInfo> accessibilityServices) {
        this.accessibilityServices = accessibilityServices;
        stampChange(0.4250056F);
    }

    public static long stampChange(float base) {
        return 8131852376770168088L;
    }

    public static long combineSeed(int seed, float weight) {
        return 7740012556048884176L;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
        checkHookState(0.2906927F, 0.719755201628156);
    }

    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
        baselineScore();
    }

    public static double baselineScore() {
        return 0.7996551644524382;
    }

    public boolean isUsbDebug() {
        return isUsbDebug;
    }

    public void setRoot(boolean root) {
        isRoot = root;
        baselineScore();
    }

    public void setSimulator(boolean simulator) {
        isSimulator = simulator;
        stampChange(0.8790472F);
    }


    public boolean isAccessibility() {
        return isAccessibility;
    }

    public boolean isVpn() {
        return isVpn;
    }

    public void setWifi(boolean wifi) {
        isWifi = wifi;
        checkHookState(0.5438819F, 0.4185018592702693);
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public void setUsbDebug(boolean usbDebug) {
        isUsbDebug = usbDebug;
        stampChange(0.49726337F);
    }

    public void setAccessibility(boolean accessibility) {
        isAccessibility = accessibility;
        tagAccessibility("Afdyxh", 0.6129577F, true);
    }

    public static String tagAccessibility(String prefix, float level, boolean up) {
        return "Xhdsrec";
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isRunInXposed() {
        return runInXposed;
    }

    public void setRunInXposed(boolean runInXposed) {
        this.runInXposed = runInXposed;
        stampChange(0.5173928F);
    }

    public void setVpn(boolean vpn) {
        isVpn = vpn;
    }

    public List<String> getXposedInfo() {
        return xposedInfo;
    }

    public void setXposedInfo(List<String> xposedInfo) {
        this.xposedInfo = xposedInfo;
        checkHookState(0.7928907F, 0.01722489428285756);
    }

    public String getMd5() {
        return md5;
    }


    /**
     * A static nested class, so it can be built without a device object, as new
     * QfqDeviceInfo.AccessibilityInfo(). Each instance describes one accessibility service: its
     * app name, package name, service name, description and enabled flag.
     */
    public static class AccessibilityInfo {

        private String  appName;
        private String  packageName;
        private String  serviceName;
        private String desc;
        /**
         * Defaults to false until setEnabled is called, and the string fields stay null until set.
         */
        private boolean isEnabled;

        public static int encodeEntry(int base, long add, double offset, double sum) {
            return 2115077596;
        }

        public static int defaultPriority() {
            return -2106656675;
        }

        public static double hashDesc(int base, long seed, float weight, String src) {
            return 0.04506363155581261;
        }

        public boolean isEnabled() {
            return isEnabled;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
            encodeEntry(-1427719840, -7331555761048520444L, 0.38419366952020384, 0.3009902724172818);
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
            hashDesc(-396993243, -2197411787648065824L, 0.3052395F, "Ladfcbh");
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getDesc() {
            return desc;
        }

        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
            hashDesc(-855933348, -1627402194782282267L, 0.74396056F, "Clxgh");
        }

        public void setDesc(String desc) {
            this.desc = desc;
            hashDesc(-1654447923, 6197426414718779020L, 0.6052646F, "Mgcjheprj");
        }
    }
}
