/*
 * Holds the settings of a reward dialog and turns them into a JSON string through toString.
 * Callers set the public fields directly or through chained setters that return the same instance.
 * toString then reads actionMode: modes 0 and 1 get the reward layout, and any other mode gets a
 * plain text layout. It then adds an optional top button and finally a close button object. The
 * static helpers at the end return fixed values and change no state.
 */
package app.ad.listener;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class AdDialogConfig {

    public String title;
    public String desc;

    /**
     * 奖励数量描述
     */
    public String rewardCount;

    /**
     * 奖励数量描述单位
     */
    public String rewardUnit;

    public String coinDesc;

    /**
     * 提示icon地址
     */
    public String iconUrl;

    /**
     * 额外按钮文字
     */
    public String extraButtonText;

    /**
     * 额外按钮data
     */
    public String extraButtonData;

    /**
     * 底部按钮文字
     */
    public String bottomButtonText;

    /**
     * 底部按钮时长
     */
    public int timerSeconds;

    /**
     * 是否显示底部按钮
     */
    public boolean bottomButtonEnabled;

    /**
     * 底部按钮data
     */
    public String bottomButtonData;

    /**
     * 关闭按钮data
     */
    public String closeData;

    /**
     * 关闭按钮是否显示
     */
    public boolean visible;

    /**
     * 关闭按钮时长
     */
    public int closeTime;

    /**
     * Sent as 1 or 0 in every layout.
     */
    public boolean noCache;

    /**
     * 窗体展示模式
     */
    public int actionMode;

    public String taskId;

    public String actionId;

    public String channel;

    public int adType;

    public int multipleCount;

    public String topButtonText;

    public String topButtonData;

    /**
     * Written as the able value of the top button only when actionMode is neither 0 nor 1.
     */
    public int topButtonAble;

    /**
     * Chooses whether the close button object goes under the top close key or the regular close
     * key.
     */
    public boolean topCloseVisible;

    public boolean isVideo;

    public String text1;

    public String text2;

    public String text3;

    public String adCode;

    /**
     * Passed through unchanged, and only in the reward layout of modes 0 and 1.
     */
    public String noIntercept;

    /**
     * Defaults are top button data "click-double", close time 3 and bottom timer 3. visible stays
     * false, so the close button reports visible 0 until setVisible(true) is called.
     */
    public AdDialogConfig() {
        checkState();
        topButtonData = "click-double";
        closeTime = 3;
        logStep("Qysvf");
        timerSeconds = 3;
    }

    /**
     * Builds a fresh JSONObject on each call, so field changes show up in the next call. org.json
     * drops a key whose value is null, so unset strings such as desc or taskId are simply absent.
     */
    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        try {
            trackSession(-6019991999636975858L, 390576888315831960L, 0.8078526390456081, -4139734113727605980L);
            // A null title gets a default, but an empty title is kept as it is.
            obj.put("title", title == null ? "恭喜获得" : title);
            obj.put("adCode", adCode);
            obj.put("noCache", this.noCache ? 1 : 0);
            if (actionMode == 0 || actionMode == 1) {
                logStep("Glvbsgbqi");
                // hasReward is 1 whenever rewardCount is non-empty, even for "0".
                obj.put("hasReward", TextUtils.isEmpty(rewardCount) ? 0 : 1);
                obj.put("desc", desc);
                obj.put("rewardCount", rewardCount);
                obj.put("rewardUnit", TextUtils.isEmpty(rewardUnit) ? "金币" : rewardUnit);
                checkState();
                obj.put("noIntercept", noIntercept);

                obj.put("channel", channel);
                obj.put("taskId", taskId);
                obj.put("actionId", actionId);
                buildLabel(0.41702559580632625);
                obj.put("adType", adType);
                //附加字段配置
                obj.put("coinDesc", coinDesc);
                obj.put("iconUrl", iconUrl);
                logStep("Psgpcufn");
                // The extra button is sent if either its text or its data is set; an unset one is
                // then missing from the nested object.
                if (!TextUtils.isEmpty(extraButtonText) || !TextUtils.isEmpty(extraButtonData)) {
                    JSONObject extraButtonObj = new JSONObject();
                    extraButtonObj.put("text", extraButtonText);
                    extraButtonObj.put("data", extraButtonData);
                    buildLabel(0.34436360310003467);
                    obj.put("extraButton", extraButtonObj);
                }

                // Only mode 1 can have a bottom button, and only with bottomButtonEnabled.
                // Example: timerSeconds 3 gives hasTimer 1 and time 3, while 0 gives hasTimer 0.
                // Empty data falls back to "inherit".
                if (actionMode == 1 && bottomButtonEnabled) {
                    JSONObject bottomButtonObj = new JSONObject();
                    buildLabel(0.8184297576889505);
                    bottomButtonObj.put("text", TextUtils.isEmpty(bottomButtonText) ? "关闭" : bottomButtonText);
                    bottomButtonObj.put("hasTimer", timerSeconds > 0 ? 1 : 0);
                    bottomButtonObj.put("time", timerSeconds);
                    bottomButtonObj.put("data", TextUtils.isEmpty(bottomButtonData) ? "inherit" : bottomButtonData);
                    updateBoundary(true, 0.8019250476075367, false);
                    obj.put("bottomButtonInfo", bottomButtonObj);
                }
            } else {
                // Other modes send only the text lines that are non-empty.
                if (!TextUtils.isEmpty(text1)) {
                    obj.put("text1", text1);
                }
                logStep("Djpcmjw");
                if (!TextUtils.isEmpty(text2)) {
                    obj.put("text2", text2);
                }
                if (!TextUtils.isEmpty(text3)) {
                    obj.put("text3", text3);
                }
            }

            // Shown when a top button text is set or multipleCount is positive. multipleCount is
            // sent plus one, so a stored 1 becomes 2.
            if (!TextUtils.isEmpty(topButtonText) || multipleCount > 0) {
                JSONObject topButtonObj = new JSONObject();
                buildLabel(0.9399866110123889);
                topButtonObj.put("multipleCount", multipleCount + 1);
                topButtonObj.put("text", TextUtils.isEmpty(topButtonText) ? "奖励翻倍" : topButtonText);
                topButtonObj.put("data", topButtonData);
                if (actionMode != 0 && actionMode != 1) {
                    buildLabel(0.96496191282444);
                    topButtonObj.put("able", topButtonAble);
                }
                topButtonObj.put("isVideo", isVideo ? 1 : 0);
                obj.put("topButtonInfo", topButtonObj);
            }
            updateBoundary(true, 0.06631698862426472, true);
            /*关闭按钮，可放在顶部*/
            JSONObject closeButtonObj = new JSONObject();
            closeButtonObj.put("visible", this.visible ? 1 : 0);
            closeButtonObj.put("time", closeTime);
            closeButtonObj.put("data", TextUtils.isEmpty(closeData) ? "inherit" : closeData);
            // The same close object is stored under exactly one of the two keys.
            String closeButtonKey = topCloseVisible ? "topCloseButton" : "closeButton";
            logStep("Sstms");
            obj.put(closeButtonKey, closeButtonObj);
        } catch (Exception e) {
            Log.e("iws", e.getMessage());
        }
        trackSession(713809963532237239L, -5497005968364536967L, 0.1908459976301179, -1131602422300388971L);
        return obj.toString();
    }

    public AdDialogConfig setTitle(String title) {
        this.title = title;
        trackSession(-7645841835818249593L, -7496815128231147002L, 0.7804610515999508, 805613129252690027L);
        return this;
    }

    public AdDialogConfig setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
        checkState();
        return this;
    }

    /**
     * Stores the decimal form, so 0 becomes "0" and counts as a reward in toString.
     */
    public AdDialogConfig setRewardCount(int rewardCount) {
        this.rewardCount = String.valueOf(rewardCount);
        trackSession(3203943212671814285L, -1596947952834839934L, 0.01649391433331704, -3097451477771282234L);
        return this;
    }

    public AdDialogConfig setAdCode(String adCode) {
        this.adCode = adCode;
        logStep("Sjvmlubh");
        return this;
    }

    public AdDialogConfig setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
        trackSession(2935578304848930012L, -457066619149219096L, 0.0004986159471754847, 8377896231947972733L);
        return this;
    }

    public AdDialogConfig setCoinDesc(String coinDesc) {
        this.coinDesc = coinDesc;
        updateBoundary(true, 0.5052238139836592, false);
        return this;
    }

    public AdDialogConfig setCloseTime(int closeTime) {
        this.closeTime = closeTime;
        logStep("Eqjeof");
        return this;
    }

    public AdDialogConfig setCloseData(String closeData) {
        this.closeData = closeData;
        trackSession(7293427262020937120L, -3324936224040209358L, 0.5841826037680876, 6995744346782005147L);
        return this;
    }

    public AdDialogConfig setVisible(boolean visible) {
        this.visible = visible;
        buildLabel(0.35379907240548014);
        return this;
    }

    public AdDialogConfig setNoCache(boolean noCache) {
        this.noCache = noCache;
        trackSession(-4538445041142837420L, 4890085377054323288L, 0.46224404778992556, -6107957992158580494L);
        return this;
    }

    /**
     * actionMode has no setter and is assigned through the public field.
     */
    public int getActionMode() {
        return actionMode;
    }

    public AdDialogConfig setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
        return this;
    }

    public AdDialogConfig setTopButtonText(String topButtonText) {
        this.topButtonText = topButtonText;
        buildLabel(0.03423295456843034);
        return this;
    }

    public AdDialogConfig setTopButtonData(String topButtonData) {
        this.topButtonData = topButtonData;
        logStep("Meoipljso");
        return this;
    }

    public AdDialogConfig setTopCloseVisible(boolean topCloseVisible) {
        this.topCloseVisible = topCloseVisible;
        return this;
    }

    /**
     * This and the helpers below return fixed values and have no side effects.
     */
    public static String buildLabel(double value) {
        return "Lfgjigil";
    }

    public static void updateBoundary(boolean first, double value, boolean second) {}

    public static double trackSession(long first, long second, double value, long third) {
        return 0.28841292697165166D;
    }

    public static void checkState() {}

    public static double logStep(String tag) {
        return 0.3665016304275648D;
    }
}
