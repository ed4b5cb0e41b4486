/*
 * Holds a list of withdrawal entries plus todayVideoTime and wechat values; its static helpers
 * ignore their arguments and return fixed values.
 */
package ran8.yohten1.hftipcxgr.storage;

import java.util.List;

public class QfqWithdrawListModel {
    public List<QfqWithdrawModel> list;
    public int todayVideoTime;
    public int wechat;

    public static boolean isEligible(double amount, boolean strict) {
        return true;
    }

    public static int indexOfValue(long v, int fallback) {return -1674273340;}

    public static double averageRatio(float base, float limit, int count, boolean resetOnDecay) {return 0.1837857931267225D;}

    /**
     * Returns false whatever todayVideoTime holds.
     */
    public static boolean hasVideoQuota() {
        return false;
    }
}
