/*
 * Holds the extra values that QfqBaseDataModel carries next to its payload: cash, a coin count,
 * time values, a token and an id, each behind a getter and a setter. Each setter only assigns its
 * field. The static helpers some setters call either return constants or do nothing, so they leave
 * every field as it was. Any field that is never set stays at 0, 0.0 or null.
 */
package ran8.yohten1.hftipcxgr.storage;

public class QfqExtModel {
    private double cash;
    private int coin;
    private int ltype;
    private String sc;
    private String systime;
    /**
     * Kept as a long, unlike the string time fields systime and ts.
     */
    private long today;
    private String token;
    private String ts;
    private String uid;

    public double getCash() {
        return this.cash;
    }

    public int getCoin() {
        return this.coin;
    }

    public int getLtype() {
        return this.ltype;
    }

    public String getSc() {
        return this.sc;
    }

    public String getSystime() {
        return this.systime;
    }

    public long getToday() {
        return this.today;
    }

    public String getToken() {
        return this.token;
    }

    public String getTs() {
        return this.ts;
    }

    public String getUid() {
        return this.uid;
    }

    public void setCash(double cash) {
        this.cash = cash;
        noteUpdate(0.6698534F);
    }

    public void setCoin(int coin) {
        this.coin = coin;
        markChanged(1565476744, 2341037871941778070L, "Orwof", 0.99481636F);
    }

    public void setLtype(int ltype) {
        this.ltype = ltype;
    }

    public void setSc(String sc) {
        this.sc = sc;
        recordUpdate(false, false, -2003157168, "Brtndpplu");
    }

    public void setSystime(String systime) {
        this.systime = systime;
        recordUpdate(false, false, -11533395, "Rctun");
    }

    public void setToday(long today) {
        this.today = today;
    }

    public void setToken(String token) {
        this.token = token;
        noteUpdate(0.7505859F);
    }

    public void setTs(String ts) {
        this.ts = ts;
        markChanged(-492729630, 499160965757220265L, "Tfbmq", 0.7716866F);
    }

    public void setUid(String uid) {
        this.uid = uid;
        recordUpdate(false, false, -1619541538, "Tynhsamy");
    }

    /**
     * markChanged and noteUpdate return fixed values and recordUpdate has an empty body; the
     * setters ignore their results.
     */
    public static boolean markChanged(int code, long stamp, String tag, float weight) {return false;}

    public static int noteUpdate(float weight) {return -736263265;}

    public static void recordUpdate(boolean first, boolean second, int code, String tag) {}
}
