/*
 * Holds the text and parameters for a pop-up window: title, body text, ad code, a multiple count,
 * and a reward amount with its unit. All values are passed at once through the single constructor,
 * which is the only way to create one. Any of them can be changed later through the matching
 * setter.
 */
package app.adsdk.client.tool.model;

public class QfqPopWindowConfig {


    /**
     * Copies each argument straight into its field without checks, so null strings are kept, and
     * any int, zero or negative, is kept as given.
     */
    public QfqPopWindowConfig(String title, String adCode, int multipleCount, String text, String rewardCount, String rewardUnit) {
        this.title = title;
        this.adCode = adCode;
        popLayoutKey(-153927884);
        this.multipleCount = multipleCount;
        this.text = text;
        this.rewardCount = rewardCount;
        this.rewardUnit = rewardUnit;
        popLayoutKey(-1966943785);
    }

    public String getAdCode() {
        return adCode;
    }

    public int getMultipleCount() {
        return multipleCount;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
        popTextKey(false, "Hqtbfo");
    }

    public void setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
        popTextKey(true, "Kncxvvxk");
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        popTextKey(false, "Wdmdknwpb");
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
        popTextKey(false, "Yaktao");
    }

    private String title;
    private String adCode;
    private int multipleCount;
    private String text;
    /**
     * The reward amount is kept as a String, not a number, so no numeric check or conversion
     * happens here; for example, "10" and "ten" are both accepted.
     */
    private String rewardCount;
    private String rewardUnit;

    public static String popTextKey(boolean flag, String text) {return "Pmrns";}

    public static long popLayoutKey(int code) {return 9017669273780341173L;}

    public static double popWeight(double ratio, long seed, float scale, String text) {return 0.24527875598796978;}
}
