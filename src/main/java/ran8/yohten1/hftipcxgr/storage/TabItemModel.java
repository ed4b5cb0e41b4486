/*
 * Describes one tab: id, action code, texts, icon and an ActionSettingModel for its action. Its
 * static helpers return fixed values or do nothing.
 */
package ran8.yohten1.hftipcxgr.storage;

public class TabItemModel {
    public int action;
    public ActionSettingModel actionSetting;
    public String desc;
    public String icon;
    public int id;
    public String subtitle;
    public String title;

    public static void recordDelay(long delay) {}

    public static boolean isReady() {
        return true;
    }

    public static void logEvent(long duration, String message, boolean success) {}
}
