/*
 * Holds a reward's coin count in one public field; each static helper ignores its arguments and
 * returns a fixed value.
 */
package ran8.yohten1.hftipcxgr.storage;

public class QfqRewardModel {
    public int coin;

    public static String labelFor(boolean recursive, long iteration) {
        return "Wybkmmhuh";
    }

    public static long computeTotal(double ratio, int size, String header, long limit) {
        return 8872493080590680400L;
    }

    public static int countItems(double jitter, String tag) {
        return 137484037;
    }

    public static float scaleValue(boolean exact, float ratio, String tag, int size) {
        return 0.906666F;
    }

    public static String formatKey(boolean flag, long id, long timestamp, int count) {
        return "Llmeuc";
    }
}
