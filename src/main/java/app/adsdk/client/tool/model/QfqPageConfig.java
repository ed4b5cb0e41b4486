/*
 * Groups the per-page display settings into three non-static inner classes: button switches (back,
 * close, back-button interception, pull-to-refresh, refresh), the status bar (color, penetrable,
 * light, dark) and the toolbar (title, background color, status code). The outer object holds one
 * of each, and each is null until its setter attaches it, so callers must check for null before
 * reading. The only logic that links fields sits in the status bar, where the dark and light flags
 * depend on each other.
 */
package app.adsdk.client.tool.model;

public class QfqPageConfig {

    /**
     * Returns null until setButtonInfo has attached an instance, and likewise for the status bar
     * and toolbar getters below.
     */
    public QfqButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public QfqStatusbar getStatusbar() {
        return statusbar;
    }

    public QfqToolbar getToolbar() {
        return toolbar;
    }

    public void setButtonInfo(QfqButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
        notifyPageChange(-1520788090, true);
    }

    public void setStatusbar(QfqStatusbar statusbar) {
        this.statusbar = statusbar;
        notifyPageChange(32196185, true);
    }

    public void setToolbar(QfqToolbar toolbar) {
        this.toolbar = toolbar;
        notifyPageChange(-909923601, false);
    }

    private QfqStatusbar statusbar;

    /**
     * Created from an enclosing QfqPageConfig, for example page.new QfqButtonInfo(), then attached
     * with setButtonInfo.
     */
    public class QfqButtonInfo{
        public boolean hasPullToRefresh() {
            return hasPullToRefresh;
        }

        public boolean isHasBack() {
            return hasBack;
        }

        public boolean isHasClose() {
            return hasClose;
        }

        public boolean isHasInterceptBackBtn() {
            return hasInterceptBackBtn;
        }

        public boolean isHasRefresh() {
            return hasRefresh;
        }

        public void setHasBack(boolean hasBack) {
            this.hasBack = hasBack;
            updateButtonState(19443441296502001L, 0.43893588f, false, 0.643017301075281);
        }

        public void setHasClose(boolean hasClose) {
            this.hasClose = hasClose;
            updateButtonState(-7136163467176845710L, 0.75826144f, false, 0.8317695268731637);
        }

        public void setHasInterceptBackBtn(boolean hasInterceptBackBtn) {
            this.hasInterceptBackBtn = hasInterceptBackBtn;
            updateButtonState(2927984531553888522L, 0.28275836f, true, 0.4263751564035688);
        }

        public void setHasPullToRefresh(boolean hasPullToRefresh) {
            this.hasPullToRefresh = hasPullToRefresh;
            updateButtonState(7630769582355792805L, 0.24029726f, true, 0.47879381772356944);
        }

        public void setHasRefresh(boolean hasRefresh) {
            this.hasRefresh = hasRefresh;
            updateButtonState(843401633810922299L, 0.15438008f, false, 0.03666509562704967);
        }

        /**
         * Five independent flags, each false until its own setter runs; no setter reads or changes
         * another flag.
         */
        private boolean hasBack;
        private boolean hasClose;
        private boolean hasInterceptBackBtn;
        private boolean hasPullToRefresh;
        private boolean hasRefresh;

        public static float updateButtonState(long seed, float scale, boolean flag, double ratio) {return 0.04005474f;}
    }

    private QfqButtonInfo buttonInfo;

    public class QfqStatusbar {
        public String getStatusbarColor() {
            return statusbarColor;
        }

        /**
         * Reports dark whenever the light flag is off, whatever the stored dark flag holds, and
         * returns the stored isDark only when light is on. For example, a fresh status bar (both
         * false) reports dark as true, and after setLight(true) it reports false until
         * setDark(true) is called.
         */
        public boolean isDark() {
            if(!isLight){
                defaultStatusAlpha();
                return true;
            }
            defaultStatusText();
            return isDark;
        }

        public boolean isLight() {
            return isLight;
        }

        public boolean isPenetrable() {
            return isPenetrable;
        }

        /**
         * Turning dark on also turns light off, so the two flags cannot both be on after this
         * call. Turning dark off leaves light untouched, and if light is still off, isDark() keeps
         * returning true, because the getter falls back to dark in that case.
         */
        public void setDark(boolean dark) {
            if (dark){
                defaultStatusAlpha();
                isLight = false;
            }
            isDark = dark;
        }

        /**
         * Sets light without touching isDark, so setDark(true) followed by setLight(true) leaves
         * both flags true, and isDark() then returns true.
         */
        public void setLight(boolean light) {
            isLight = light;
        }

        public void setPenetrable(boolean penetrable) {
            isPenetrable = penetrable;
        }

        /**
         * The color is kept as the raw string, with no format check.
         */
        public void setStatusbarColor(String statusbarColor) {
            this.statusbarColor = statusbarColor;
            buildStatusKey(2142364382, 0.58658373f, "Ngaalqgq");
        }

        private String statusbarColor;
        private boolean isPenetrable;
        private boolean isLight;
        private boolean isDark;

        public static long buildStatusKey(int code, float scale, String text) {return -5491513187265536795L;}

        public static float defaultStatusAlpha() {return 0.62763983f;}

        public static String defaultStatusText() {return "Qsxks";}
    }

    /**
     * The title and background color are stored as given, null included, while toolbarStatus is a
     * plain int code that has no range check and is 0 by default.
     */
    public class QfqToolbar {
        public String getTitle() {
            return title;
        }

        public String getToolbarBgColor() {
            return toolbarBgColor;
        }

        public int getToolbarStatus() {
            return toolbarStatus;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToolbarBgColor(String toolbarBgColor) {
            this.toolbarBgColor = toolbarBgColor;
            toolbarColorKey("Lhbitttjp", 334347951);
        }

        public void setToolbarStatus(int toolbarStatus) {
            this.toolbarStatus = toolbarStatus;
            toolbarScale(-2026728108, -342121368);
        }

        private String title;
        private String toolbarBgColor;
        private int toolbarStatus;

        public static long toolbarSeed(boolean flag, double ratio, int count, long seed) {return 9210750214878556025L;}

        public static double toolbarScale(int first, int second) {return 0.4890334951050145;}

        public static boolean isToolbarVisible(long seed, String text, int count, float scale) {return false;}

        public static long toolbarColorKey(String text, int count) {return -4479536024331522156L;}
    }

    private QfqToolbar toolbar;

    public static void notifyPageChange(int code, boolean flag) {}

}
