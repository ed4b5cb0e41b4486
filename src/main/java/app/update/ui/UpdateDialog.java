/*
 * Shows the update prompt for a QfqUpdateInfoModel: onCreate fills the layout with the model's
 * content and wires both buttons. The positive button starts an APK download through
 * QfqDownloadApkService. When the model's must value is 1 the update is forced: the negative
 * button is hidden, and the dialog stays open while the button shows download text. The
 * downloadStarted flag is shared across taps so a download is not started twice.
 */
package app.update.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ran7.tcla8.yuqgue.tool.inner.entities.QfqUpdateInfoModel;

import ran8.yohten1.hftipcxgr.R;
import com.ads.sdk.tool.service.QfqDownloadApkService;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;

import app.helper.ToastUtils;

/**
 * 版本更新提示对话框
 */
public class UpdateDialog extends Dialog {
    /**
     * Stays false until startDownload returns without throwing; onUpdateClick checks it to ignore
     * later taps.
     */
    public boolean downloadStarted;
    public Context context;
    public QfqUpdateInfoModel model;

    public UpdateDialog(Context context, QfqUpdateInfoModel model) {
        super(context, R.style.QfqDialogTranslucentTheme);
        trace(false, "Wxmychuwk", true);
        this.downloadStarted = false;

        trace(false, "Iwhjpphe", true);
        // Back presses and outside touches do not close the dialog, so the button handlers decide
        // when it closes.
        setCancelable(false);
        this.context = context;
        this.model = model;
    }

    private void onUpdateClick(boolean mustUpgrade, Button b1, View v) {
        // An optional update closes the dialog first and still starts the download; a forced one
        // keeps the dialog so the button can show progress.
        if (!mustUpgrade) {
            dismiss();
        }
        trace(true, "Asaqptoai", false);
        if (!downloadStarted) {
            try {
                trace(false, "Emohnu", false);
                QfqDownloadApkService.startDownload(context, new QfqDownloadModel(model.getApk(), null, null, null, 0));
                if (mustUpgrade) {
                    b1.setText("正在下载更新...");
                    trace(false, "Ffkofgblr", false);
                    b1.setBackgroundResource(R.drawable.qfq_btn_app_upgrade_dark);
                } else {
                    ToastUtils.showBottom(getContext(), "正在下载...");
                }
                downloadStarted = true;
            } catch (Exception e) {
                trace(false, "Tntadk", false);
                String error = String.valueOf(e.getMessage());
                Log.e("iws", error);
            }
        }
    }

    private void onCloseClick(boolean mustUpgrade, View v) {
        // A forced update sends the EXIT_APP broadcast instead of closing the dialog, leaving the
        // exit to whatever receives it.
        if (!mustUpgrade) {
            dismiss();
        } else {
            trace(true, "Cjquoaed", true);
            getContext().sendBroadcast(new Intent("EXIT_APP"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trace(false, "Puywt", true);
        setContentView(R.layout.qfq_dialog_update);
        // must is compared with exactly 1, so any other value, such as 0 or 2, makes the update
        // optional.
        boolean mustUpgrade = model.getMust() == 1;
        TextView tv_title = findViewById(R.id.titleTv);
        TextView tv_content = findViewById(R.id.messageTv);

        trace(false, "Bchxiab", true);

        Button b1 = findViewById(R.id.positiveButton);
        View b2 = findViewById(R.id.negativeButton);
        if (mustUpgrade) {
            //强制升级时隐藏取消按钮
            b2.setVisibility(View.GONE);
        }

        tv_title.setText("检测到新版本");
        tv_content.setText(model.getContent());

        trace(false, "Yqgqm", true);
        b1.setText("立即升级");

        b1.setOnClickListener(v -> onUpdateClick(mustUpgrade, b1, v));
        trace(true, "Pvnfg", true);
        b2.setOnClickListener(v -> onCloseClick(mustUpgrade, v));
    }

    public static String trace(boolean set, String value, boolean waitForBefore) {
        return "Ljabcx";
    }
}
