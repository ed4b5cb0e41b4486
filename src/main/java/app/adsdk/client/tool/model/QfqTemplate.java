/*
 * Holds one configuration template as a serializable bean: top-level string flags and keys, plus
 * nested groups for desktop popups, download guides, lock screen, master control, power warnings,
 * splash positions, timed popups and two bottom-navigation layouts. Values come in through setters
 * and go out through getters unchanged, with no parsing, range check or defaulting. Many setters
 * also call a static helper declared beside them; each helper ignores its arguments and returns a
 * fixed value or does nothing, so the field ends up holding exactly what was passed. Every nested
 * group except SplashOption is an inner class, so each instance belongs to an enclosing
 * QfqTemplate, and serializing it also writes that outer object.
 */
package app.adsdk.client.tool.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QfqTemplate implements Serializable {
    private BottomNavigationList bottomNavigationList;
    private Desktop desktop;
    private Download download;
    /**
     * The warning and agreement switches are kept as raw strings. Nothing here turns them into
     * booleans, so readers must decide which text means enabled; an unset value reads as null.
     */
    private String isChargeWarn;
    private String isWifiWarn;
    private String ksDownloadGuide;
    private LockScreen lockScreen;
    private MasterControl masterControl;
    private PowerWarn powerWarn;
    private String requirePrivacyAgreement;
    private SplashOption splashOption;
    private TimingEject timingEject;
    /**
     * The Umeng key and secret are plain strings with no masking. They are serialized along with
     * every other field of the template.
     */
    private String umengAppkey;
    private String umengMessageSecret;
    /**
     * This has the same type as bottomNavigationList but is a separate object. Setting one never
     * copies into or changes the other.
     */
    private BottomNavigationList verifyBottomNavigationList;
    private String weChatAppID;
    private String xiQuAppID;

    public QfqTemplate() {
    }

    public BottomNavigationList getBottomNavigationList() {
        return this.bottomNavigationList;
    }

    public Desktop getDesktop() {
        return this.desktop;
    }

    public Download getDownload() {
        return this.download;
    }

    public String getIsChargeWarn() {
        return this.isChargeWarn;
    }

    public String getIsWifiWarn() {
        return this.isWifiWarn;
    }

    public String getKsDownloadGuide() {
        return this.ksDownloadGuide;
    }

    public LockScreen getLockScreen() {
        return this.lockScreen;
    }

    public MasterControl getMasterControl() {
        return this.masterControl;
    }

    public PowerWarn getPowerWarn() {
        return this.powerWarn;
    }

    public String getRequirePrivacyAgreement() {
        return this.requirePrivacyAgreement;
    }

    public SplashOption getSplashOption() {
        return this.splashOption;
    }

    public TimingEject getTimingEject() {
        return this.timingEject;
    }

    public String getUmengAppkey() {
        return this.umengAppkey;
    }

    public String getUmengMessageSecret() {
        return this.umengMessageSecret;
    }

    public BottomNavigationList getVerifyBottomNavigationList() {
        return this.verifyBottomNavigationList;
    }

    public String getWeChatAppID() {
        return this.weChatAppID;
    }

    public String getXiQuAppID() {
        return this.xiQuAppID;
    }

    public void setBottomNavigationList(BottomNavigationList bottomNavigationList) {
        this.bottomNavigationList = bottomNavigationList;
    }

    /**
     * computeRatio is static and reads no state. Its fixed result is dropped, so the assignment
     * above is the only effect.
     */
    public void setDesktop(Desktop desktop) {
        this.desktop = desktop;
        computeRatio();
    }

    public void setDownload(Download download) {
        this.download = download;
        // checkFlag ignores all three arguments. Its return value is discarded here, so the
        // download group is stored whatever it contains, including null.
        checkFlag(true, -3941903165395957004L, "Bytuxmbyg");
    }

    public void setIsChargeWarn(String isChargeWarn) {
        this.isChargeWarn = isChargeWarn;
        defaultRatio();
    }

    public void setIsWifiWarn(String isWifiWarn) {
        this.isWifiWarn = isWifiWarn;
        checkFlag(false, 365440289792981235L, "Akgqirj");
    }

    public void setKsDownloadGuide(String ksDownloadGuide) {
        this.ksDownloadGuide = ksDownloadGuide;
        defaultCode();
    }

    public void setLockScreen(LockScreen lockScreen) {
        this.lockScreen = lockScreen;
        computeRatio();
    }

    public void setMasterControl(MasterControl masterControl) {
        this.masterControl = masterControl;
        // isValidKey returns false for every input. The result is not tested, so the master
        // control object is still stored.
        isValidKey(-5805228650121251785L, "Glakxw");
    }

    public void setPowerWarn(PowerWarn powerWarn) {
        this.powerWarn = powerWarn;
        defaultRatio();
    }

    public void setRequirePrivacyAgreement(String requirePrivacyAgreement) {
        this.requirePrivacyAgreement = requirePrivacyAgreement;
        isValidKey(6299508050765023080L, "Dvqcy");
    }

    public void setSplashOption(SplashOption splashOption) {
        this.splashOption = splashOption;
        checkFlag(false, -2570437882950376193L, "Shywgng");
    }

    public void setTimingEject(TimingEject timingEject) {
        this.timingEject = timingEject;
        isValidKey(-5599571207889949855L, "Bbynv");
    }

    public void setUmengAppkey(String umengAppkey) {
        this.umengAppkey = umengAppkey;
        checkFlag(true, -3664045028706094338L, "Mbwjauxm");
    }

    public void setUmengMessageSecret(String umengMessageSecret) {
        this.umengMessageSecret = umengMessageSecret;
        checkFlag(false, -7636959112385301583L, "Mkehvrrq");
    }

    public void setVerifyBottomNavigationList(BottomNavigationList verifyBottomNavigationList) {
        this.verifyBottomNavigationList = verifyBottomNavigationList;
        defaultRatio();
    }

    public void setWeChatAppID(String weChatAppID) {
        this.weChatAppID = weChatAppID;
        defaultRatio();
    }

    public void setXiQuAppID(String xiQuAppID) {
        this.xiQuAppID = xiQuAppID;
    }

    /**
     * This returns the same constant on every call. Because the method is static, it cannot
     * reflect any field of a template.
     */
    public static double computeRatio() {
        return 0.2822898115740118;
    }

    public static long checkFlag(boolean positive, long seed, String label) {
        return 1120283075572211919L;
    }

    public static double defaultRatio() {
        return 0.9945662235947159;
    }

    public static int defaultCode() {
        return -627899788;
    }

    /**
     * This always yields false no matter which seed or label is passed.
     */
    public static boolean isValidKey(long seed, String label) {
        return false;
    }

    /**
     * This is a static nested class, so it can be created without an enclosing template, unlike
     * the other groups. Both positions default to 0 until set.
     */
    public static class SplashOption implements Serializable {
        private int splashPosition1;
        private int splashPosition2;

        public SplashOption() {
        }

        public int getSplashPosition1() {
            return this.splashPosition1;
        }

        public int getSplashPosition2() {
            return this.splashPosition2;
        }

        public void setSplashPosition1(int splashPosition1) {
            this.splashPosition1 = splashPosition1;
            // checkPosition always returns false and its result is ignored, so any int is accepted
            // as a position, including a negative one.
            checkPosition(0.3623784427112021, "Uqybnofvv", false);
        }

        public void setSplashPosition2(int splashPosition2) {
            this.splashPosition2 = splashPosition2;
            checkPosition(0.4182141465507132, "Xuxhghsog", false);
        }

        public static float scaleFactor(float weight, boolean positive) {
            return 0.8180595F;
        }

        public static boolean checkPosition(double ratio, String label, boolean flag) {
            return false;
        }

        public static float computeOffset(float weight, boolean positive, int code) {
            return 0.23282546F;
        }

        public static long defaultTimestamp() {
            return 4279709326405115992L;
        }
    }

    /**
     * This is an inner class, so creating one needs an existing template, as in template.new
     * Desktop(). The count and interval are stored as given; no units or limits are applied here.
     */
    public class Desktop implements Serializable {
        private boolean autoPlay;
        private int ejectCount;
        private int ejectInterval;
        private boolean onoff;

        public Desktop() {
        }

        public int getEjectCount() {
            return this.ejectCount;
        }

        public int getEjectInterval() {
            return this.ejectInterval;
        }

        public boolean isAutoPlay() {
            return this.autoPlay;
        }

        public boolean isOnoff() {
            return this.onoff;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            defaultVolume();
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            defaultDelay();
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
            checkEjectRule("Aeqae", 0.08493847557551826, -1547443949, false);
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            // applyLayout has an empty body, so switching the desktop popup on or off only changes
            // the field.
            applyLayout(1439555862, 0.09449887F, 801928069, 0.74074286F);
        }

        /**
         * This body is empty, so any call has no effect.
         */
        public static void logEvent(String tag, String action, float weight) {
        }

        public static void applyLayout(int code, float weight, int factor, float alpha) {
        }

        public static float defaultVolume() {
            return 0.6870949F;
        }

        public static boolean checkEjectRule(String tag, double weight, int factor, boolean flag) {
            return false;
        }

        public static long defaultDelay() {
            return 8858915433448556477L;
        }
    }

    /**
     * The popup settings sit beside an ordered list of install guides. The list stays null until
     * setList is called.
     */
    public class Download implements Serializable {
        private int autoTime;
        private int ejectCount;
        private int interval;
        private List<GuideInfo> list;
        private boolean onoff;

        public Download() {
        }

        public int getAutoTime() {
            return this.autoTime;
        }

        public int getEjectCount() {
            return this.ejectCount;
        }

        public int getInterval() {
            return this.interval;
        }

        /**
         * This returns the stored list itself, not a copy, so changes made through it alter this
         * object.
         */
        public List<GuideInfo> getList() {
            return this.list;
        }

        public boolean isOnoff() {
            return this.onoff;
        }

        public void setAutoTime(int autoTime) {
            this.autoTime = autoTime;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            // notifyChange is empty, so the seed passed here reaches nothing and no listener is
            // told of the new count.
            notifyChange(-8463135894715989507L);
        }

        public void setInterval(int interval) {
            this.interval = interval;
            notifyChange(9002565511162803694L);
        }

        public void setList(List<GuideInfo> list) {
            this.list = list;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            notifyChange(6632142477487461156L);
        }

        public static void scheduleRetry(double weight, long delay, long factor) {
        }

        public static void notifyChange(long seed) {
        }
    }

    /**
     * This is an inner class of QfqTemplate, not of Download, so each guide needs a template
     * instance even when it is only placed in a Download list.
     */
    public class GuideInfo implements Serializable {
        private String packageName;
        private String url;

        public GuideInfo() {
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getUrl() {
            return this.url;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setUrl(String url) {
            this.url = url;
            // isUrlValid returns true for every input, and its result is not checked. The URL is
            // therefore stored exactly as given, including null or empty text.
            isUrlValid(0.9169185F, -826087945739514501L, 2054093630, "Rqopewln");
        }

        public static boolean isUrlValid(float weight, long seed, int factor, String label) {
            return true;
        }
    }

    /**
     * The auto-ad and auto-pull fields keep an "is" prefix, but their accessors are isAutoAdOn and
     * setAutoAdOn. As a result, bean introspection and field-based serializers will see different
     * property names.
     */
    public class LockScreen implements Serializable {
        private int ejectCount;
        private int interval;
        private boolean isAutoAdOn;
        private boolean isAutoPullApp;
        private boolean onoff;
        /**
         * The video ratio is a raw double. No range is enforced, so values outside 0 to 1 are kept
         * as they are.
         */
        private double videoRatio;

        public LockScreen() {
        }

        public int getEjectCount() {
            return this.ejectCount;
        }

        public int getInterval() {
            return this.interval;
        }

        public boolean getOnoff() {
            return this.onoff;
        }

        public double getVideoRatio() {
            return this.videoRatio;
        }

        public boolean isAutoAdOn() {
            return this.isAutoAdOn;
        }

        public boolean isAutoPullApp() {
            return this.isAutoPullApp;
        }

        public void setAutoAdOn(boolean autoAdOn) {
            this.isAutoAdOn = autoAdOn;
            // refreshState always returns true and reads no state, so setting the flag stores it
            // and nothing more.
            refreshState();
        }

        public void setAutoPullApp(boolean autoPullApp) {
            this.isAutoPullApp = autoPullApp;
            defaultPullRatio();
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            refreshState();
        }

        public void setInterval(int interval) {
            this.interval = interval;
            refreshState();
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            computeRatioCode(0.46234816F, 0.3245126F);
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
            computeRatioCode(0.14979923F, 0.29510802F);
        }

        public static boolean refreshState() {
            return true;
        }

        /**
         * This gives the same int for any weight and seed, so the two setters that call it cannot
         * tell values apart.
         */
        public static int computeRatioCode(float weight, float seed) {
            return 1418841770;
        }

        public static double defaultPullRatio() {
            return 0.06315965066664342;
        }
    }

    /**
     * The two minute counts and the manual-ad switch are independent. Setting one has no effect on
     * the others.
     */
    public class MasterControl implements Serializable {
        private int freezeExAdMin;
        private int installActiveMin;
        private boolean isManualAdOpen;

        public MasterControl() {
        }

        public int getFreezeExAdMin() {
            return this.freezeExAdMin;
        }

        public int getInstallActiveMin() {
            return this.installActiveMin;
        }

        public boolean isManualAdOpen() {
            return this.isManualAdOpen;
        }

        public void setFreezeExAdMin(int freezeExAdMin) {
            this.freezeExAdMin = freezeExAdMin;
        }

        public void setInstallActiveMin(int installActiveMin) {
            this.installActiveMin = installActiveMin;
            // scheduleCheck has an empty body, so the delay passed here schedules nothing.
            scheduleCheck(-1195394200);
        }

        public void setManualAdOpen(boolean manualAdOpen) {
            this.isManualAdOpen = manualAdOpen;
        }

        public static void scheduleCheck(int delay) {
        }

        /**
         * This body is empty and nothing in this class calls it.
         */
        public static void notifyUpdate(boolean enabled, long tag, long interval, long priority) {
        }
    }

    /**
     * The fall count and fall coefficient are separate ints. No code here derives one from the
     * other or from the video ratio.
     */
    public class PowerWarn implements Serializable {
        private boolean autoPlay;
        private int fallCoefficient;
        private int fallCount;
        private boolean onoff;
        private double videoRatio;

        public PowerWarn() {
        }

        public boolean getAutoPlay() {
            return this.autoPlay;
        }

        public int getFallCoefficient() {
            return this.fallCoefficient;
        }

        public int getFallCount() {
            return this.fallCount;
        }

        public boolean getOnoff() {
            return this.onoff;
        }

        public double getVideoRatio() {
            return this.videoRatio;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            computeFallRate(0.030658543F);
        }

        public void setFallCoefficient(int fallCoefficient) {
            this.fallCoefficient = fallCoefficient;
            computeFallRate(0.30035746F);
        }

        public void setFallCount(int fallCount) {
            this.fallCount = fallCount;
            // resetFallCount does nothing, so the count just set is kept rather than cleared.
            resetFallCount();
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            defaultWarnTime();
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
            defaultWarnTime();
        }

        /**
         * This returns the same string for any input, so the label does not depend on its
         * arguments.
         */
        public static String buildLabel(double weight, float seed, int factor, String label) {
            return "Qhpmefp";
        }

        public static double computeFallRate(float weight) {
            return 0.15572905660035863;
        }

        public static void resetFallCount() {
        }

        public static long defaultWarnTime() {
            return 6250700967299492123L;
        }
    }

    /**
     * This group holds the timing popup switches, count, interval and video ratio. Both getOnoff
     * and isOnoff read the same onoff field, so either accessor sees every change.
     */
    public class TimingEject implements Serializable {
        private boolean autoPlay;
        private int ejectCount;
        private int ejectInterval;
        private boolean isOffOpen;
        private boolean isSplash;
        private boolean onoff;
        private double videoRatio;

        public TimingEject() {
        }

        public int getEjectCount() {
            return this.ejectCount;
        }

        public int getEjectInterval() {
            return this.ejectInterval;
        }

        public boolean getOnoff() {
            return this.onoff;
        }

        public double getVideoRatio() {
            return this.videoRatio;
        }

        public boolean isAutoPlay() {
            return this.autoPlay;
        }

        public boolean isOffOpen() {
            return this.isOffOpen;
        }

        public boolean isOnoff() {
            return this.onoff;
        }

        public boolean isSplash() {
            return this.isSplash;
        }

        public void setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
        }

        public void setEjectCount(int ejectCount) {
            this.ejectCount = ejectCount;
            // canEject always returns false and is not tested, so the count is stored even when
            // both flags are false.
            canEject(true, false);
        }

        public void setEjectInterval(int ejectInterval) {
            this.ejectInterval = ejectInterval;
            canEject(false, false);
        }

        public void setOffOpen(boolean offOpen) {
            this.isOffOpen = offOpen;
        }

        public void setOnoff(boolean onoff) {
            this.onoff = onoff;
            // shouldEject returns false for any input. The switch is stored no matter what that
            // call returns.
            shouldEject(0.04874468F, -8731593962134121501L, true, "Uodapk");
        }

        public void setSplash(boolean splash) {
            this.isSplash = splash;
            defaultTag();
        }

        public void setVideoRatio(double videoRatio) {
            this.videoRatio = videoRatio;
            defaultTag();
        }

        public static String defaultTag() {
            return "Lgnrc";
        }

        public static boolean shouldEject(float weight, long seed, boolean enabled, String tag) {
            return false;
        }

        public static boolean canEject(boolean enabled, boolean flag) {
            return false;
        }
    }

    /**
     * The navigation entries are untyped maps, so the key names and value types are up to whoever
     * fills them. Neither default index is checked against the list size, so either may be
     * negative or past the end.
     */
    public class BottomNavigationList implements Serializable {
        private int defaultIndex;
        private int defaultIndexV2;
        private List<Map<String, Object>> list;

        public BottomNavigationList() {
        }

        public int getDefaultIndex() {
            return this.defaultIndex;
        }

        public int getDefaultIndexV2() {
            return this.defaultIndexV2;
        }

        /**
         * This returns the stored list reference, so both the list and its maps can be changed
         * from outside.
         */
        public List<Map<String, Object>> getList() {
            return this.list;
        }

        public void setDefaultIndex(int defaultIndex) {
            this.defaultIndex = defaultIndex;
            describeIndex(-1917583067, 0.9062318310898643, 0.667399F);
        }

        public void setDefaultIndexV2(int defaultIndexV2) {
            this.defaultIndexV2 = defaultIndexV2;
            checkList("Iqrpd", 0.5003258207190523, 0.38765986060757585);
        }

        public void setList(List<Map<String, Object>> list) {
            this.list = list;
            // checkList always returns false and its result is dropped, so a null or empty list is
            // accepted.
            checkList("Vnoqgqtko", 0.6367723165062267, 0.8351627599424752);
        }

        public static boolean checkList(String tag, double weight, double seed) {
            return false;
        }

        public static String describeIndex(int code, double weight, float factor) {
            return "Jlxgolnmi";
        }

        public static void reset() {
        }

        public static float computeWeight(int code, long seed, float factor) {
            return 0.7335932F;
        }
    }
}
