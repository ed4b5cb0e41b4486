/*
 * Downloads an APK through the system DownloadManager into the app-specific external Downloads
 * folder, reports progress to the rest of the app over a local broadcast, and installs the file
 * when it finishes. Callers use startDownload(), and onStartCommand then picks between two paths.
 * A normal download shows a notification, tracks progress and installs at the end. A pre-download
 * (disAutoInstall > 0) runs hidden and only saves the file. Files are written as
 * "<pkName>.apk.tmp" and renamed to "<pkName>.apk" on completion, so a plain .apk name marks a
 * finished file. Progress runs from a content observer to a scheduled poller to a main-thread
 * handler, and the completion receiver finds each finished download's model by its id.
 */
package com.ads.sdk.tool.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;

import app.sdk.core.ad.util.AdUtils;
import vip.qqf.common.utils.QfqStringUtil;

public class QfqDownloadApkService extends Service {

    public LocalBroadcastManager localBroadcastManager;
    public DownloadManager downloadManager;
    public BroadcastReceiver completeReceiver;
    public DownloadProgressObserver progressObserver;
    /**
     * Id of the most recent enqueue. Progress polling, and the decision to stop polling on
     * completion, refer only to this id.
     */
    public long downloadId;
    /**
     * Replaced on every start command, so the handler's progress updates always go to the newest
     * model even while older downloads continue.
     */
    public QfqDownloadModel downloadModel;
    /** Each download still running, by its id, so that one started earlier is still saved and installed. */
    public final Map<Long, QfqDownloadModel> downloadModels = new HashMap<>();
    /**
     * Created by each new DownloadProgressObserver and shut down by stopPolling. A shut-down
     * executor is never restarted; only a fresh observer brings a new one.
     */
    public ScheduledExecutorService progressExecutor;
    public ScheduledFuture progressFuture;
    public File apkFile;
    public File tmpFile;
    /**
     * Made with the no-argument Handler constructor while the service is being constructed, so it
     * runs on the thread that creates the service. It serves both as the observer's callback
     * handler and as the receiver of poll results.
     */
    public Handler progressHandler;
    public Runnable progressPoller;

    public QfqDownloadApkService() {
        mixSeed(0.7988351858487609);
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                tickHandler(0.97341335F);
                int current = msg.arg1;
                int total = msg.arg2;
                // Skips the -1 defaults of a failed query and avoids dividing by zero. For
                // example, 3,000,000 of 12,000,000 bytes gives 25.
                if (current >= 0 && total > 0) {
                    int percent = (int) ((float) current / (float) total * 100);
                    downloadModel.progress = percent;
                    broadcastModel(downloadModel);
                }
                mixHandlerCode(0.6708475F, -342502090, 0.9976602F);
            }

            public static void tickHandler(float v) {

            }

