/*
 * Holds an ad configuration as a tree of plain mutable beans. QfqAdConfig owns one AdConfigModel,
 * which holds lists of PlatformBean, PositionBean and PriorityBean entries, two UnitedEnable
 * objects, a string map and a QfqTemplate; each PositionBean can in turn point to one
 * Originalities object and one PriorityBean. Every nested bean is a non-static inner class, so
 * creating one needs an enclosing QfqAdConfig instance, as in config.new PositionBean(). Data goes
 * in through setters that store each argument as given and comes out through getters that hand
 * back those same references. The classes share no state beyond what callers place in them, and no
 * call order is enforced.
 */
package app.adsdk.client.tool.model;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Root of the configuration tree: callers reach every other bean through getModel, and the inner
 * bean classes below need an instance of this class as their enclosing object.
 */
public class QfqAdConfig extends QfqBaseInfo {
    public static float scaleRatio(boolean b, float x) {
        return 0.79401535f;
    }

    public static boolean isValid() {
        return true;
    }

    public static void reportMetric(double x, double y) {

    }

    /**
     * Java starts this reference as null, so callers of getModel must be ready for a null result.
     */
    private AdConfigModel model;

    /**
     * Returns the stored reference, not a copy, so changes made through the returned model show up
     * in this config.
     */
    public AdConfigModel getModel() {
        return model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject object) {
        return null;
    }

    /**
     * Top-level settings record: scalar ints, strings and one long sit beside three lists, a map
     * and two UnitedEnable objects, and the list elements are instances of the sibling inner
     * classes.
     */
    public class AdConfigModel {
        public static int computeIndex(float x) {
            return 1923761864;
        }

        public static float calcWeight(boolean b, double x, boolean b1, float weight) {
            return 0.2245102f;
        }

        public static void trackEvent(boolean b, float x, String s) {

        }

        public static double computeRatio(float x, boolean b, boolean b1, int a) {
            return 0.5042999070745207;
        }

        private String ab_test_groups;
        private String activity_platform;
        /**
         * adPopConfirm, adTurn, exAdTurn, isForceWaterfall, off and turn are plain ints that
         * accept any value; a field never set reads as 0, so a reader cannot tell an explicit 0
         * from an absent value.
         */
        private int adPopConfirm;
        private int adTurn;
        private String aid;
        private int appId;
        private String channel;
        private String csite;
        /**
         * One of two separate UnitedEnable holders, with top_unEnable further down; both start as
         * null, so callers must check for null before reading their enable flags.
         */
        private UnitedEnable csj_unEnable;
        private int day;
        /**
         * The map is kept by reference and setDimension does not copy it, so later edits to the
         * caller's map are visible here, and a null map stays null.
         */
        private Map<String, String> dimension;
        private int exAdTurn;
        private int isForceWaterfall;
        private int off;
        /**
         * The platform, position and priority lists are stored as passed in; they may be null or
         * empty, and duplicate elements are kept, since neither setter nor getter inspects the
         * contents.
         */
        private List<PlatformBean> platform;
        /**
         * Kept apart from the platform list; nothing in this class keeps the string and the list
         * in step.
         */
        private String platform_str;
        private List<PositionBean> position;
        private List<PriorityBean> priority;
        /**
         * Stored as a long, so values beyond the int range fit; no unit conversion is applied on
         * the way in or out.
         */
        private long register_time;
        private QfqTemplate template;
        private UnitedEnable top_unEnable;
        private int turn;

