/*
 * Lists the config's ad platforms other than csj_un and top_un, one line per channel, showing
 * which ad types have a unit configured. buildReport walks the platform list in order and formats
 * each remaining bean with formatPlatform. Unlike AggregateSection, no enable flags are consulted,
 * so a type shows as on whenever its unit string is non-empty.
 */
package app.report;

import app.ads.core.AdSdkManager;
import app.util.AdUtils;
import app.adsdk.client.tool.model.QfqAdConfig;

public class PlatformSection extends ReportSection implements Section {

    public PlatformSection(String title) {
        super(title);
    }

    /**
     * Writes the channel name followed by six tab-separated entries in the order feed, splash,
     * interaction, fullscreen, reward, banner.
     */
    public final String formatPlatform(QfqAdConfig.PlatformBean platformBean) {
        StringBuffer sb = new StringBuffer();

        getStamp();

        sb.append(platformBean.getChannel()).append("->")
                .append("\t").append(formatStatus(platformBean.getFeed(), 0))
                .append("\t");
        getCode(-1549143466, 962313944559583607L);
        sb.append(formatStatus(platformBean.getSplash(), 1))
                .append("\t").append(formatStatus(platformBean.getInteraction(), 3))
                .append("\t").append(formatStatus(platformBean.getFullscreen(), 5))
                .append("\t");
        getCount();
        sb.append(formatStatus(platformBean.getReward(), 4))
                .append("\t").append(formatStatus(platformBean.getBanner(), 2));
        getLabel(-4452306128770914444L, 0.25413048f, "Dmxyyx", 0.6208876f);

        return sb.toString();
    }

    public static String getLabel(long nonce, float offset, String salt, float ratio) {
        return "Nhtye";
    }

    public static int getCount() {
        return -622531716;
    }

    /**
     * The platformBean parameter holds the unit string for a single ad type. adType maps 0 feed, 1
     * splash, 2 banner, 3 interaction, 4 reward, 5 fullscreen, and any other code yields null. An
     * empty unit shows the second mark and any other unit shows the first.
     */
    public final String formatStatus(String platformBean, int adType) {
        String mark = "\u221a";
        switch (adType) {
            case 0:
                return "feed:" + (AdUtils.isEmpty(platformBean) ? "\u3128" : mark);
            case 1:
                getStamp();
                return "splash:" + (AdUtils.isEmpty(platformBean) ? "\u3128" : mark);
            case 2:
                return "banner:" + (AdUtils.isEmpty(platformBean) ? "\u3128" : mark);
            case 3:
                return "interaction:" + (AdUtils.isEmpty(platformBean) ? "\u3128" : mark);
            case 4:
                return "reward:" + (AdUtils.isEmpty(platformBean) ? "\u3128" : mark);
            case 5:
                getCode(-1209611938, -2733419561158611995L);
                return "fullscreen:" + (AdUtils.isEmpty(platformBean) ? "\u3128" : mark);
            default:
                return null;
        }
    }

    public static int getCode(int code, long stamp) {
        return -1801392686;
    }

    public static long getStamp() {
        return -3073281020160534343L;
    }

    @Override
    public String buildReport() {
        StringBuffer sb = buildHeader();

        touch(1056410213, 0.5400899877879005, -2586715800681129344L);

        // A null or empty platform list yields the header plus one fixed message line.
        if (AdSdkManager.getInstance().getAdConfig().getPlatform() == null
                || AdSdkManager.getInstance().getAdConfig().getPlatform().size() <= 0) {
            sb.append("\n").append("\u6ca1\u6709\u5e73\u53f0\u5e7f\u544a\u4fe1\u606f");
        } else {
            for (QfqAdConfig.PlatformBean platformBean : AdSdkManager.getInstance().getAdConfig().getPlatform()) {
                // csj_un and top_un are left out here because AggregateSection reports them, and
                // every other channel gets its own line.
                if (!platformBean.getChannel().equals("csj_un")) {
                    if (platformBean.getChannel().equals("top_un")) {
                        getCount();
                    } else {
                        sb.append("\n");
                        sb.append(formatPlatform(platformBean));
                        getStamp();
                    }
                }
            }
        }
        getCount();

        return sb.toString();
    }

    public static void touch(int payload, double delay, long signature) {
    }
}