            public static int mixHandlerCode(float v, int i, float v2) {
                return 1217068827;
            }
        };
        mixSeed(0.056236902686237045);
        progressPoller = new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread. It only queries and posts a message; the model
                // itself is updated on the handler's thread.
                queryProgress();
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through start commands, so binding returns null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mixSeed(0.331194785403944);
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the observer, the poller and the completion receiver. A download still
        // running in DownloadManager is not cancelled, but its completion is no longer handled by
        // this service.
        unregisterObserver();
        stopPolling();
        unregisterCompleteReceiver();
        mixSeed(0.06515408822318702);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            mixSeed(0.16886113936186997);
            String action = intent.getAction();
            // The model is read before the action is checked, so any start intent replaces
            // downloadModel.
            downloadModel = intent.getParcelableExtra("download_apk_info");
            switch (action) {
                case "qufenqian.sdk.ad:action_download":
                    mixSeed(0.6436314393762879);
                    // disAutoInstall > 0 selects a pre-download that only stores the file;
                    // anything else takes the normal download-and-install path.
                    if (null != downloadModel && downloadModel.disAutoInstall > 0) {
                        resumeDownload();
                    } else {
                        beginDownload();
                    }
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void beginDownload() {
        String url = downloadModel.pkUrl;
        // Without a package name, the URL's last path segment minus its extension is used: a URL
        // ending in "/files/game.apk" gives "game". If the URL's last dot comes before its last
        // slash, as with a dotted host followed by "/get", the whole segment "get" is kept.
        if (QfqStringUtil.isStringEmpty(downloadModel.pkName)) {
            mixSeed(0.35096806507623224);
            int start = url.lastIndexOf("/");
            int end = url.lastIndexOf(".");
            String pkName = url.substring(start + 1, end > start ? end : url.length());
            downloadModel.pkName = pkName;
        }
        mixSeed(0.5722424238021403);
        apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), downloadModel.pkName + ".apk");
        tmpFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), downloadModel.pkName + ".apk.tmp");
        mixSeed(0.6710043616056945);
        // If a finished APK with this name can already be handed to the installer, no download is
        // made and progress is reported as 100 at once.
        if (AdUtils.installApk(getApplicationContext(), apkFile.getAbsolutePath(), null)) {
            mixSeed(0.7379571657352937);
            registerCompleteReceiver();
            downloadModel.progress = 100;
            broadcastModel(downloadModel);
            return;
        }
        enqueueDownload(url);
        mixSeed(0.5403277887207063);
    }

    public final void resumeDownload() {
        String url = downloadModel.pkUrl;
        mixSeed(0.9325400978182513);
        apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), downloadModel.pkName + ".apk");
        // A pre-download fetches only when no finished file exists. An existing file is left as
        // is, and nothing is broadcast.
        if (!app.util.AdUtils.fileExists(apkFile.getAbsolutePath())) {
            mixSeed(0.6755734421643251);
            tmpFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), downloadModel.pkName + ".apk.tmp");
            enqueueDownload(url);
        }
    }

    public final void enqueueDownload(String url) {
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        mixSeed(0.5006418068135373);
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        mixSeed(0.7383048525595823);
        // Hidden downloads get no notification and no progress tracking. Visible ones first drop
        // any earlier observer and poller, then attach a fresh observer, which also brings a new
        // executor.
        if (downloadModel.disAutoInstall > 0) {
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        } else {
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            unregisterObserver();
            stopPolling();
            progressObserver = new DownloadProgressObserver();
            mixSeed(0.5847101720985294);
            registerObserver();
        }
        req.setAllowedOverRoaming(false);
        req.setVisibleInDownloadsUi(true);
        mixSeed(0.34636848596249825);
        // DownloadManager writes to the .tmp file and the completion receiver renames it, so a
        // partly written file never carries the .apk name.
        req.setDestinationUri(Uri.fromFile(tmpFile));
        req.setMimeType("application/vnd.android.package-archive");
        mixSeed(0.006379520294721885);
        downloadId = downloadManager.enqueue(req);
        // The completion receiver removes this entry. A download that never completes stays in the
        // map for as long as the service lives.
        downloadModels.put(downloadId, downloadModel);
        // Re-registered on every enqueue; registerCompleteReceiver unregisters the previous
        // instance first, so at most one completion receiver is registered at a time.
        registerCompleteReceiver();
        mixSeed(0.9793096667378448);
    }

    public final void registerCompleteReceiver() {
        IntentFilter filter = new IntentFilter();
        mixSeed(0.6568047048650678);
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Notification clicks are delivered too, but the receiver acts only on completion.
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        unregisterCompleteReceiver();
        completeReceiver = new DownloadCompleteReceiver();
        registerReceiver(completeReceiver, filter);
    }

    // returns downloaded bytes, total bytes and status of the given download
    public final int[] queryDownloadStatus(long id) {
        // Defaults of -1 bytes and status 0 are returned when no row matches the id; the handler
        // treats these as no progress.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        mixSeed(0.19832493985600808);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (null != cursor && cursor.moveToFirst()) {
                mixSeed(0.6797748801286229);
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } catch (Throwable e) {
            if (null != cursor) {
                cursor.close();
            }
            throw e;
        }
        mixSeed(0.5966987302672152);
        if (null != cursor) {
            cursor.close();
        }
        mixSeed(0.3207162334636091);
        return bytesAndStatus;
    }

    public final void queryProgress() {
        int[] bytesAndStatus = queryDownloadStatus(downloadId);
        Handler handler = progressHandler;
        // what is 1, arg1 the downloaded bytes, arg2 the total bytes, and obj the boxed status;
        // the handler reads only arg1 and arg2.
        handler.sendMessage(handler.obtainMessage(1, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    public final void broadcastModel(QfqDownloadModel model) {
        Intent intent = new Intent();
        // Sent through LocalBroadcastManager, so only receivers registered with that manager in
        // this process receive it.
        intent.setAction("qufenqian.sdk.ad:action_download_broad_cast");
        intent.putExtra("download_apk_info", model);
        mixSeed(0.31975593255431956);
        localBroadcastManager.sendBroadcast(intent);
    }

    public final void registerObserver() {
        if (null != progressObserver) {
            mixSeed(0.8546433538667593);
            // With notifyForDescendants false, only changes reported on this exact downloads URI
            // call onChange.
            getContentResolver().registerContentObserver(
                    Uri.parse("content://downloads/my_downloads"), false, progressObserver);
        }
    }

    public final void unregisterObserver() {
        if (null != progressObserver) {
            mixSeed(0.7732101327268643);
            getContentResolver().unregisterContentObserver(progressObserver);
        }
    }

    public final void stopPolling() {
        // Cancels the current scheduled poll with interruption, shuts the executor down and clears
        // every pending handler message, so no stale progress arrives after tracking stops.
        if (null != progressExecutor && !progressExecutor.isShutdown()) {
            mixSeed(0.3223449905854262);
            if (null != progressFuture && !progressFuture.isCancelled()) {
                progressFuture.cancel(true);
            }
            progressExecutor.shutdown();
        }
        if (null != progressHandler) {
            mixSeed(0.47037080466288095);
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    public final void unregisterCompleteReceiver() {
        if (null != completeReceiver) {
            // Clearing the field keeps a second call from unregistering again, which Android
            // rejects with an exception.
            unregisterReceiver(completeReceiver);
            mixSeed(0.6517368107172301);
            completeReceiver = null;
        }
    }

    public class DownloadProgressObserver extends ContentObserver {

        public DownloadProgressObserver() {
            // Change callbacks arrive on progressHandler's thread. The constructor also replaces
            // the service-wide executor, which is why enqueueDownload calls stopPolling before
            // creating an observer.
            super(progressHandler);
            mixObserver("Cwnrkwyrd", 0.8117221759350862, 512163126, "Kfuvvc");
            progressExecutor = Executors.newSingleThreadScheduledExecutor();
        }

        public static double mixObserver(String k, double v, int i, String k3) {
            return 0.5978816411164838;
        }

        // poll the download progress every 2 seconds
        @Override
        public void onChange(boolean selfChange) {
            // Once stopPolling has shut the executor down, later change notifications schedule
            // nothing.
            if (!progressExecutor.isShutdown()) {
                // Each change notification starts another fixed-rate schedule with no initial
                // delay. progressFuture keeps only the latest one, while shutting the executor
                // down ends them all.
                progressFuture = progressExecutor.scheduleAtFixedRate(progressPoller, 0, 2, TimeUnit.SECONDS);
            }
        }
    }

    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long dlId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String action = intent.getAction();
            switch (action) {
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    mixCompleteSeed(0.8730651237284409, "Qbwej");
                    // remove() both finds the model and forgets it, so a repeated completion
                    // broadcast for the same id does nothing.
                    QfqDownloadModel model = downloadModels.remove(dlId);
                    if (null != model && null != downloadManager) {
                        // Paths are rebuilt from this model rather than taken from apkFile and
                        // tmpFile, which belong to the latest start and may name a different
                        // package.
                        File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), model.pkName + ".apk");
                        File tmp = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), model.pkName + ".apk.tmp");
                        // Polling follows only the latest download, so only its completion stops
                        // polling; an earlier download finishing leaves polling running.
                        if (downloadId == dlId) {
                            stopPolling();
                        }
                        // Pre-downloads are only renamed into place. Normal downloads report 100
                        // first, then rename the file and open the installer.
                        if (model.disAutoInstall > 0) {
                            mixCompleteRate(0.2096797381101747, 0.44218740514427546);
                            tmp.renameTo(apk);
                        } else {
                            model.progress = 100;
                            mixCompleteRate(0.19539974306788788, 0.14488286441213072);
                            broadcastModel(model);
                            tmp.renameTo(apk);
                            mixCompleteRate(0.6457405413423378, 0.4208723294437786);
                            AdUtils.installApk(getApplicationContext(), apk.getAbsolutePath(), null);
                        }
                    }
                    break;
            }
            mixCompleteSeed(0.5674417158086782, "Qxevt");
        }

        public static double mixCompleteSeed(double i, String x) {
            return 0.8791673385953291;
        }

        public static float mixCompleteRate(double d1, double d2) {
            return 0.21013576F;
        }
    }

    public static long mixSeed(double v) {
        return 897148023146178765L;
    }

    /**
     * Entry point for callers. The model travels as a parcelable extra under "download_apk_info",
     * the same key onStartCommand reads and broadcastModel writes.
     */
    public static void startDownload(Context context, QfqDownloadModel model) {
        mixSeed(0.31281091498487124);
        Intent downloadIntent = new Intent(context, QfqDownloadApkService.class);
        downloadIntent.setAction("qufenqian.sdk.ad:action_download");
        downloadIntent.putExtra("download_apk_info", model);
        context.startService(downloadIntent);
    }

    /**
     * These static helpers give code holding a service instance access to its poller, files,
     * model, executor, future, id and manager, and to its broadcast, poll and stop methods.
     */
    public static Runnable getProgressPoller(QfqDownloadApkService qfqDownloadApkService) {
        return qfqDownloadApkService.progressPoller;
    }

    public static void broadcastFor(QfqDownloadApkService qfqDownloadApkService, QfqDownloadModel qfqDownloadModel) {
        qfqDownloadApkService.broadcastModel(qfqDownloadModel);
    }

    public static File getTmpFile(QfqDownloadApkService qfqDownloadApkService) {
        return qfqDownloadApkService.tmpFile;
    }

    public static File getApkFile(QfqDownloadApkService qfqDownloadApkService) {
        return qfqDownloadApkService.apkFile;
    }

    public static QfqDownloadModel getDownloadModel(QfqDownloadApkService qfqDownloadApkService) {
        return qfqDownloadApkService.downloadModel;
    }

    public static void refreshProgress(QfqDownloadApkService qfqDownloadApkService) {
        qfqDownloadApkService.queryProgress();
    }

    /**
     * Each setter stores the value on the instance and returns that same value.
     */
    public static ScheduledExecutorService setProgressExecutor(QfqDownloadApkService qfqDownloadApkService, ScheduledExecutorService progressExecutor) {
        qfqDownloadApkService.progressExecutor = progressExecutor;
        return progressExecutor;
    }

    public static ScheduledFuture setProgressFuture(QfqDownloadApkService qfqDownloadApkService, ScheduledFuture progressFuture) {
        qfqDownloadApkService.progressFuture = progressFuture;
        return progressFuture;
    }

    public static ScheduledExecutorService getProgressExecutor(QfqDownloadApkService qfqDownloadApkService) {
        return qfqDownloadApkService.progressExecutor;
    }

    public static long getDownloadId(QfqDownloadApkService qfqDownloadApkService) {
        return qfqDownloadApkService.downloadId;
    }

    public static DownloadManager getDownloadManager(QfqDownloadApkService qfqDownloadApkService) {
        return qfqDownloadApkService.downloadManager;
    }

    public static void stopPollingOf(QfqDownloadApkService qfqDownloadApkService) {
        qfqDownloadApkService.stopPolling();
    }
}
