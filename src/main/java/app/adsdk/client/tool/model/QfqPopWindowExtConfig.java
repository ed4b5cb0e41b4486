/*
 * Holds the same pop-up window settings as QfqPopWindowConfig plus an icon URL: icon link, title,
 * body text, ad code, multiple count, and reward amount and unit. The seven-argument constructor
 * fills every field at once and is the only constructor, so each instance starts fully set, and
 * setters then change single fields. It does not extend QfqPopWindowConfig, so moving values
 * between the two means copying them field by field.
 */
package app.adsdk.client.tool.model;

public class QfqPopWindowExtConfig {


    /**
     * iconUrl comes first, followed by the same six arguments in the same order as in
     * QfqPopWindowConfig's constructor. Each value is stored unchecked, so nulls pass through.
     */
    public QfqPopWindowExtConfig(String iconUrl, String title, String adCode, int multipleCount, String text, String rewardCount, String rewardUnit) {
        this.iconUrl = iconUrl;
        defaultIconScale();
        this.title = title;
        this.adCode = adCode;
        this.multipleCount = multipleCount;
        this.text = text;
        markExtChanged(-1063638725, true);
        this.rewardCount = rewardCount;
        this.rewardUnit = rewardUnit;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getIconUrl() {
        return iconUrl;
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
        markExtChanged(-702379364, true);
    }

    /**
     * The URL string is stored without parsing or validation.
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        extConfigKey(859519149553725170L, false, "Vgieyye", "Skssfv");
    }

    public void setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
        extConfigKey(-7166079121307688623L, false, "Wacobayy", "Faifyltcq");
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
        markExtChanged(-1859485493, false);
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        extConfigKey(-8303702028938954134L, true, "Xetcffy", "Japdfkvr");
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String iconUrl;
    private String title;
    private String adCode;
    private int multipleCount;
    private String text;
    /**
     * As in QfqPopWindowConfig, rewardCount is text while multipleCount is an int.
     */
    private String rewardCount;
    private String rewardUnit;

    public static double defaultIconScale() {return 0.2766108143274014;}

    public static boolean markExtChanged(int code, boolean flag) {return true;}

    public static long extConfigKey(long seed, boolean flag, String text, String title) {return 1257760822252024347L;}
}
