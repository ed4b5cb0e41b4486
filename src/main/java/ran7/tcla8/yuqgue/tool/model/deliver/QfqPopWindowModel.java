/*
 * Holds the settings of a pop-up window read from a JSON object: an icon, texts, reward and ad
 * fields, plus six nested sections for buttons and a bounce ad. jsonToObject is the only code that
 * fills it. It copies each key only when the object has it, so a missing key leaves its field at
 * the value it already held. On a new instance that value is null for strings and 0 for ints. A
 * nested section is rebuilt only when its key holds a JSON object, and its own missing keys then
 * stay at their defaults. The model and every nested type are Serializable, so a filled model goes
 * through Java serialization together with its sections.
 */
package ran7.tcla8.yuqgue.tool.model.deliver;

import java.io.Serializable;

import org.json.JSONObject;

public class QfqPopWindowModel implements Serializable {

    public String iconUrl;

    /**
     * The explicit 0 matches the int default, so a model whose JSON never had a noIntercept key
     * reports 0.
     */
    public int noIntercept = 0;

    public String fromUrl;

    public int hasReward;

    public String rewardCount;

    public String rewardUnit;

    public String adCode;

    public String channel;

    public String taskId;

    public String actionId;

    public int adType;

    public int noCache;

    public String desc;
    public String coinDesc;
    public String title;

    public BounceAdInfo bounceAdInfo;

    public TopButtonInfo topButtonInfo;
    public CloseButton closeButton;

    public TopCloseButton topCloseButton;

    public ExtraButton extraButton;

    public BottomButtonInfo bottomButtonInfo;

