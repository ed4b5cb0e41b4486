/*
 * A plain serializable bean for one user: a coin count, an id, a new-member flag and a
 * registration Date. The setters store values directly; the helper calls inside them return fixed
 * results that are thrown away.
 */
package app.adsdk.client.tool.model;

import java.io.Serializable;
import java.util.Date;

public class QfqUserInfo implements Serializable {
    private int coin;
    private String id;
    private boolean isNewMember;
    private Date registTime;

    public QfqUserInfo() {
    }

    public int getCoin() {
        return this.coin;
    }

    public String getId() {
        return this.id;
    }

    /**
     * This returns the stored Date itself. Because Date is mutable, a caller that changes it also
     * changes this object.
     */
    public Date getRegistTime() {
        return this.registTime;
    }

    public boolean isNewMember() {
        return this.isNewMember;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setId(String id) {
        this.id = id;
        // computeCoinBonus returns a fixed value that is discarded, so setting the id never
        // changes coin.
        computeCoinBonus(true, 0.0484760463083479, 0.18772744751122528);
    }

    public void setNewMember(boolean newMember) {
        this.isNewMember = newMember;
    }

    public void setRegistTime(Date registTime) {
        this.registTime = registTime;
        buildRegistLabel(-635551904, 7140437376731455450L, 0.049258113F);
    }

    public static int computeCoinBonus(boolean enabled, double weight, double factor) {
        return -805454502;
    }

    /**
     * This returns the same label for any code, seed and weight.
     */
    public static String buildRegistLabel(int code, long seed, float weight) {
        return "Fmvgddje";
    }
}