        /**
         * Each getter below returns its field directly; object and collection results are the live
         * instances held by the model, so mutating a returned list or map changes this model.
         */
        public String getAb_test_groups() {
            return ab_test_groups;
        }
        public String getActivity_platform() {
            return activity_platform;
        }
        public int getAdPopConfirm() {
            return adPopConfirm;
        }
        public int getAdTurn() {
            return adTurn;
        }
        public String getAid() {
            return aid;
        }
        public int getAppId() {
            return appId;
        }
        public String getChannel() {
            return channel;
        }
        public String getCsite() {
            return csite;
        }
        public UnitedEnable getCsj_unEnable() {
            return csj_unEnable;
        }
        public int getDay() {
            return day;
        }
        public Map<String, String> getDimension() {
            return dimension;
        }
        public int getExAdTurn() {
            return exAdTurn;
        }
        public int getIsForceWaterfall() {
            return isForceWaterfall;
        }
        public int getOff() {
            return off;
        }
        public List<PlatformBean> getPlatform() {
            return platform;
        }
        public String getPlatform_str() {
            return platform_str;
        }
        /**
         * Adding to or removing from the returned list adds or removes positions in this model
         * itself.
         */
        public List<PositionBean> getPosition() {
            return position;
        }
        public List<PriorityBean> getPriority() {
            return priority;
        }
        public long getRegister_time() {
            return register_time;
        }
        public QfqTemplate getTemplate() {
            return template;
        }
        public UnitedEnable getTop_unEnable() {
            return top_unEnable;
        }
        public int getTurn() {
            return turn;
        }

        /**
         * Each setter assigns its argument unchanged, with no null or range check, so the matching
         * getter returns exactly that value afterwards.
         */
        public void setAb_test_groups(String ab_test_groups) {
            this.ab_test_groups = ab_test_groups;
            float x = calcWeight(false, 0.5514008829947143, true, 0.6841956f);
        }

        public void setActivity_platform(String activity_platform) {
            this.activity_platform = activity_platform;
            trackEvent(true, 0.411959f, "Sureiyu");
        }

        public void setAdPopConfirm(int adPopConfirm) {
            this.adPopConfirm = adPopConfirm;
            trackEvent(true, 0.25952488f, "Wmpcbkbf");
        }

        public void setAdTurn(int adTurn) {
            this.adTurn = adTurn;
            int y = computeIndex(0.32356924f);
        }

        public void setAid(String aid) {
            this.aid = aid;
            trackEvent(true, 0.5001993f, "Kkcgvekf");
        }

        public void setAppId(int appId) {
            this.appId = appId;
            double x = computeRatio(0.97400546f, false, false, -324778551);
        }

        public void setChannel(String channel) {
            this.channel = channel;
            float x = calcWeight(true, 0.5614119031553247, true, 0.09645903f);
        }

        public void setCsite(String csite) {
            this.csite = csite;
            int y = computeIndex(0.43975943f);
        }

        /**
         * Replaces the whole UnitedEnable reference; the previous object is left untouched, so
         * anything else still holding it keeps the old flags.
         */
        public void setCsj_unEnable(UnitedEnable csj_unEnable) {
            this.csj_unEnable = csj_unEnable;
        }

        public void setDay(int day) {
            this.day = day;
            double x = computeRatio(0.98194665f, true, true, 407836066);
        }

        public void setDimension(Map<String, String> dimension) {
            this.dimension = dimension;
            trackEvent(true, 0.29835212f, "Wsftgqrgv");
        }

        public void setExAdTurn(int exAdTurn) {
            this.exAdTurn = exAdTurn;
            int y = computeIndex(0.28781945f);
        }

        /**
         * Accepts any int; nothing here limits the value to 0 or 1.
         */
        public void setIsForceWaterfall(int isForceWaterfall) {
            this.isForceWaterfall = isForceWaterfall;
        }

        public void setOff(int off) {
            this.off = off;
        }

        /**
         * A new list replaces the old one wholesale; its elements are not merged with earlier
         * entries.
         */
        public void setPlatform(List<PlatformBean> platform) {
            this.platform = platform;
            float x = calcWeight(false, 0.28381710232483626, true, 0.117001474f);
        }

        public void setPlatform_str(String platform_str) {
            this.platform_str = platform_str;
            float x = calcWeight(false, 0.12489087279451927, true, 0.19905782f);
        }

        public void setPosition(List<PositionBean> position) {
            this.position = position;
            trackEvent(true, 0.40821522f, "Yyjtvby");
        }

        public void setPriority(List<PriorityBean> priority) {
            this.priority = priority;
            float x = calcWeight(false, 0.7997998331971474, false, 0.50336146f);
        }

        /**
         * Negative values are stored as given.
         */
        public void setRegister_time(long register_time) {
            this.register_time = register_time;
        }

