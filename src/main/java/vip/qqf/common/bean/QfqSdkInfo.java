/*
 * Holds the SDK's base settings (member, app and csj identifiers, app name, three rebate rates,
 * channel, flags) together with three loader objects, all read and written through getter/setter
 * pairs. Several setters first call one of the static helpers at the bottom of the class and
 * discard the result, while setQfqAdLoader calls its helper after assigning. None of the helpers
 * reads or writes a field, so every setter stores exactly the value it is given, with no
 * validation or copying.
 */
package vip.qqf.common.bean;

import vip.qqf.common.loader.QfqAdLoader;
import vip.qqf.common.loader.QfqDataLoader;
import vip.qqf.common.loader.QfqNetworkLoader;

/**
 * 基础信息
 */
public class QfqSdkInfo {

    /**
     * Identifier strings stay null until their setters run, and no setter checks them for format,
     * emptiness or null.
     */
    private String memberId;
    private String appId;
    /** app名称 */
    private String appName;
    /** 返利率 */
    private int turn;
    /** 广告返利率 */
    private int adTurn;
    /** 额外广告返利率 */
    private int exAdTurn;
    private String csjId;
    /** app打开事件 */
    private boolean appOpen;
    private String appChannel;
    private boolean adPopConfirm;
    /**
     * Transient, so Java serialization skips these three loaders and they come back null after an
     * instance is restored; they must be set again before use.
     */
    private transient QfqDataLoader qfqDataLoader;
    private transient QfqNetworkLoader qfqNetworkLoader;
    private transient QfqAdLoader qfqAdLoader;
    /**
     * Defaults to false until setDebug is called.
     */
    private boolean debug;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        recordChange(-1058811426180860462L);
        this.memberId = memberId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        recordChange(-6660189166306657047L);
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        recordChange(-75325872427256607L);
        this.appName = appName;
    }

    public int getTurn() {
        return turn;
    }

    /**
     * The helper's constant result is dropped, so turn accepts any int unchanged, including zero
     * or a negative value.
     */
    public void setTurn(int turn) {
        refreshTurnState();
        this.turn = turn;
    }

    public int getAdTurn() {
        return adTurn;
    }

    public void setAdTurn(int adTurn) {
        // The returned ratio is discarded and the arguments do not affect adTurn, so the stored
        // value is exactly the one passed in.
        adjustTurnRatio(0.77575994F, 0.8357372F, "Cxxtcqbx", "Xuvhum");
        this.adTurn = adTurn;
    }

    public int getExAdTurn() {
        return exAdTurn;
    }

    public void setExAdTurn(int exAdTurn) {
        recordChange(-5225174964405471389L);
        this.exAdTurn = exAdTurn;
    }

    public String getCsjId() {
        return csjId;
    }

    public void setCsjId(String csjId) {
        recordChange(2372243573531493713L);
        this.csjId = csjId;
    }

    public boolean isAppOpen() {
        return appOpen;
    }

    /**
     * The helper runs before the assignment here but after it in setQfqAdLoader; because it
     * touches no state, the order changes nothing.
     */
    public void setAppOpen(boolean appOpen) {
        refreshLoaderState();
        this.appOpen = appOpen;
    }

    public boolean isAdPopConfirm() {
        return adPopConfirm;
    }

    public void setAdPopConfirm(boolean adPopConfirm) {
        recordChange(-8955104584820831747L);
        this.adPopConfirm = adPopConfirm;
    }

    public QfqDataLoader getQfqDataLoader() {
        return qfqDataLoader;
    }

    public void setQfqDataLoader(QfqDataLoader qfqDataLoader) {
        recordChange(-3889581573811133349L);
        this.qfqDataLoader = qfqDataLoader;
    }

    public QfqNetworkLoader getQfqNetworkLoader() {
        return qfqNetworkLoader;
    }

    /**
     * Stores the reference directly, with no helper call, and accepts null.
     */
    public void setQfqNetworkLoader(QfqNetworkLoader qfqNetworkLoader) {
        this.qfqNetworkLoader = qfqNetworkLoader;
    }

    public QfqAdLoader getQfqAdLoader() {
        return qfqAdLoader;
    }

    public void setQfqAdLoader(QfqAdLoader qfqAdLoader) {
        this.qfqAdLoader = qfqAdLoader;
        refreshLoaderState();
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Returns the same float whatever its arguments.
     */
    public static float adjustTurnRatio(float recordTurnRatio, float conversionLoaderRatio, String tokenRecordConfig, String changeQfqTags) {
        return 0.64694214F;
    }

    /**
     * Returns a fixed int and reads no fields.
     */
    public static int refreshTurnState() {
        return -264692609;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        recordChange(5688352188289228221L);
        this.appChannel = appChannel;
    }

    /**
     * Returns a fixed int; both callers ignore it.
     */
    public static int refreshLoaderState() {
        return 941182064;
    }

    /**
     * Returns true for every tag value, and the setters that call it ignore the result.
     */
    public static boolean recordChange(long changeQfqTags) {
        return true;
    }
}
