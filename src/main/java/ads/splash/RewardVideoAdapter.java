/*
 * Opens a dialog activity described by JSON in adCode, then after a delay loads a reward or
 * full-screen video through SdkHolder's adapter and passes closes and errors to the stored
 * callback. loadVideo checks the type, stores the callback, creates the handler and calls
 * openPullDialog. openPullDialog parses the model, starts the dialog and posts showAd. showAd
 * cancels pending posts, checks the network and picks a loader from adConfig.adType. On the reward
 * path, onRewardVerifyResult chains to requestAd for a second ad. release clears the handler and
 * callback, and every listener checks callback for null, so results that arrive after release are
 * dropped.
 */
package ads.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.SdkHolder;
import app.ad.sdk.core.FullScreenAdLoader;
import app.ad.sdk.core.RewardAdCallback;
import app.ad.sdk.core.RewardVideoLoader;
import app.ads.core.AdSdkManager;
import app.util.AdUtils;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqVideoDialog1Activity;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqVideoDialog2Activity;
import app.adsdk.client.tool.model.QfqAdSlot;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPullVideoDialog2Model;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPullVideoDialogModel;

/**
 * Adapter for the pull video dialogs. Each accepted loadVideo replaces the stored callback and
 * handler, so only the most recent request is tracked.
 */
public class RewardVideoAdapter implements RewardVideoLoader {

    public RewardVideoCallback callback;
    public Handler handler;

    @Override
    public void loadVideo(final Activity activity, final int type, final String adCode, RewardVideoCallback callback) {

        // type 1 opens the first dialog, type 2 the second one and needs a config
        if (type != 1 && (type != 2 || AdUtils.isEmpty(adCode))) {
            // This is the parameter, not the field, so a rejected call leaves an earlier request's
            // stored callback in place.
            if (callback != null) {
                callback.onError("参数出错");
            }
        } else {
            this.callback = callback;
            // The no-argument Handler binds to the calling thread's Looper, so loadVideo has to run
            // on a thread that has one, such as the main thread.
            handler = new Handler();
            openPullDialog(activity, type, adCode);
        }
    }