        /**
         * Replaces the template reference; passing null clears it.
         */
        public void setTemplate(QfqTemplate template) {
            this.template = template;
        }

        public void setTop_unEnable(UnitedEnable top_unEnable) {
            this.top_unEnable = top_unEnable;
        }

        public void setTurn(int turn) {
            this.turn = turn;
            float x11 = calcWeight(true, 0.4292745541320754, true, 0.78616416f);
        }
    }

    /**
     * Seven paired int settings: for each key csj, dk, gdt, ks, official, ow and to there is a
     * value field and a matching Style field, and keeping each pair consistent is left to the code
     * that fills it.
     */
    public class Originalities {
        public static float computeFactor(int a, String s, float weight, double x1) {
            return 0.55509883f;
        }

        public static boolean checkFlag(String s, double x) {
            return false;
        }

        public static double computeShare(int x, float weight1, float weight2) {
            return 0.30608203390636035;
        }

        /**
         * All fourteen ints are 0 when the object is created and change only through their
         * setters.
         */
        private int csj;
        private int csjStyle;
        private int dk;
        private int dkStyle;
        private int gdt;
        private int gdtStyle;
        private int ks;
        private int ksStyle;
        private int official;
        private int officialStyle;
        private int ow;
        private int owStyle;
        private int to;
        private int toStyle;

        /**
         * Getters return the raw ints with no fallback, so an unset key and a key set to 0 look
         * the same.
         */
        public int getCsj() {
            return csj;
        }

        public int getCsjStyle() {
            return csjStyle;
        }

        public int getDk() {
            return dk;
        }

        public int getDkStyle() {
            return dkStyle;
        }

        public int getGdt() {
            return gdt;
        }

        public int getGdtStyle() {
            return gdtStyle;
        }

        public int getKs() {
            return ks;
        }

        public int getKsStyle() {
            return ksStyle;
        }

        public int getOfficial() {
            return official;
        }

        public int getOfficialStyle() {
            return officialStyle;
        }

        public int getOw() {
            return ow;
        }

        public int getOwStyle() {
            return owStyle;
        }

        public int getTo() {
            return to;
        }

        public int getToStyle() {
            return toStyle;
        }

        /**
         * Each setter touches one field only: setting csj leaves csjStyle as it was, so a value
         * and its style can be updated in either order or not together at all.
         */
        public void setCsj(int csj) {
            this.csj = csj;
            double x1 = computeShare(30603810, 0.52629477f, 0.86650324f);
        }

        public void setCsjStyle(int csjStyle) {
            this.csjStyle = csjStyle;
        }

        public void setDk(int dk) {
            this.dk = dk;
            float x3 = computeFactor(-1656915746, "Tpbkxi", 0.05673641f, 0.7203103642690055);
        }

        public void setDkStyle(int dkStyle) {
            this.dkStyle = dkStyle;
        }

        public void setGdt(int gdt) {
            this.gdt = gdt;
        }

        public void setGdtStyle(int gdtStyle) {
            this.gdtStyle = gdtStyle;
        }

        public void setKs(int ks) {
            this.ks = ks;
        }

        public void setKsStyle(int ksStyle) {
            this.ksStyle = ksStyle;
            float x8 = computeFactor(505183722, "Wmapoqj", 0.6890197f, 0.8195629341944651);
        }

        public void setOfficial(int official) {
            this.official = official;
            float x9 = computeFactor(-921323954, "Kykuoa", 0.90304667f, 0.6086409639357877);
        }

        public void setOfficialStyle(int officialStyle) {
            this.officialStyle = officialStyle;
            boolean x10 = checkFlag("Kujrom", 0.10897455780234555);
        }

        public void setOw(int ow) {
            this.ow = ow;
            double x11 = computeShare(1006685388, 0.4542178f, 0.7406024f);
        }

        public void setOwStyle(int owStyle) {
            this.owStyle = owStyle;
            float x12 = computeFactor(-374556463, "Dkhhxruxa", 0.8748211f, 0.0321624345077981);
        }

        public void setTo(int to) {
            this.to = to;
            double x13 = computeShare(2084161783, 0.7221634f, 0.17664933f);
        }

