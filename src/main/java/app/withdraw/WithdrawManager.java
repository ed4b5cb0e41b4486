/*
 * Drives the withdraw wallet flow. It loads the withdraw list into a shared static LiveData, then
 * chooses between a native wallet dialog and a web cash-out page. It also checks award status to
 * open newcomer or check-in reward dialogs. Each entry point that opens a screen first lets
 * RiskGuard redirect to a risk page, and stops if it does. Screens open through launchIntent.
 * showWallet reads whatever list was last stored, while checkAwardStatus starts a refresh without
 * waiting for it.
 */
package app.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.Map;

import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.storage.QfqWithdrawListModel;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.stats.AdUtils;

import app.date.RiskGuard;

import app.helper.WebNavigator;
import app.config.ConfigManager;

import vip.qqf.common_library.reward.QfqCheckInRewardV2Dialog;
import vip.qqf.common_library.reward.QfqNewcomerRewardV2Dialog;
import vip.qqf.common_library.reward.QfqWalletDialog;

public class WithdrawManager {


    /**
     * Picks the beta or production host from the SDK configuration. Both hosts end with a slash,
     * so the endpoint paths are appended without a leading one.
     */
    public static String getBaseUrl() {
        if (QfqManager.getInstance().getConfiguration().isBetaServer()){
            return "http://beta.api-server.example/";
        }
        return "https://api-server.example/";
    }

    /**
     * Holds the last successfully loaded list. It stays null until a request succeeds, and a
     * failed request leaves the previous value in place.
     */
    public static final MutableLiveData<QfqWithdrawListModel> withdrawListLiveData = new MutableLiveData<>();

    public static LiveData<QfqWithdrawListModel> getWithdrawLiveData() {
        return withdrawListLiveData;
    }

    /**
     * Returns the same object as getWithdrawLiveData, but as a raw MutableLiveData, so callers can
     * also set it.
     */
    public static MutableLiveData getWithdrawListData(){
        return withdrawListLiveData;
    }

    /**
     * Sends a GET for the list and stores it on success. Afterwards, whether or not it succeeded,
     * the callback gets whatever the LiveData holds: the previous list or null after a failure.
     * setValue is only legal on the main thread, so onSuccess must be delivered there.
     */
    public static void loadWithdrawList(WithdrawListCallback callback) {
        QfqHttpUtil util = QfqHttpUtil.createGet(getBaseUrl(), "api/hong-bao-withdraw/withdraw-list");
        QfqHttpUtil.JsonCallback<QfqWithdrawListModel> o = new QfqHttpUtil.JsonCallback<QfqWithdrawListModel>(QfqWithdrawListModel.class) {
            @Override
            public void onSuccess(QfqWithdrawListModel qfqWithdrawListModel) {
                super.onSuccess(qfqWithdrawListModel);
                withdrawListLiveData.setValue(qfqWithdrawListModel);
            }

            @Override
            public void onFinish(boolean success) {
                super.onFinish(success);
                if (callback != null) {
                    QfqWithdrawListModel qfqWithdrawListModel = withdrawListLiveData.getValue();
                    callback.onLoaded(qfqWithdrawListModel);
                }
            }
        };
        util.execute(o);
    }


    /**
     * Reloads the list without a callback, so only the LiveData is updated.
     */
    public static void refreshWithdrawList() {
        WithdrawManager.loadWithdrawList(null);
    }


    /**
     * With no list or an empty one, an automatic call (isAutoShow true) does nothing. A user call
     * opens the web cash-out page when the context is an Activity, and otherwise does nothing.
     */
    public static void showWallet(Context context, String statistics, boolean isAutoShow) {
        if (RiskGuard.openRiskPageIfNeeded(context)) return;
        QfqWithdrawListModel qfqWithdrawListModel = withdrawListLiveData.getValue();
        if (qfqWithdrawListModel == null || qfqWithdrawListModel.list == null || qfqWithdrawListModel.list.isEmpty()) {
            if (isAutoShow) {
                return;
            }
            if (context instanceof Activity) {
                WebNavigator.openCashOut((Activity) context);
            }
            return;
        }

        // A null config counts as native. Only an explicit isNativeWithdraw of false switches to
        // the web page, which also needs an Activity context.
        ConfigManager.fetchConfig(config -> {
            boolean nativeWithdraw = true;
            if (config != null && !config.isNativeWithdraw()) {
                nativeWithdraw = false;
            }

            if (nativeWithdraw) {
                Intent intent = new Intent(context, QfqWalletDialog.class);
                // The statistics label reaches the wallet dialog as the STATISTICS extra.
                intent.putExtra("STATISTICS", statistics);
                launchIntent(context, intent);
            } else {
                if (context instanceof Activity) {
                    WebNavigator.openCashOut((Activity) context);
                }
            }
        });
    }

