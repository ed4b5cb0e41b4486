/*
 * Fetches the home check-in settings and publishes the parsed model through homeSetting. From that
 * model it decides which dialog activity to start and which feed caches to flag in MMKV.
 * UserCenter owns one instance and exposes homeSetting. UserCenter's dataReady is set to true on
 * every path except the one that launches the newcomer reward dialog, so dataReady observers wait
 * for that dialog instead. lastRewardTime lives across calls and limits how often the newcomer
 * dialog can appear.
 */
package app.context;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import ran8.yohten1.hftipcxgr.storage.QfqHomeSettingModel;
import ran8.yohten1.hftipcxgr.user.QfqCheckInDialog;
import ran8.yohten1.hftipcxgr.user.QfqNewcomerRewardDialog;

import app.helper.AdManager;
import app.stats.RewardAdApi;
import app.stats.UpdaterHolder;

import vip.qqf.common.utils.QfqStringUtil;

/**
 * 首页配置设置管理器
 * 职责：
 * 1. 加载首页配置（checkin设置、newcomer奖励等）
 * 2. 处理配置相关的业务逻辑（弹窗显示、Feed刷新）
 * 3. 管理配置数据的LiveData
 */
public class HomeSettingStore {
    /**
     * Updated with setValue, which LiveData allows only on the main thread.
     */
    public MutableLiveData<QfqHomeSettingModel> homeSetting = new MutableLiveData<>();
    /**
     * Epoch milliseconds of the last newcomer dialog launch; starting at 0 lets the first
     * qualifying response always pass the ten-minute gap.
     */
    public long lastRewardTime;

    /**
     * 加载checkin设置
     * 包括：newcomer奖励弹窗、checkin弹窗、Feed刷新等逻辑
     */
    public void loadCheckinSetting(Activity activity, int requestCode) {
        // When hasTurn is false no request is sent, dataReady is released at once, and homeSetting
        // keeps its previous value.
        boolean hasTurn = UpdaterHolder.getApiClient().hasTurn();
        if (!hasTurn) {
            UserCenter.getInstance().dataReady.setValue(true);
            return;
        }

        UpdaterHolder.getApiClient().fetchData(ApiUrls.getV2ApiUrl(),
                "Home/GetCheckinSetting",
                null,
                new RewardAdApi.ResponseCallback() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject model = null;
                        if (response != null) {
                            // A missing status defaults to -1, so model stays null unless status
                            // is exactly 0.
                            int status = response.optInt("status", -1);
                            if (status == 0) {
                                model = response.optJSONObject("model");
                            }
                        }
                        if (response != null) {
                            response.toString();
                        }
                        boolean rewardDialogShown = false;
                        if (model != null) {
                            QfqHomeSettingModel modelInfo = QfqStringUtil.fromJson(model.toString(), QfqHomeSettingModel.class);
                            if (modelInfo != null) {
                                homeSetting.setValue(modelInfo);
                                // With a null or finishing activity, homeSetting is still updated
                                // but no dialog is started and no MMKV flag is written.
                                if (activity != null && !activity.isFinishing()) {
                                    if (modelInfo.getFirstStatus() == 1) {
                                        // A missing key reads as true and is left alone; only a
                                        // stored false is rewritten, so the flag ends up true
                                        // either way.
                                        if (!MMKV.defaultMMKV().decodeBool("need_cache_newcommer_feed", true)) {
                                            MMKV.defaultMMKV().encode("need_cache_newcommer_feed", true);
                                        }
                                        cacheNpFeed(activity);
                                        long curTime = System.currentTimeMillis();
                                        // 600 * 1000 ms is ten minutes. With lastRewardTime at
                                        // 1,000,000, a response at 1,500,000 is only 500,000 ms
                                        // later and skips the dialog, while one at 1,700,000 shows
                                        // it.
                                        if (curTime - lastRewardTime > 600 * 1000) {
                                            Intent it = new Intent(activity, QfqNewcomerRewardDialog.class);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            activity.startActivityForResult(it, requestCode);
                                            lastRewardTime = System.currentTimeMillis();
                                            rewardDialogShown = true;
                                        }
                                    } else {
                                        MMKV.defaultMMKV().encode("need_cache_newcommer_feed", false);
                                    }

                                    // The check-in feed is preloaded only if no newcomer dialog
                                    // was started in this response, but need_cache_checkin_feed is
                                    // recorded in both cases.
                                    if (modelInfo.isCheckinIsOpen() && modelInfo.getCheckinRemain() > 0) {
                                        if (!rewardDialogShown) {
                                            QfqCheckInDialog.cacheCheckinFeed(activity);
                                        }
                                        MMKV.defaultMMKV().encode("need_cache_checkin_feed", true);
                                    } else {
                                        MMKV.defaultMMKV().encode("need_cache_checkin_feed", false);
                                    }

                                    // Auto-opens check-in only when auto eject is on, check-in is
                                    // open, the countdown is exactly 0 and at least one check-in
                                    // remains. A newcomer dialog started in the same response
                                    // takes priority, and both dialogs use the same requestCode.
                                    if (modelInfo.isAutoEjectWindow() && modelInfo.isCheckinIsOpen() && modelInfo.getCheckinCountdown() == 0 && modelInfo.getCheckinRemain() > 0) {
                                        if (!rewardDialogShown) {
                                            Intent it = new Intent(activity, QfqCheckInDialog.class);
                                            it.putExtra("isLatestData", true);
                                            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            activity.startActivityForResult(it, requestCode);
                                        }
                                    }
                                }
                            }
                        }
                        // When the newcomer dialog was launched, dataReady is deliberately left
                        // untouched here.
                        if (!rewardDialogShown) {
                            UserCenter.getInstance().dataReady.setValue(true);
                        }
                    }

                    @Override
                    public void onErrorResponse(String error) {
                        Log.e("QfqHomeSetting", "error:" + error);
                        // A failed request still releases dataReady, so waiting observers are not
                        // blocked; homeSetting is not changed.
                        UserCenter.getInstance().dataReady.setValue(true);
                    }
                });
    }

    /**
     * 缓存 np_feed
     */
    public final void cacheNpFeed(Activity activity) {
        // Requests the np_feed ad only when AdManager reports it is not ready, so an already
        // prepared feed is not loaded again.
        if (!AdManager.isFeedReady(activity, "np_feed")) {
            AdManager.showFeed(activity, "np_feed");
        }
    }
}