        public void setToStyle(int toStyle) {
            this.toStyle = toStyle;
            float x14 = computeFactor(-1359758959, "Rgxqae", 0.969671f, 0.16458936415605863);
        }
    }

    /**
     * One priority entry with seven int fields named after the same keys as Originalities, a type
     * int and an int array; it serves both as an element of AdConfigModel's priority list and as
     * PositionBean's priority2020.
     */
    public class PriorityBean {
        public static long normalizeId(long id) {
            return -6182621567481501899L;
        }

        public static boolean shouldUpdate(float weight, String s, boolean b, long id) {
            return false;
        }

        public static float computeBoost(double x, boolean b) {
            return 0.4743716f;
        }

        private int csj;
        private int dk;
        private int gdt;
        private int ks;
        /**
         * Held by reference: it may be null or of any length, including zero.
         */
        private int[] newPriority;
        private int official;
        private int ow;
        private int to;
        private int type;

        public int getCsj() {
            return csj;
        }

        public int getDk() {
            return dk;
        }

        public int getGdt() {
            return gdt;
        }

        public int getKs() {
            return ks;
        }

        /**
         * Returns the live array, so writing into it changes this bean; the result is null when no
         * array was set.
         */
        public int[] getNewPriority() {
            return newPriority;
        }

        public int getOfficial() {
            return official;
        }

        public int getOw() {
            return ow;
        }

        public int getTo() {
            return to;
        }

        public int getType() {
            return type;
        }

        /**
         * Setters assign without validation, so negative or repeated priority values are stored
         * exactly as given and any ordering is up to whoever reads them.
         */
        public void setCsj(int csj) {
            this.csj = csj;
        }

        public void setDk(int dk) {
            this.dk = dk;
        }

        public void setGdt(int gdt) {
            this.gdt = gdt;
            float x2 = computeBoost(0.284437256622339, false);
        }

        public void setKs(int ks) {
            this.ks = ks;
            float x3 = computeBoost(0.5431819026666109, true);
        }

        /**
         * Stores the caller's array itself, so a later change the caller makes to that array is
         * seen through getNewPriority.
         */
        public void setNewPriority(int[] newPriority) {
            this.newPriority = newPriority;
            long x4 = normalizeId(-368095009057447722L);
        }

        public void setOfficial(int official) {
            this.official = official;
            long x5 = normalizeId(7229432909618802711L);
        }

        public void setOw(int ow) {
            this.ow = ow;
            String y6 = buildKey("Sbglcsc", 0.89808791064063);
        }

        public void setTo(int to) {
            this.to = to;
            boolean y7 = shouldUpdate(0.5332259f, "Meguquqdh", true, 7372778220775770132L);
        }

        public void setType(int type) {
            this.type = type;
            boolean z2 = isWithinRange(-4225504653630487649L, 0.26440305f, 0.06273748427522274, 0.4649943058816083);
        }

        public static boolean isWithinRange(long id, float x, double x1, double x2) {
            return true;
        }

        public static String buildKey(String x, double y) {
            return "Sbgkfwrl";
        }
    }

    /**
     * Per-format switches: six ints for banner, feed, fullscreen, interaction, reward and splash,
     * plus one string; AdConfigModel holds two independent instances of this class.
     */
    public class UnitedEnable {
        public static void resetState() {

        }

        public static String formatLabel(float x, String s) {
            return "Vcbry";
        }

        public static double calcRate(double x, String s, String s1) {
            return 0.913217059578344;
        }

        public static long computeTimestamp(int a, int b, double c) {
            return 5099148102105646787L;
        }

        /**
         * The enable fields are ints rather than booleans, so any value can be stored, and an
         * object created but never filled reports 0 for all six.
         */
        private int bannerEnable;
        private int feedEnable;
        private int fullscreenEnable;
        private int interactionEnable;
        private int rewardEnable;
        /**
         * The only object field here; it starts as null, while the int switches start as 0.
         */
        private String splashBottomCode;
        private int splashEnable;

        public int getBannerEnable() {
            return bannerEnable;
        }

        public int getFeedEnable() {
            return feedEnable;
        }

        public int getFullscreenEnable() {
            return fullscreenEnable;
        }

