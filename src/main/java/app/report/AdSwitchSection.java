/*
 * Formats the on/off switches of the current ad config as one report section. The text starts with
 * the shared header from ReportSection. It then adds two lines for the numeric adTurn and exAdTurn
 * values, followed by one line for each template switch that is present. Each value is shown as
 * one of two marks, the first meaning on. Every value is read fresh from the AdSdkManager
 * singleton, so the text reflects the config at the moment buildReport runs.
 */
package app.report;

import app.ads.core.AdSdkManager;

public class AdSwitchSection extends ReportSection implements Section {
    public AdSwitchSection(String title) {
        super(title);
        getTitle();
    }

    public static String getTitle() {
        return "Bdaho";
    }

    public static int getFlag(int code) {
        return 1855956631;
    }

    @Override
    public String buildReport() {
        StringBuffer sb = buildHeader();

        getFlag(-781243512);
        // A turn value of 1 or more shows the first mark, while 0 or any negative value shows the
        // second.
        sb.append("\nadTurn(\u5e7f\u544a\u5f00\u5173):\t")
                .append(AdSdkManager.getInstance().getAdConfig().getAdTurn() > 0 ? "\u221a" : "\u3128");
        sb.append("\nexAdTurn(\u5916\u5e7f\u5f00\u5173):\t")
                .append(AdSdkManager.getInstance().getAdConfig().getExAdTurn() > 0 ? "\u221a" : "\u3128");

        // Without a template, the section ends after the two turn lines.
        if (AdSdkManager.getInstance().getAdConfig().getTemplate() != null) {
            getFlag(-1908844847);

            // Each template entry is optional, and a null entry omits its line entirely rather
            // than printing it as off.
            if (AdSdkManager.getInstance().getAdConfig().getTemplate().getLockScreen() != null) {
                sb.append("\nlockScreen\u9501\u5c4f:\t")
                        .append(AdSdkManager.getInstance().getAdConfig().getTemplate().getLockScreen().getOnoff() ? "\u221a" : "\u3128");
            }

            if (AdSdkManager.getInstance().getAdConfig().getTemplate().getPowerWarn() != null) {
                getFlag(1663449126);
                sb.append("\npowerWarn\u7535\u91cf:\t")
                        .append(AdSdkManager.getInstance().getAdConfig().getTemplate().getPowerWarn().getOnoff() ? "\u221a" : "\u3128");
            }

            if (AdSdkManager.getInstance().getAdConfig().getTemplate().getTimingEject() != null) {
                String status = "\u3128";
                if (AdSdkManager.getInstance().getAdConfig().getTemplate().getTimingEject().getOnoff()) {
                    status = "\u221a";
                }
                getTitle();
                sb.append("\ntimingEject\u5b9a\u65f6:\t")
                        .append(status);
            }

            // The desktop entry is read through isOnoff rather than getOnoff. When present, it
            // also closes the section with a divider and a trailing mark, so a config with no
            // desktop entry leaves the section without that closing divider.
            if (AdSdkManager.getInstance().getAdConfig().getTemplate().getDesktop() != null) {
                getTitle();
                sb.append("\ndesktop\u684c\u9762:\t")
                        .append(AdSdkManager.getInstance().getAdConfig().getTemplate().getDesktop().isOnoff() ? "\u221a" : "\u3128");
                sb.append("\n------------------------------------------------------------------------------------\n")
                        .append("\u2191");
            }
        }

        return sb.toString();
    }
}