    /**
     * A null context is ignored. A non-activity context needs NEW_TASK, since startActivity from
     * outside an activity throws without it, and every launch turns off the transition animation.
     */
    public static void launchIntent(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        // The risk check runs again here, even when the caller has already done it.
        if (RiskGuard.openRiskPageIfNeeded(context)) return;
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void openWallet(Context context, String statistics) {
        showWallet(context, statistics, false);
    }

    public static void checkAwardStatus(Context context, boolean forceNewcomerReward) {

        if (RiskGuard.openRiskPageIfNeeded(context)) {
            return;
        }
        // Posts to is-award and branches on the answer. The list refresh at the end of this method
        // starts right away, without waiting for this response.
        QfqHttpUtil util = QfqHttpUtil.newPost();
        util.setBaseUrl(WithdrawManager.getBaseUrl());
        util.setPath("api/hong-bao-withdraw/is-award");
        util.execute(new QfqHttpUtil.JsonCallback<Map<String, Boolean>>((Type) Map.class) {
            @Override
            public void onSuccess(Map<String, Boolean> map) {
                super.onSuccess(map);
                // A missing key gives null, which skips the branches that depend on it.
                Boolean isFirstAward = map.get("hasFirstAward");
                Boolean hasSignAward = map.get("hasSignAward");
                Boolean isSupportSign = map.get("isSupportSign");

                // Records that the server answered and caches the first-award flag in the default
                // MMKV store.
                if (isFirstAward != null) {
                    MMKV.defaultMMKV().encode("REQUEST_IS_FIRST_AWARD", true);
                    MMKV.defaultMMKV().encode("IS_FIRST_AWARD", isFirstAward);
                }

                // When an ad is ready, sign-in support is forced off. The newcomer dialog then
                // gets false, and the check-in dialog is skipped.
                if (AdUtils.isAdReady()) {
                    isSupportSign = false;
                }

                // Only an explicit false for hasFirstAward opens the newcomer dialog with the sign
                // flags; null or true takes the else branch.
                if (isFirstAward != null && !isFirstAward) {

                    if(context == null){
                        return;
                    }

                    Intent intent = new Intent(context, QfqNewcomerRewardV2Dialog.class);
                    intent.putExtra("hasSignAward", hasSignAward);
                    intent.putExtra("isSupportSign", isSupportSign);
                    intent.putExtra("forceNewcomerReward", forceNewcomerReward);
                    WithdrawManager.launchIntent(context, intent);
                } else {

                    // With an Activity context, an after_splash_interaction ad is shown only when
                    // the fetched config enables it.
                    if(context instanceof Activity){
                        ConfigManager.fetchConfig(config -> {
                            if(config != null && config.isShowInteractionAfterSplash()){
                                QfqAdLoaderUtil.showInteractionAd((Activity) context, 0, "after_splash_interaction", false);
                            }
                        });
                    }

                    // The check-in dialog opens only when sign-in is supported and hasSignAward is
                    // explicitly false. A null on either one skips it.
                    if (isSupportSign != null && isSupportSign && hasSignAward != null && !hasSignAward) {
                        Intent intent = new Intent(context, QfqCheckInRewardV2Dialog.class);
                        WithdrawManager.launchIntent(context, intent);
                    }
                }
            }
        });
        WithdrawManager.refreshWithdrawList();
    }


    public static void showGuide(Context context) {
        if (context == null) {
            return;
        }
        // GUIDE_STEP_COUNT defaults to 1 when unset. Steps 1 and 2 auto-show the wallet, which
        // does nothing if no list is loaded.
        int step = MMKV.defaultMMKV().decodeInt("GUIDE_STEP_COUNT", 1);
        if (step == 1 || step == 2) {
            WithdrawManager.showWallet(context, "自动弹出", true);
        }
    }
}
