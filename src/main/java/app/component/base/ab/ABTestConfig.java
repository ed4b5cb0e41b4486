/*
 * Holds one set of A/B experiment switches and tuning values as a plain mutable bean, where each
 * private field has a declared default, a getter and a setter. Fields without an initializer start
 * at the Java defaults: expiredAt and tabClickInterval are 0, floatEntrance and newcomerAdCode are
 * null, and the unset booleans are false. No method validates input, keeps fields consistent with
 * each other, or synchronizes access, so callers that share an instance across threads must guard
 * it themselves.
 */
package app.component.base.ab;

/**
 * AB测试实验
 */
public class ABTestConfig {
    //是否开启
    private boolean onSwitch = false;
    //拉起次数
    private int pullUpNumber = 10;
    //拉起时间间隔
    private int pullUpInterval = 1800;
    //是否资源提示
    private boolean resNotice = false;
    //实验过期时间
    private long expiredAt;
    //浮点击入口
    private String floatEntrance;
    //splash2显示时长
    private int splash2Time = 30;
    //是否开启splash2
    private boolean openSplash2;
    //是否是新手引导弹窗
    private boolean isGuide;
    //新手广告位代码
    private String newcomerAdCode;
    //是否有行走提示
    private boolean hasWalkNotice;
    //最大红包次数
    private int maxPacketTimes = 3;
    //是否显示浮动红包
    private boolean showFloatPacket;
    //是否为原生提现
    private boolean isNativeWithdraw = true;
    //两个tab需要间隔的时间
    private int tabClickInterval;
    //加速间隔时间
    private int speedUpInterval = 240;
    //是否支持写入日历
    private boolean supportWriteCalendar;
    //开屏之后是否显示插屏广告
    private boolean showInteractionAfterSplash;
    //dismiss赚取弹窗之后是否显示广告
    private boolean showInteractionAfterDialogClose;
    //是否开启模块开屏
    private boolean openModuleSplash = true;

    /**
     * Returns 0 until setExpiredAt is called; the unit of the stored value is decided by whoever
     * fills it in, not by this class.
     */
    public long getExpiredAt() {
        return expiredAt;
    }

    /**
     * Returns null until set, so callers must null-check before using the string.
     */
    public String getFloatEntrance() {
        return floatEntrance;
    }

    public int getMaxPacketTimes() {
        return maxPacketTimes;
    }

    /**
     * Also null by default, like floatEntrance.
     */
    public String getNewcomerAdCode() {
        return newcomerAdCode;
    }

    /**
     * Defaults to 1800, paired with pullUpNumber's default of 10; the setters accept any int,
     * including zero or negatives.
     */
    public int getPullUpInterval() {
        return pullUpInterval;
    }

    public int getPullUpNumber() {
        return pullUpNumber;
    }

    public int getSpeedUpInterval() {
        return speedUpInterval;
    }

    public int getSplash2Time() {
        return splash2Time;
    }

    public int getTabClickInterval() {
        return tabClickInterval;
    }

    /**
     * Under JavaBeans naming, this getter and setGuide expose a property called guide, not
     * isGuide, so tools that map by bean properties use that name.
     */
    public boolean isGuide() {
        return isGuide;
    }

    public boolean isHasWalkNotice() {
        return hasWalkNotice;
    }

    /**
     * Defaults to true, unlike most booleans here; the bean property name is nativeWithdraw.
     */
    public boolean isNativeWithdraw() {
        return isNativeWithdraw;
    }

    public boolean isOnSwitch() {
        return onSwitch;
    }

    /**
     * Also defaults to true, while onSwitch defaults to false.
     */
    public boolean isOpenModuleSplash() {
        return openModuleSplash;
    }

    public boolean isOpenSplash2() {
        return openSplash2;
    }

    public boolean isResNotice() {
        return resNotice;
    }

    public boolean isShowFloatPacket() {
        return showFloatPacket;
    }

    public boolean isShowInteractionAfterDialogClose() {
        return showInteractionAfterDialogClose;
    }

    public boolean isShowInteractionAfterSplash() {
        return showInteractionAfterSplash;
    }

    public boolean isSupportWriteCalendar() {
        return supportWriteCalendar;
    }

    public void setExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setFloatEntrance(String floatEntrance) {
        this.floatEntrance = floatEntrance;
    }

    public void setGuide(boolean guide) {
        isGuide = guide;
    }

    public void setHasWalkNotice(boolean hasWalkNotice) {
        this.hasWalkNotice = hasWalkNotice;
    }

    /**
     * Stored as given; the default of 3 is kept only if this setter is never called.
     */
    public void setMaxPacketTimes(int maxPacketTimes) {
        this.maxPacketTimes = maxPacketTimes;
    }

    public void setNativeWithdraw(boolean nativeWithdraw) {
        isNativeWithdraw = nativeWithdraw;
    }

    public void setNewcomerAdCode(String newcomerAdCode) {
        this.newcomerAdCode = newcomerAdCode;
    }

    /**
     * Setting this does not reset or enable any other field; each flag is independent.
     */
    public void setOnSwitch(boolean onSwitch) {
        this.onSwitch = onSwitch;
    }

    public void setOpenModuleSplash(boolean openModuleSplash) {
        this.openModuleSplash = openModuleSplash;
    }

    public void setOpenSplash2(boolean openSplash2) {
        this.openSplash2 = openSplash2;
    }

    public void setPullUpInterval(int pullUpInterval) {
        this.pullUpInterval = pullUpInterval;
    }

    public void setPullUpNumber(int pullUpNumber) {
        this.pullUpNumber = pullUpNumber;
    }

    public void setResNotice(boolean resNotice) {
        this.resNotice = resNotice;
    }

    public void setShowFloatPacket(boolean showFloatPacket) {
        this.showFloatPacket = showFloatPacket;
    }

    public void setShowInteractionAfterDialogClose(boolean showInteractionAfterDialogClose) {
        this.showInteractionAfterDialogClose = showInteractionAfterDialogClose;
    }

    public void setShowInteractionAfterSplash(boolean showInteractionAfterSplash) {
        this.showInteractionAfterSplash = showInteractionAfterSplash;
    }

    public void setSpeedUpInterval(int speedUpInterval) {
        this.speedUpInterval = speedUpInterval;
    }

    public void setSplash2Time(int splash2Time) {
        this.splash2Time = splash2Time;
    }

    public void setSupportWriteCalendar(boolean supportWriteCalendar) {
        this.supportWriteCalendar = supportWriteCalendar;
    }

    public void setTabClickInterval(int tabClickInterval) {
        // tabClickInterval has no initializer, so it stays 0 until this is called.
        this.tabClickInterval = tabClickInterval;
    }
}