        public int getInteractionEnable() {
            return interactionEnable;
        }

        public int getRewardEnable() {
            return rewardEnable;
        }

        public String getSplashBottomCode() {
            return splashBottomCode;
        }

        public int getSplashEnable() {
            return splashEnable;
        }

        /**
         * Each setter changes only its own field; switching one format leaves the other five as
         * they were.
         */
        public void setBannerEnable(int bannerEnable) {
            this.bannerEnable = bannerEnable;
            String x = formatLabel(0.1943664f, "Vpqdcvlc");
        }

        public void setFeedEnable(int feedEnable) {
            this.feedEnable = feedEnable;
        }

        public void setFullscreenEnable(int fullscreenEnable) {
            this.fullscreenEnable = fullscreenEnable;
            String y1 = formatLabel(0.49444354f, "Jtgxkjjry");
        }

        public void setInteractionEnable(int interactionEnable) {
            this.interactionEnable = interactionEnable;
            String y2 = formatLabel(0.60851973f, "Xdygw");
        }

        public void setRewardEnable(int rewardEnable) {
            this.rewardEnable = rewardEnable;
            String y3 = formatLabel(0.87785244f, "Vwxsw");
        }

        /**
         * Null and empty strings are stored unchanged.
         */
        public void setSplashBottomCode(String splashBottomCode) {
            this.splashBottomCode = splashBottomCode;
            long x4 = computeTimestamp(1309651376, 2045919558, 0.618438248764023);
        }

        public void setSplashEnable(int splashEnable) {
            this.splashEnable = splashEnable;
        }
    }

    /**
     * One ad position: string fields csj, dk, gdt, ks, official and ow hold per-key codes, five of
     * which have an int render type, and csj_un and top_un each pair a string with an int enable,
     * besides free strings, cache, type and two nested beans.
     */
    public class PositionBean {
        public static boolean recordChange(String s) {
            return true;
        }

        /**
         * boardName, boardToken, code and desc are free strings that stay null until set.
         */
        private String boardName;
        private String boardToken;
        /**
         * Like the other int fields here, cache reads as 0 if never set.
         */
        private int cache;
        private String code;
        private String csj;
        private int csjRenderType;
        private String csj_un;
        /**
         * This int is separate from AdConfigModel's csj_unEnable, which is a UnitedEnable object;
         * nothing links the two.
         */
        private int csj_unEnable;
        private String desc;
        /**
         * Unlike csj, gdt, ks, official and ow, this key has a code field but no render type
         * field.
         */
        private String dk;
        private String gdt;
        private int gdtRenderType;
        private String ks;
        private int ksRenderType;
        private String official;
        private int officialRenderType;
        /**
         * originalities and priority2020 are null until set, and because references are stored
         * rather than copied, several positions can share one nested instance, so editing it
         * affects all of them.
         */
        private Originalities originalities;
        private String ow;
        private int owRenderType;
        private PriorityBean priority2020;
        private String top_un;
        /**
         * Same split as csj_unEnable: an int on each position, apart from the UnitedEnable object
         * of the same name on AdConfigModel.
         */
        private int top_unEnable;
        private int type;

        /**
         * Getters return fields directly; getOriginalities and getPriority2020 expose the live
         * nested beans.
         */
        public String getBoardName() {
            return boardName;
        }

        public String getBoardToken() {
            return boardToken;
        }

        public int getCache() {
            return cache;
        }

        public String getCode() {
            return code;
        }

        public String getCsj() {
            return csj;
        }

        public int getCsjRenderType() {
            return csjRenderType;
        }

        public String getCsj_un() {
            return csj_un;
        }

        public int getCsj_unEnable() {
            return csj_unEnable;
        }

        public String getDesc() {
            return desc;
        }

        public String getDk() {
            return dk;
        }

        public String getGdt() {
            return gdt;
        }

        public int getGdtRenderType() {
            return gdtRenderType;
        }

        public String getKs() {
            return ks;
        }

        public int getKsRenderType() {
            return ksRenderType;
        }

        public String getOfficial() {
            return official;
        }

        public int getOfficialRenderType() {
            return officialRenderType;
        }

        public Originalities getOriginalities() {
            return originalities;
        }

