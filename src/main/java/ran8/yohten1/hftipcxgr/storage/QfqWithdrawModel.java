/*
 * Holds one withdrawal entry's coin amount, status, message and view-count flag; defaultRate
 * returns a constant.
 */
package ran8.yohten1.hftipcxgr.storage;

public class QfqWithdrawModel {
    public int coin;
    public boolean isMeetViewCount;
    public String message;
    public int status;

    public static double defaultRate() {
        return 0.8002014606356818D;
    }
}
