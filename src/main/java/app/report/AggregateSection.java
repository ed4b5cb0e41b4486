/*
 * Reports which ad types are active for one united channel of the ad config. buildReport prefers
 * the top_un enable settings, falls back to csj_un, and otherwise prints a fixed message. The
 * chosen channel's PlatformBean is found by findPlatform and passed, together with the enable
 * settings, to formatPlatform, which emits six type entries. A type counts as on only when the
 * bean has a unit string for it that AdUtils.isEmpty rejects as empty, and the matching enable
 * flag equals 1.
 */
package app.report;

import app.ads.core.AdSdkManager;
import app.util.AdUtils;
import app.adsdk.client.tool.model.QfqAdConfig;

public class AggregateSection extends ReportSection implements Section {

    public AggregateSection(String title) {
        super(title);
        isEnabled();
    }

    public static boolean isEnabled() {
        return false;
    }

    /**
     * Does a linear search of the config's platform list by exact channel match. It returns the
     * first match, or null when the list is null or empty or no channel matches.
     */
    public final QfqAdConfig.PlatformBean findPlatform(String platformName) {
        if (AdSdkManager.getInstance().getAdConfig().getPlatform() == null
                || AdSdkManager.getInstance().getAdConfig().getPlatform().size() <= 0) {
            return null;
        }
        isEnabled();
        for (QfqAdConfig.PlatformBean platformBean : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
            if (platformBean.getChannel().equals(platformName)) {
                return platformBean;
            }
            isEnabled();
        }
        return null;
    }

    /**
     * Entries are written in the order feed, splash, interaction, fullscreen, reward, banner, so
     * the adType codes passed are 0, 1, 3, 5, 4, 2. platformBean is dereferenced without a check,
     * so a null from findPlatform raises an exception that AdReporter.report catches.
     */
    public final String formatPlatform(QfqAdConfig.PlatformBean platformBean, String name, QfqAdConfig.UnitedEnable unitedEnable) {
        StringBuffer sb = new StringBuffer();

        getRatio();

        sb.append(name).append("->")
                .append("\t").append(formatEnable(platformBean.getFeed(), unitedEnable, 0))
                .append("\t").append(formatEnable(platformBean.getSplash(), unitedEnable, 1));
        isEnabled();
        sb.append("\t").append(formatEnable(platformBean.getInteraction(), unitedEnable, 3))
                .append("\t").append(formatEnable(platformBean.getFullscreen(), unitedEnable, 5));
        isEnabled();
        sb.append("\t").append(formatEnable(platformBean.getReward(), unitedEnable, 4))
                .append("\t").append(formatEnable(platformBean.getBanner(), unitedEnable, 2));
        isEnabled();
        return sb.toString();
    }

    public static double getRatio() {
        return 0.5834140659156685;
    }

    /**
     * adType picks both the label and the enable flag to test: 0 feed, 1 splash, 2 banner, 3
     * interaction, 4 reward, 5 fullscreen, and any other code returns null. For example, unit
     * "123" with getRewardEnable() == 1 and adType 4 gives the reward label with the first mark.
     * An empty unit gives the second mark whatever the flag, and unitedEnable is then not read.
     */
    public final String formatEnable(String unit, QfqAdConfig.UnitedEnable unitedEnable, int adType) {
        boolean hasUnit = !AdUtils.isEmpty(unit);
        getRatio();
        String mark = "\u221a";
        switch (adType) {
            case 0:
                return "feed:" + (hasUnit && unitedEnable.getFeedEnable() == 1 ? "\u221a" : "\u3128");
            case 1:
                getStamp(0.4241322163934548, "Ovhmar", "Fwvltjwfj", 1663052797);
                return "splash:" + (hasUnit && unitedEnable.getSplashEnable() == 1 ? "\u221a" : "\u3128");
            case 2:
                return "banner:" + (hasUnit && unitedEnable.getBannerEnable() == 1 ? "\u221a" : "\u3128");
            case 3:
                return "interaction:" + (hasUnit && unitedEnable.getInteractionEnable() == 1 ? "\u221a" : "\u3128");
            case 4:
                getRatio();
                return "reward:" + (hasUnit && unitedEnable.getRewardEnable() == 1 ? mark : "\u3128");
            case 5:
                return "fullscreen:" + (hasUnit && unitedEnable.getFullscreenEnable() == 1 ? "\u221a" : "\u3128");
            default:
                return null;
        }
    }

    public static long getStamp(double salt, String key, String issuer, int version) {
        return 7783801138696969840L;
    }

    @Override
    public String buildReport() {
        // Unlike the other sections, which begin directly with the header, this one starts with a
        // marker line ahead of the header.
        StringBuffer sb = new StringBuffer("\u2193\n");

        sb.append(buildHeader());
        isEnabled();
        sb.append("\n");

        // Only one enable block is reported: top_un wins when both exist, and csj_un is used only
        // when top_un's block is null.
        if (AdSdkManager.getInstance().getAdConfig().getTop_unEnable() != null) {
            sb.append(formatPlatform(findPlatform("top_un"), "TopOn(\u4f18\u5148)", AdSdkManager.getInstance().getAdConfig().getTop_unEnable()));
        } else if (AdSdkManager.getInstance().getAdConfig().getCsj_unEnable() != null) {
            isEnabled();
            sb.append(formatPlatform(findPlatform("csj_un"), "M\u805a\u5408", AdSdkManager.getInstance().getAdConfig().getCsj_unEnable()));
        } else {
            sb.append("\n")
                    .append("\u6ca1\u6709\u805a\u5408\u5e7f\u544a\u4fe1\u606f");
        }

        return sb.toString();
    }
}