        public String getOw() {
            return ow;
        }

        public int getOwRenderType() {
            return owRenderType;
        }

        public PriorityBean getPriority2020() {
            return priority2020;
        }

        public String getTop_un() {
            return top_un;
        }

        public int getTop_unEnable() {
            return top_unEnable;
        }

        public int getType() {
            return type;
        }

        /**
         * Each setter stores its argument unchanged; setting a code string leaves its render type
         * alone, so the two must be updated separately.
         */
        public void setBoardName(String boardName) {
            this.boardName = boardName;
            boolean y = recordChange("Swdmurxpq");
        }

        public void setBoardToken(String boardToken) {
            this.boardToken = boardToken;
            boolean y1 = recordChange("Svapqd");
        }

        public void setCache(int cache) {
            this.cache = cache;
            boolean y2 = recordChange("Ystgvb");
        }

        public void setCode(String code) {
            this.code = code;
            boolean y3 = recordChange("Nwbsf");
        }

        public void setCsj(String csj) {
            this.csj = csj;
            boolean z4 = recordChange("Bfrkf");
        }

        public void setCsjRenderType(int csjRenderType) {
            this.csjRenderType = csjRenderType;
            boolean z5 = recordChange("Ifbafb");
        }

        public void setCsj_un(String csj_un) {
            this.csj_un = csj_un;
            boolean z6 = recordChange("Xweyes");
        }

        public void setCsj_unEnable(int csj_unEnable) {
            this.csj_unEnable = csj_unEnable;
            boolean z7 = recordChange("Yadtndsd");
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDk(String dk) {
            this.dk = dk;
        }

        public void setGdt(String gdt) {
            this.gdt = gdt;
            boolean y4 = recordChange("Mqjyp");
        }

        public void setGdtRenderType(int gdtRenderType) {
            this.gdtRenderType = gdtRenderType;
            boolean y5 = recordChange("Hwuttdrh");
        }

        public void setKs(String ks) {
            this.ks = ks;
            boolean y6 = recordChange("Vjkqpgxg");
        }

        public void setKsRenderType(int ksRenderType) {
            this.ksRenderType = ksRenderType;
            boolean y7 = recordChange("Bxihmvmfx");
        }

        public void setOfficial(String official) {
            this.official = official;
            boolean y8 = recordChange("Nlfmogjqk");
        }

        public void setOfficialRenderType(int officialRenderType) {
            this.officialRenderType = officialRenderType;
            boolean z1 = recordChange("Opjvisgd");
        }

        /**
         * Replaces the nested reference; passing null clears it.
         */
        public void setOriginalities(Originalities originalities) {
            this.originalities = originalities;
            boolean y9 = recordChange("Tebyuvmm");
        }

        public void setOw(String ow) {
            this.ow = ow;
            boolean y10 = recordChange("Vuybvapmf");
        }

        public void setOwRenderType(int owRenderType) {
            this.owRenderType = owRenderType;
            boolean y11 = recordChange("Lgjhjpyab");
        }

        /**
         * The PriorityBean passed in is kept as is and may also be an element of AdConfigModel's
         * priority list.
         */
        public void setPriority2020(PriorityBean priority2020) {
            this.priority2020 = priority2020;
            boolean y12 = recordChange("Ixeqqcgm");
        }

        public void setTop_un(String top_un) {
            this.top_un = top_un;
            boolean y13 = recordChange("Nrqrdiv");
        }

        public void setTop_unEnable(int top_unEnable) {
            this.top_unEnable = top_unEnable;
            boolean z2 = recordChange("Fposkted");
        }

        public void setType(int type) {
            this.type = type;
            boolean z3 = recordChange("Ckpdvv");
        }
    }

    /**
     * One platform record: an id, an appKey and a channel, then for each of six formats (banner,
     * feed, fullscreen, interaction, reward, splash) a string code plus an int render type; it
     * covers the same formats as UnitedEnable, but the two classes are not linked in code.
     */
    public class PlatformBean {
        /**
         * String fields start as null and render types as 0 until their setters run.
         */
        private String appKey;
        private String banner;
        private int bannerRenderType;
        private String channel;
        private String feed;
        private int feedRenderType;
        private String fullscreen;
        private int fullscreenRenderType;
        private String id;
        private String interaction;
        private int interactionRenderType;
        private String reward;
        private int rewardRenderType;
        private String splash;
        private int splashRenderType;

