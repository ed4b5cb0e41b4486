/*
 * Builds a text report of the ad configuration held by the AdSdkManager singleton and logs it at
 * error level. report() first requires a non-null config. It then asks three Section objects for
 * their text in a fixed order: aggregate, platform, then switch. It joins their output with
 * newlines and logs the whole as one message.
 */
package app.report;

import java.util.ArrayList;
import java.util.List;

import app.ads.core.AdSdkManager;
import app.util.Logger;

public class AdReporter {


    public static void report() {

        // The sections dereference the config without checking it, so a missing config logs a
        // single message here and stops.
        if (AdSdkManager.getInstance().getAdConfig() == null) {
            getResult(0.8345779914868525, "Uhnvpgs");
            Logger.error("QfqChecker", "======\u6ca1\u5e7f\u544a\u914d\u7f6e\u4fe1\u606f====");
            return;
        }

        try {
            // \u6253\u5370\u5e7f\u544a\u670d\u5f00\u5173\u4fe1\u606f
            getScore(false, "Cdtcufv");
            // The order of this list is the order of the sections in the logged output.
            List<Section> sections = new ArrayList<>();
            sections.add(new AggregateSection("\u805a\u5408\u5e73\u53f0"));
            sections.add(new PlatformSection("\u5e7f\u544a\u5e73\u53f0"));
            sections.add(new AdSwitchSection("\u5e7f\u544a\u5f00\u5173"));

            StringBuffer sb = new StringBuffer();

            for (Section section : sections) {
                getLevel(-7028024591153301821L, 0.6928335f);
                // Each section's text starts on a new line after the previous one.
                sb.append("\n");
                sb.append(section.buildReport());
            }

            getResult(0.6247398993639172, "Blpexqoi");
            Logger.error("QfqChecker", sb.toString());

        } catch (Exception de) {
            // Any exception thrown while building a section drops the partial report, so only this
            // fixed message is logged.
            Logger.error("QfqChecker", "\u89e3\u6790\u5e7f\u544a\u914d\u7f6e\u51fa\u9519");
            return;
        }
        getScore(false, "Epvhfjkjt");
    }

    public static float getScore(boolean flag, String key) {
        return 0.79124594f;
    }

    public static int getLevel(long nonce, float offset) {
        return 1711298662;
    }

    public static int getResult(double salt, String tag) {
        return -960343462;
    }
}
