/*
 * Runs an update check for an activity by waiting for the model from UpdaterHolder's checker. It
 * then tells the user the app is current, stops, or shows an UpdateDialog. The boolean decides
 * whether an empty result is announced, and finishCheck is an empty hook called on most exit
 * paths.
 */
package app.checker.impl;

import android.app.Activity;
import android.text.TextUtils;

import vip.qqf.common.utils.QfqSystemUtil;
import app.helper.ToastUtils;
import app.update.ui.UpdateDialog;
import app.checker.ActivityCallback;
import app.stats.UpdaterHolder;

/**
 * 默认升级检查工具
 */
public class DefaultUpdateChecker implements ActivityCallback {
    @Override
    public void onActivity(Activity activity, boolean checkTime) {
        try {
            UpdaterHolder.getUpdateChecker().onReady(model -> {

                // A null or finishing activity ends the callback with no toast and no dialog.
                if(activity == null || activity.isFinishing()) {
                    return;
                }
                //没有可用更新时提示已是最新版本
                if ((null == model||TextUtils.isEmpty(model.getApk()))&& checkTime) {
                    finishCheck();
                    ToastUtils.showShort(activity.getApplicationContext(), "当前已是最新版本" + QfqSystemUtil.getVersionName(activity.getApplicationContext()));
                    return;
                }
                //是否不需要操作更新
                if (null == model || model.getIgnore() == 1) {
                    finishCheck();
                    return;
                }
                //检查是否更新，展示更新弹窗
                if (null != model && !TextUtils.isEmpty(model.getApk())) {
                    UpdateDialog updateDialog = new UpdateDialog(activity, model);
                    updateDialog.show();
                }
                finishCheck();
            });
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        finishCheck();
    }

    public static void finishCheck() {}
}