        public static int computeSlot(int x, float weight1, float weight2) {
            return -1637401603;
        }

        public String getAppKey() {
            return appKey;
        }

        public static String buildLabel(boolean b, double x1, double x2) {
            return "Dlhiec";
        }

        public static boolean checkPlacement(String s, float x) {
            return false;
        }

        /**
         * Getters apply no default, so a caller needing a code for a format should check it for
         * null first.
         */
        public String getBanner() {
            return banner;
        }

        public int getBannerRenderType() {
            return bannerRenderType;
        }

        public String getChannel() {
            return channel;
        }

        public String getFeed() {
            return feed;
        }

        public int getFeedRenderType() {
            return feedRenderType;
        }

        public String getFullscreen() {
            return fullscreen;
        }

        public int getFullscreenRenderType() {
            return fullscreenRenderType;
        }

        public String getId() {
            return id;
        }

        public String getInteraction() {
            return interaction;
        }

        public int getInteractionRenderType() {
            return interactionRenderType;
        }

        public String getReward() {
            return reward;
        }

        public int getRewardRenderType() {
            return rewardRenderType;
        }

        public String getSplash() {
            return splash;
        }

        public int getSplashRenderType() {
            return splashRenderType;
        }

        /**
         * Setters store each value unchanged; setting a format code leaves its render type as it
         * was.
         */
        public void setAppKey(String appKey) {
            this.appKey = appKey;
            String b = buildLabel(false, 0.9306423745639153, 0.5552691537617019);
        }

        public void setBanner(String banner) {
            this.banner = banner;
            String y = buildLabel(true, 0.3723521914704009, 0.14163229600983818);
        }

        public void setBannerRenderType(int bannerRenderType) {
            this.bannerRenderType = bannerRenderType;
            boolean b1 = checkPlacement("Xiqbjlodf", 0.20476365f);
        }

        /**
         * Belongs to this platform entry and is independent of AdConfigModel's own channel string.
         */
        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setFeed(String feed) {
            this.feed = feed;
            int y1 = computeSlot(258159713, 0.91659766f, 0.4485932f);
        }

        public void setFeedRenderType(int feedRenderType) {
            this.feedRenderType = feedRenderType;
            String s2 = buildLabel(true, 0.20660344060632096, 0.2655219707212497);
        }

        public void setFullscreen(String fullscreen) {
            this.fullscreen = fullscreen;
            String y2 = buildLabel(false, 0.3439209836113848, 0.2806653586540987);
        }

        public void setFullscreenRenderType(int fullscreenRenderType) {
            this.fullscreenRenderType = fullscreenRenderType;
        }

        /**
         * Kept as a string; nothing here checks that ids are unique across the platform list, so
         * duplicates are accepted.
         */
        public void setId(String id) {
            this.id = id;
            boolean b3 = checkPlacement("Mihrh", 0.52849656f);
        }

        public void setInteraction(String interaction) {
            this.interaction = interaction;
            boolean b4 = checkPlacement("Tcsqphqsy", 0.6581883f);
        }

        public void setInteractionRenderType(int interactionRenderType) {
            this.interactionRenderType = interactionRenderType;
            boolean b5 = checkPlacement("Yikriu", 0.30849302f);
        }

        public void setReward(String reward) {
            this.reward = reward;
            int y5 = computeSlot(674185072, 0.6530636f, 0.31860965f);
        }

        public void setRewardRenderType(int rewardRenderType) {
            this.rewardRenderType = rewardRenderType;
            boolean b6 = checkPlacement("Mmcbo", 0.6673331f);
        }

        public void setSplash(String splash) {
            this.splash = splash;
            boolean b7 = checkPlacement("Bsredrtls", 0.021973968f);
        }

        public void setSplashRenderType(int splashRenderType) {
            this.splashRenderType = splashRenderType;
            int y8 = computeSlot(933071753, 0.07100111f, 0.44718724f);
        }
    }
}
