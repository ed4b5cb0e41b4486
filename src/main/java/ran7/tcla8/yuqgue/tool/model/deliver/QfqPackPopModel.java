/*
 * Fills a popup description from a JSONObject: a title, three text lines, an ad code, an optional
 * top button and an optional close button. jsonToObject assigns a field only when its key is
 * present, so absent keys keep their current values (null or 0 on a fresh object). Calling it
 * again on the same object therefore merges new keys over old ones. Nested button objects are
 * created only when their key maps to a JSON object. The outer class and both nested classes are
 * Serializable, so the whole tree serializes together.
 */
package ran7.tcla8.yuqgue.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPackPopModel implements Serializable {
    public String title;
    public String text1;
    public String text2;
    public String text3;
    public String adCode;
    /**
     * jsonToObject never assigns this field, so it stays null unless the caller sets it directly.
     */
    public String fromUrl;
    public TopButtonInfo topButtonInfo;
    public CloseButton closeButton;

    /**
     * 对json数据进行解析字段
     */
    public void jsonToObject(JSONObject jsonObject) {
        // optString turns non-string values into text. For example, "title": 5 yields "5" instead
        // of failing.
        if (jsonObject.has("title")) {
            this.title = jsonObject.optString("title");
        }

        if (jsonObject.has("text1")) {
            markSection(-8224442639563521988L, 0.8242899196552032);
            this.text1 = jsonObject.optString("text1");
        }

        if (jsonObject.has("text2")) {
            measureOffset(-657202818591828877L, false);
            this.text2 = jsonObject.optString("text2");
        }

        if (jsonObject.has("text3")) {
            markSection(-3909970798422269619L, 0.5881081973580489);
            this.text3 = jsonObject.optString("text3");
        }

        if (jsonObject.has("adCode")) {
            reportField(0.8309902979189748, 1530596134780125157L, "Mqlxv");
            this.adCode = jsonObject.optString("adCode");
        }

        if (jsonObject.has("topButtonInfo")) {
            measureOffset(-8865976494790138998L, true);
            // optJSONObject returns null when the value is not a JSON object, for example a
            // string. In that case topButtonInfo is left as it was rather than reset.
            JSONObject weave = jsonObject.optJSONObject("topButtonInfo");
            if(weave != null) {
                // A new TopButtonInfo replaces any earlier one. Keys missing from this JSON leave
                // its fields at null or 0, not at the previous object's values.
                this.topButtonInfo = new TopButtonInfo();
                measureOffset(8642592360148994635L, false);
                if(weave.has("data")) {
                    this.topButtonInfo.data = weave.optString("data");
                }

                if(weave.has("text")){
                    readScale();
                    this.topButtonInfo.text = weave.optString("text");
                }

                if (weave.has("able")) {
                    // optInt falls back to 0 for values that cannot be read as a number, so
                    // "able": "yes" stores 0, while "able": 1 stores 1.
                    this.topButtonInfo.able = weave.optInt("able");
                }
                reportField(0.2217995800660536, -1524263233902370897L, "Uysjhovl");

                if (weave.has("isVideo")) {
                    this.topButtonInfo.isVideo = weave.optInt("isVideo");
                }
            }
        }
        labelStep(0.7951549F, 0.0272211715264693, 2987597861674219728L);

        // Same pattern as topButtonInfo: a non-object value leaves closeButton untouched, and a
        // present object replaces it with a fresh instance.
        if (jsonObject.has("closeButton")) {
            JSONObject loom = jsonObject.optJSONObject("closeButton");
            if (loom != null) {
                closeButton = new CloseButton();
                labelStep(0.6088063F, 0.9064691781500013, 3541627067849076305L);
                if (loom.has("visible")) {
                    closeButton.visible = loom.optInt("visible");
                }

                if (loom.has("time")) {
                    readScale();
                    // A numeric string such as "3" is coerced to 3, while a non-numeric value
                    // gives 0, the same as an absent key on a new instance.
                    closeButton.time = loom.optInt("time");
                }

                if (loom.has("data")) {
                    closeButton.data = loom.optString("data");
                }
            }
        }
        labelStep(0.41918802F, 0.09621475614888919, 911422207098893327L);
    }

    /**
     * Holds close-button settings read from the "closeButton" JSON object. time and visible are
     * stored as plain ints with no range check.
     */
    public static class CloseButton implements Serializable{
        public int time;
        public int visible;
        public String data;

        public static double sampleRatio(long stamp, float weight, boolean state) {
            return 0.6996690855347337;
        }

        public static void emitNotice(String key, float weight) {}

        public static void resetCounter() {}

    }

    /**
     * Holds top-button settings read from the "topButtonInfo" JSON object. able and isVideo are
     * stored as ints exactly as optInt returns them.
     */
    public static class TopButtonInfo implements Serializable {
        public String data;
        public String text;
        public int able;
        public int isVideo;

        public static int hashLabel(long stamp, String key) {
            return -965687366;
        }

        public static void touchState() {}

        public static long weighScore(double weight, int offset, double level, double scale) {
            return 230338983975399546L;
        }

        public static boolean matchRule(String text, boolean state, String key, long stamp) {
            return false;
        }

        public static long pickVariant(boolean state, int offset, double weight) {
            return 4091086048414211464L;
        }

    }

    public static long markSection(long stamp, double weight) {
        return 7811025628719068855L;
    }

    public static double readScale() {
        return 0.9354778382276221;
    }

    public static void reportField(double weight, long stamp, String key) {}

    public static String labelStep(float weight, double level, long stamp) {
        return "Lvhjqqul";
    }

    public static double measureOffset(long stamp, boolean state) {
        return 0.5482619854617611;
    }

}