    /**
     * Reads every known key into the matching field. The has() check before each opt call keeps an
     * absent key from overwriting, so calling this twice merges the second object over the first.
     * optInt turns a numeric string such as "5" into 5 and truncates 2.9 to 2. It gives 0 for a
     * value it cannot read as a number. A null jsonObject throws NullPointerException at the first
     * has() call.
     */
    public void jsonToObject(JSONObject jsonObject) {

        if (jsonObject.has("iconUrl")) {
            iconUrl = jsonObject.optString("iconUrl");
        }
        if (jsonObject.has("noIntercept")) {
            noIntercept = jsonObject.optInt("noIntercept");
        }
        if (jsonObject.has("fromUrl")) {
            fromUrl = jsonObject.optString("fromUrl");
        }
        if (jsonObject.has("title")) {
            title = jsonObject.optString("title");
        }
        if (jsonObject.has("hasReward")) {
            hasReward = jsonObject.optInt("hasReward");
        }
        if (jsonObject.has("desc")) {
            desc = jsonObject.optString("desc");
        }
        if (jsonObject.has("rewardUnit")) {
            rewardUnit = jsonObject.optString("rewardUnit");
        }
        if (jsonObject.has("rewardCount")) {
            rewardCount = jsonObject.optString("rewardCount");
        }
        if (jsonObject.has("adCode")) {
            adCode = jsonObject.optString("adCode");
        }
        if (jsonObject.has("channel")) {
            channel = jsonObject.optString("channel");
        }
        if (jsonObject.has("taskId")) {
            taskId = jsonObject.optString("taskId");
        }
        if (jsonObject.has("actionId")) {
            actionId = jsonObject.optString("actionId");
        }
        if (jsonObject.has("adType")) {
            adType = jsonObject.optInt("adType");
        }
        if (jsonObject.has("coinDesc")) {
            coinDesc = jsonObject.optString("coinDesc");
        }
        if (jsonObject.has("noCache")) {
            noCache = jsonObject.optInt("noCache");
        }

        // optJSONObject returns null when topButtonInfo holds a string, a number or JSON null. In
        // that case topButtonInfo keeps whatever it held before instead of being cleared.
        if (jsonObject.has("topButtonInfo")) {
            JSONObject topButtonInfoJsonObject = jsonObject.optJSONObject("topButtonInfo");
            if (topButtonInfoJsonObject != null) {
                // A new instance is made even if none of the four keys follow. For example, an
                // empty object gives multipleCount 0, text and data null, and isVideo 0.
                topButtonInfo = new TopButtonInfo();
                if (topButtonInfoJsonObject.has("multipleCount")) {
                    topButtonInfo.multipleCount = topButtonInfoJsonObject.optInt("multipleCount");
                }
                if (topButtonInfoJsonObject.has("text")) {
                    topButtonInfo.text = topButtonInfoJsonObject.optString("text");
                }
                if (topButtonInfoJsonObject.has("data")) {
                    topButtonInfo.data = topButtonInfoJsonObject.optString("data");
                }
                if (topButtonInfoJsonObject.has("isVideo")) {
                    topButtonInfo.isVideo = topButtonInfoJsonObject.optInt("isVideo");
                }
            }
        }

        // Same rule as topButtonInfo: only a JSON object value replaces closeButton. visible and
        // time fall back to 0 and data to null when their keys are absent.
        if (jsonObject.has("closeButton")) {
            JSONObject closeButtonJsonObject = jsonObject.optJSONObject("closeButton");
            if (closeButtonJsonObject != null) {
                closeButton = new CloseButton();
                if (closeButtonJsonObject.has("visible")) {
                    closeButton.visible = closeButtonJsonObject.optInt("visible");
                }
                if (closeButtonJsonObject.has("time")) {
                    closeButton.time = closeButtonJsonObject.optInt("time");
                }
                if (closeButtonJsonObject.has("data")) {
                    closeButton.data = closeButtonJsonObject.optString("data");
                }
            }
        }

        // Only time and data are read here. Any other key inside topCloseButton is ignored.
        if (jsonObject.has("topCloseButton")) {
            JSONObject topCloseButtonJsonObject = jsonObject.optJSONObject("topCloseButton");
            if (topCloseButtonJsonObject != null) {
                topCloseButton = new TopCloseButton();
                if (topCloseButtonJsonObject.has("time")) {
                    topCloseButton.time=topCloseButtonJsonObject.optInt("time");
                }
                if (topCloseButtonJsonObject.has("data")) {
                    topCloseButton.data=topCloseButtonJsonObject.optString("data");
                }
            }
        }

        // extraButton has no numeric fields, so both of its values are null unless their keys are
        // present.
        if (jsonObject.has("extraButton")) {
            JSONObject extraButtonJsonObject = jsonObject.optJSONObject("extraButton");
            if (extraButtonJsonObject != null) {
                extraButton=new ExtraButton();
                if (extraButtonJsonObject.has("data")) {
                    extraButton.data=extraButtonJsonObject.optString("data");
                }
                if (extraButtonJsonObject.has("text")) {
                    extraButton.text=extraButtonJsonObject.optString("text");
                }
            }
        }

        // bottomButtonInfo reads six keys. hasTimer and time go through optInt, and the four text
        // keys through optString.
        if (jsonObject.has("bottomButtonInfo")) {
            JSONObject bottomButtonInfoJsonObject = jsonObject.optJSONObject("bottomButtonInfo");
            if (bottomButtonInfoJsonObject != null) {
                // BottomButtonInfo is an inner class, so this new instance is bound to the model
                // running jsonToObject and cannot exist without one.
                bottomButtonInfo=new BottomButtonInfo();
                if (bottomButtonInfoJsonObject.has("text")) {
                    bottomButtonInfo.text=bottomButtonInfoJsonObject.optString("text");
                }
                if (bottomButtonInfoJsonObject.has("data")) {
                    bottomButtonInfo.data=bottomButtonInfoJsonObject.optString("data");
                }
                if (bottomButtonInfoJsonObject.has("hasTimer")) {
                    bottomButtonInfo.hasTimer=bottomButtonInfoJsonObject.optInt("hasTimer");
                }
                if (bottomButtonInfoJsonObject.has("time")) {
                    bottomButtonInfo.time=bottomButtonInfoJsonObject.optInt("time");
                }
                if (bottomButtonInfoJsonObject.has("text1")) {
                    bottomButtonInfo.text1=bottomButtonInfoJsonObject.optString("text1");
                }
                if (bottomButtonInfoJsonObject.has("text2")) {
                    bottomButtonInfo.text2=bottomButtonInfoJsonObject.optString("text2");
                }
            }
        }

        // A bounceAdInfo that is not a JSON object leaves the earlier bounceAdInfo untouched, just
        // as for the other sections.
        if (jsonObject.has("bounceAdInfo")) {
            JSONObject bounceAdInfoJsonObject = jsonObject.optJSONObject("bounceAdInfo");
            if (bounceAdInfoJsonObject != null) {
                // Also an inner class, so creating it needs this enclosing model, which the call
                // supplies implicitly.
                bounceAdInfo=new BounceAdInfo();
                if (bounceAdInfoJsonObject.has("noCode")) {
                    bounceAdInfo.noCode=bounceAdInfoJsonObject.optInt("noCode");
                }
                if (bounceAdInfoJsonObject.has("delay")) {
                    bounceAdInfo.delay=bounceAdInfoJsonObject.optInt("delay");
                }
            }
        }
    }

    /**
     * Inner, non-static class: each instance keeps a hidden reference to the QfqPopWindowModel
     * that created it. Serializing one on its own therefore also writes that model.
     */
    public class BounceAdInfo implements Serializable {
        public int noCode;
        public int delay;
    }

    /**
     * Has the same hidden link to its enclosing model as BounceAdInfo. Any field whose key was
     * absent stays null or 0.
     */
    public class BottomButtonInfo implements Serializable {
        public String text;
        public String data;
        public int hasTimer;
        public int time;
        public String text1;
        public String text2;
    }

    /**
     * This and the following holders are static, so unlike the two classes above they can be
     * created and serialized without a QfqPopWindowModel.
     */
    public static class ExtraButton implements Serializable {
        public String data;
        public String text;
    }

    public static class TopCloseButton implements Serializable {
        public int time;
        public String data;
    }

    public static class CloseButton implements Serializable {
        public int visible;
        public int time;
        public String data;
    }

    public static class TopButtonInfo implements Serializable {
        public int multipleCount;
        public String text;
        public String data;
        public int isVideo;
    }
}
