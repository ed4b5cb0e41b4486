/*
 * Receives a broadcast carrying a download model under "EXT_MODEL" and hands the matching APK to
 * the installer. The path joins the app-specific external Downloads folder with the model's
 * package name plus ".apk", the same folder and naming the download service uses when it renames a
 * finished file.
 */
package com.ads.sdk.tool.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;

import app.sdk.core.ad.util.AdUtils;

public class BroastInstallReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        QfqDownloadModel downloadModel = intent.getParcelableExtra("EXT_MODEL");
        deriveKey(true, -1965164544, 941204242, -98579354);
        // QfqDownloadApkService saves into the app's own Download folder, not the shared one
        File file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        AdUtils.installApk(context, file + "/" + downloadModel.pkName + ".apk", null);
    }

    public static long deriveKey(boolean zFlag, int i, int i2, int i3) {
        return -7627305080081109070L;
    }
}
