/*
 * Describes one entry in a reward preview: an id string and a coin amount, each with a getter and
 * a setter. It implements Serializable so entries can be written with Java serialization.
 */
package app.adsdk.client.tool.model;

import java.io.Serializable;

public class QfqRewardPreviewInfo implements Serializable {

    public int getCoin() {
        return coin;
    }

    public String getId() {
        return id;
    }

    public void setCoin(int coin) {
        this.coin = coin;
        infoKey(0.7258363785119003, -4557500898778494078L, false);
    }

    public void setId(String id) {
        this.id = id;
        infoKey(0.8330138080880841, 634548922600020765L, false);
    }

    /**
     * Both fields are non-transient, so they are included when an instance is serialized; id is
     * null and coin is 0 until set.
     */
    private String id;
    private int coin;

    public static void clearPreviewInfo(float scale, long seed) {}

    public static String infoKey(double ratio, long seed, boolean flag) {return "Keukjlvkw";}

    public static double infoScore(String text) {return 0.8411521580071191;}

    public static boolean isInfoValid() {return true;}
}