    public void openPullDialog(final Activity activity, final int type, final String adCode) {
        // The delay is in seconds and is kept when adConfig.time is zero or negative; a time of 5
        // becomes a postDelayed of 5000 ms.
        int delayTime = 3;
        if (type == 1) {
            try {
                JSONObject object = new JSONObject(adCode);
                final QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                model.jsonToObject(object);
                Intent intent = new Intent();
                intent.putExtra("ext_pull_video_dialog_model", model);
                intent.setClass(activity, QfqVideoDialog1Activity.class);
                // The dialog starts at once, and the ad load comes only after the delay below.
                activity.startActivity(intent);

                int time = model.adConfig.time;
                if (time > 0) {
                    delayTime = time;
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // reserved is null, so the loaders keep empty actionId and taskId.
                        showAd(activity, model.adConfig.adType, model.adConfig.adCode, null);
                    }
                }, delayTime * 1000);
            } catch (Exception e) {
                // an unreadable dialog config shows nothing
                if (callback != null) {
                    callback.onError("参数出错");
                }
            }
        } else if (type == 2) {
            // Same steps as type 1, with the second model class, extra key and dialog activity.
            try {
                JSONObject object = new JSONObject(adCode);
                final QfqPullVideoDialog2Model model2 = new QfqPullVideoDialog2Model();
                model2.jsonToObject(object);
                Intent intent = new Intent();
                intent.putExtra("ext_pull_video_dialog_2_model", model2);
                intent.setClass(activity, QfqVideoDialog2Activity.class);
                activity.startActivity(intent);

                int time = model2.adConfig.time;
                if (time > 0) {
                    delayTime = time;
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showAd(activity, model2.adConfig.adType, model2.adConfig.adCode, null);
                    }
                }, delayTime * 1000);
            } catch (Exception e) {
                // an unreadable dialog config shows nothing
                if (callback != null) {
                    callback.onError("参数出错");
                }
            }
        }
    }


    /**
     * Clearing the handler first drops any other delayed showAd still queued, and the null handler
     * means release has nothing left to cancel. Types other than 4 and 5 load nothing, and the
     * callback then gets no result.
     */
    public final void showAd(final Activity activity, int type, String adCode, String reserved) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // With no network the callback gets onClose, not onError.
        if (!AdUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onClose();
            }
            return;
        }

        // 4: reward video, 5: full screen video
        if (type == 4) {
            loadTaskAd(activity, adCode, reserved);
        } else if (type == 5) {
            loadFullScreenAd(activity, adCode, reserved);
        }
    }

    public final void loadFullScreenAd(Activity activity, String adCode, String reserved) {
        // Both ids stay empty when reserved is empty or not valid JSON; optString also gives an
        // empty string for a missing key.
        String actionId = "";
        String taskId = "";

        if (!AdUtils.isEmpty(reserved)) {
            try {
                JSONObject object = new JSONObject(reserved);
                actionId = object.optString("actionId");
                taskId = object.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The accepted size is fixed at 1080 by 1920 whatever the screen.
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId()).actionId(actionId).taskId(taskId).build();
        FullScreenAdLoader fullscreenAd = SdkHolder.getAdapter().loadFullScreenAd(slot, activity);
        // A null loader is reported to the callback at once, and no listener is set.
        if (fullscreenAd == null) {
            if (callback != null) {
                callback.onError("全屏视频加载失败");
            }
            return;
        }
        // Only close and error reach the callback; show, skip and bar click are ignored.
        fullscreenAd.setCallback(new FullScreenAdLoader.Callback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onAdClose(String reserved) {
                if (callback != null) {
                    callback.onClose();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError("全屏视频加载失败");
                }
            }

            @Override
            public void onAdVideoBarClick() {
            }
        });
    }

    public final void loadTaskAd(final Activity activity, String adCode, String reserved) {
        String actionId = "";
        String taskId = "";

        if (!AdUtils.isEmpty(reserved)) {
            try {
                JSONObject object = new JSONObject(reserved);
                actionId = object.optString("actionId");
                taskId = object.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This slot is final because the listener below passes it on to requestAd for the second
        // load.
        final QfqAdSlot slot = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId()).actionId(actionId).taskId(taskId).build();
        RewardAdCallback taskAd = SdkHolder.getAdapter().loadRewardAd(slot, activity);
        if (taskAd == null) {
            if (callback != null) {
                callback.onError("激励视频加载失败");
            }
            return;
        }

        taskAd.setRewardListener(new RewardAdCallback.RewardAdListener() {
            @Override
            public void onAdClose(String reserved) {
                if (callback != null) {
                    callback.onClose();
                }
            }

            // code and msg are not checked, so any result here leads to a second load via
            // loadNextRewardAd.
            @Override
            public void onRewardVerifyResult(int code, String msg, String actionId, String taskId) {
                // try again with the ids handed back by the failed load
                requestAd(activity, slot, actionId, taskId);
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onInstalled() {

            }

            // Errors from this first ad are not passed on; the callback hears only a close or the
            // outcome of the second load.
            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * This is the second and last link in the chain. Here onRewardVerifyResult ends with an error
     * instead of loading again, so one request loads at most two reward ads.
     */
    public final void requestAd(Activity activity, QfqAdSlot slot, String actionId, String taskId) {
        RewardAdCallback ad = SdkHolder.getAdapter().loadNextRewardAd(slot, actionId, taskId, activity);
        if (ad == null) {
            if (callback != null) {
                callback.onError("激励视频加载失败");
            }
            return;
        }

        ad.setRewardListener(new RewardAdCallback.RewardAdListener() {

            @Override
            public void onAdShow() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onAdClose(String reserved) {
                if (callback != null) {
                    callback.onClose();
                }
            }

            // Any result at this stage is sent to the callback as a load failure, whatever the
            // code.
            @Override
            public void onRewardVerifyResult(int code, String msg, String reserved, String extra) {
                if (callback != null) {
                    callback.onError("激励视频加载失败");
                }
            }
        });
    }

    /**
     * Removing queued posts stops a pending showAd, and clearing the callback silences listeners
     * still held by the SDK.
     */
    @Override
    public void release() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (callback != null) {
            callback = null;
        }
    }
}
