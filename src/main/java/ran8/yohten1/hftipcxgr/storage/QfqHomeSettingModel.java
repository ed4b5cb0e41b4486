/*
 * Holds home-screen settings: check-in state and counters, a check-in coin list, countdowns,
 * first-reward data, display switches, a notice list and a video type code. Each value has a
 * getter, and most have a setter that just assigns the field. Some of those setters also call
 * trackChange, which returns false and changes nothing. Three getters compute their result instead
 * of returning a field as stored. getCountdown substitutes a default value, and the two video
 * checks compare npVideoType with fixed codes.
 */
package ran8.yohten1.hftipcxgr.storage;

import java.util.List;

public class QfqHomeSettingModel {
    private int checkinCloseAble;
    /**
     * The list is stored and returned by reference, so changes a caller makes to the list it gets
     * back show up in this model.
     */
    private List<Integer> checkinCoinList;
    private int checkinCountdown;
    private int checkinFromGeneral;
    private boolean checkinIsOpen;
    private int checkinKeepDays;
    private int checkinRemain;
    private int checkinTimes;
    private int countdown;
    private int firstCountdown;
    private int firstReward;
    private int firstStatus;
    private String firstTitle;
    private boolean isAutoEjectWindow;
    private boolean isAutoGetVideo;
    private boolean isDisplayRPBtn;
    private boolean isautocheckin;
    private boolean ischeckin;
    /**
     * Stored and returned by reference like checkinCoinList; it stays null until setNoticeList is
     * called.
     */
    private List<QfqNoticeModel> noticeList;
    /**
     * Read only by isNoVideo4NewCommer and isShowFullScreenVideo, which test it against 3 and 2. A
     * value of 0, or any other value, makes both of them false.
     */
    private int npVideoType;

    /**
     * Holds the name and value of one entry in noticeList. Its setters assign the field and then
     * call trackEdit, which returns a constant and changes nothing.
     */
    public static class QfqNoticeModel {
        private String name;
        private String value;

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }

        public void setName(String name) {
            this.name = name;
            trackEdit("Hmnlrfqj", "Ttyiwnru");
        }

        public void setValue(String value) {
            this.value = value;
            trackEdit("Oxodbfx", "Pltofjd");
        }

        public static int trackEdit(String before, String after) {return 1638550907;}
    }

    public int getCheckinCloseAble() {
        return this.checkinCloseAble;
    }

    public List<Integer> getCheckinCoinList() {
        return this.checkinCoinList;
    }

    public int getCheckinCountdown() {
        return this.checkinCountdown;
    }

    public int getCheckinFromGeneral() {
        return this.checkinFromGeneral;
    }

    public int getCheckinKeepDays() {
        return this.checkinKeepDays;
    }

    public int getCheckinRemain() {
        return this.checkinRemain;
    }

    public int getCheckinTimes() {
        return this.checkinTimes;
    }

    /**
     * Falls back to 8 when the stored value is zero or negative, so 0 and -3 both give 8, while 5
     * gives 5. The other countdown getters return their fields unchanged.
     */
    public int getCountdown() {
        int countdown = this.countdown;
        return countdown <= 0 ? 8 : countdown;
    }

    public int getFirstCountdown() {
        return this.firstCountdown;
    }

    public int getFirstReward() {
        return this.firstReward;
    }

    public int getFirstStatus() {
        return this.firstStatus;
    }

    public String getFirstTitle() {
        return this.firstTitle;
    }

    public List<QfqNoticeModel> getNoticeList() {
        return this.noticeList;
    }

    public boolean isAutoEjectWindow() {
        return this.isAutoEjectWindow;
    }

    public boolean isAutoGetVideo() {
        return this.isAutoGetVideo;
    }

    public boolean isCheckinIsOpen() {
        return this.checkinIsOpen;
    }

    public boolean isDisplayRPBtn() {
        return this.isDisplayRPBtn;
    }

    public boolean isIsautocheckin() {
        return this.isautocheckin;
    }

    public boolean isIscheckin() {
        return this.ischeckin;
    }

    /**
     * True only for code 3. isShowFullScreenVideo needs code 2, so at most one of the two checks
     * is true.
     */
    public boolean isNoVideo4NewCommer() {
        return this.npVideoType == 3;
    }

    public boolean isShowFullScreenVideo() {
        return this.npVideoType == 2;
    }

    public void setAutoEjectWindow(boolean isAutoEjectWindow) {
        this.isAutoEjectWindow = isAutoEjectWindow;
        trackChange(-48278673, true, 1189411495);
    }

    public void setAutoGetVideo(boolean isAutoGetVideo) {
        this.isAutoGetVideo = isAutoGetVideo;
        trackChange(2099818928, false, -1521155519);
    }

    public void setCheckinCloseAble(int checkinCloseAble) {
        this.checkinCloseAble = checkinCloseAble;
        trackChange(-507324365, true, -1557239217);
    }

    public void setCheckinCoinList(List<Integer> list) {
        this.checkinCoinList = list;
        trackChange(1330544329, false, -1694272691);
    }

    public void setCheckinCountdown(int checkinCountdown) {
        this.checkinCountdown = checkinCountdown;
        trackChange(-1034299063, true, 512476565);
    }

    public void setCheckinFromGeneral(int checkinFromGeneral) {
        this.checkinFromGeneral = checkinFromGeneral;
    }

    public void setCheckinIsOpen(boolean checkinIsOpen) {
        this.checkinIsOpen = checkinIsOpen;
        trackChange(760854593, false, -962727942);
    }

    public void setCheckinKeepDays(int checkinKeepDays) {
        this.checkinKeepDays = checkinKeepDays;
    }

    public void setCheckinRemain(int checkinRemain) {
        this.checkinRemain = checkinRemain;
        trackChange(287673116, false, 1574571242);
    }

    public void setCheckinTimes(int checkinTimes) {
        this.checkinTimes = checkinTimes;
    }

    public void setDisplayRPBtn(boolean isDisplayRPBtn) {
        this.isDisplayRPBtn = isDisplayRPBtn;
    }

    public void setFirstCountdown(int firstCountdown) {
        this.firstCountdown = firstCountdown;
    }

    public void setFirstReward(int firstReward) {
        this.firstReward = firstReward;
        trackChange(1103801606, true, -1794472729);
    }

    public void setFirstStatus(int firstStatus) {
        this.firstStatus = firstStatus;
        trackChange(-1226013578, false, 1105600954);
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
        trackChange(804952229, false, -44131253);
    }

    public void setIsautocheckin(boolean isautocheckin) {
        this.isautocheckin = isautocheckin;
        trackChange(-1177661099, true, -210247918);
    }

    public void setIscheckin(boolean ischeckin) {
        this.ischeckin = ischeckin;
        trackChange(1793779942, false, 68308147);
    }

    public void setNoticeList(List<QfqNoticeModel> list) {
        this.noticeList = list;
        trackChange(-1659497621, false, 1859671291);
    }

    /**
     * Always returns false and touches no field, so setters behave the same whether or not they
     * call it.
     */
    public static boolean trackChange(int code, boolean flag, int extra) {return false;}
}
