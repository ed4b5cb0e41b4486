package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import ran7.tcla8.yuqgue.tool.model.deliver.QfqRunningInfo;

import app.webview.host.WebViewHost;

/**
 * Whether an app has run, from the usage stats (usage access needed).
 */
public class UsageAccessHelper {

    /**
     * Calls the page's info.callback with 1 when info.pkgName was used since info.timestamp
     * (seconds), else 0. Without usage access it opens that setting for result 17, on which the
     * host checks again.
     */
    public static void checkAppRunning(QfqRunningInfo info, Activity activity) {
        AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        if (ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName())
                != AppOpsManager.MODE_ALLOWED) {
            activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 17);
            return;
        }
        long since = info.timestamp * 1000L;
        UsageStatsManager manager = (UsageStatsManager) activity.getSystemService(Context.USAGE_STATS_SERVICE);
        int running = 0;
        for (UsageStats stats : manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, since, System.currentTimeMillis())) {
            if (stats.getPackageName().equals(info.pkgName) && stats.getLastTimeUsed() >= since) {
                running = 1;
            }
        }
        ((WebViewHost) activity).callbackAction(info.callback, running);
    }
}
