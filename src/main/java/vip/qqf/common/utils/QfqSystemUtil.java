/*
 * Queries the Android system about the running app and device: screen width, tasks, process name,
 * foreground state, version, metadata, Wi-Fi and clipboard. Each method asks a system service or
 * the PackageManager for the current package. Screen width and version name are cached in static
 * fields after the first successful read. The main-process check builds on the process-name
 * lookup, and the share-code check builds on the clipboard read.
 */
package vip.qqf.common.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

@SuppressWarnings({"unused", "unchecked", "WeakerAccess", "SameParameterValue"})
public class QfqSystemUtil {

    private static final String TAG = "QfqSystemUtil";

    // Cached for the life of the process: once set to a non-zero width, later calls return it
    // without reading the display again, even if the orientation changes.
    private static int screenWidth = 0;

    // The Context is used only while the cache is still 0; a width of 0 from the display leaves
    // the cache unset, so the next call reads the display again.
    public static int GetW(Context context) {
        if (screenWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }
        return screenWidth;
    }

    /**
     * @param context ApplicationContext or Activity
     * @return true if any app task exists (on Android Q and later: is running with activities)
     */
    public static boolean checkAppTasks(final Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Scans every task and sets the flag whenever one qualifies, so one qualifying task is
        // enough for a true result.
        boolean isExistTask = false;
        List<ActivityManager.AppTask> appTasks = am.getAppTasks();
        if (appTasks != null && !appTasks.isEmpty()) {
            for (ActivityManager.AppTask task : appTasks) {
                ActivityManager.RecentTaskInfo tasksInfo = task.getTaskInfo();
                if (tasksInfo != null) {
                    // From Android Q the task must be running with at least one activity. On
                    // earlier versions, any task whose id is not -1 counts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (tasksInfo.isRunning && tasksInfo.numActivities > 0) {
                            isExistTask = true;
                        }
                    } else {
                        if (tasksInfo.id != -1) {
                            isExistTask = true;
                        }
                    }
                }
            }
        }
        return isExistTask;
    }

    // Any failure, including a null Context, is caught and turns into a null Drawable.
    public static Drawable getAppIcon(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return applicationInfo.loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Returns the text of the first clip item, or "" when the clip is empty or holds no text. It
    // never returns null, which sharecodeMatch relies on when it calls matches.
    public static String getClipboardString(final Context context) {
        // 得到剪贴板管理器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData primaryClip = mClipboardManager.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                ClipData.Item item = mClipboardManager.getPrimaryClip().getItemAt(0);
                if (item != null && item.getText() != null) {
                    return item.getText().toString();
                }
            }
            return "";
        } else {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null && cm.getText() != null) {
                return cm.getText().toString();
            }
            return "";
        }
    }

    // Reads the manifest meta-data value for the name and returns it with toString. For example,
    // an integer entry 100 becomes "100". A missing key, a missing bundle or any exception leaves
    // the result null.
    public static String getMetaData(Context context, String metadataName) {
        String result = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                Object object = bundle.get(metadataName);
                if (object != null) {
                    result = object.toString();
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    // Finds the entry whose pid equals this process's pid and returns its name. Returns "" if no
    // entry matches or any exception is thrown.
    public static String getProcessName(Context cxt) {
        String processName = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) cxt.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                    if (procInfo.pid == pid) {
                        processName = procInfo.processName;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Holds the version name after the first successful read; while it is null or empty, each call
    // queries the PackageManager again.
    private static String sVersionName;

    /**
     * 获取Version名称
     */
    public static String getVersionName(Context context) {
        try {
            if (TextUtils.isEmpty(sVersionName)) {
                sVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sVersionName;
    }

    /**
     * @return true if foreground
     */
    public static boolean isAppOnForeground(final Context context) {
        // Only a process whose name exactly equals the package name is checked, so a process named
        // package name plus ":suffix" never makes this return true.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess != null) {
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Return whether the device runs Android 10(Q) or later versions.
     *
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isAtLeastQ() {
        // True when SDK_INT is above P, or when the build reports a one-letter codename that is at
        // least 'Q'.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                || haveVersionCodeName('Q', Build.VERSION.CODENAME);
    }

    // The codename must be exactly one letter between versionCodeName and 'Z'. For example, "R"
    // passes for 'Q', "P" fails, and a codename of several letters fails the length check.
    private static boolean haveVersionCodeName(char versionCodeName, String curVersionCodeName) {
        return curVersionCodeName.length() == 1
                && curVersionCodeName.charAt(0) >= versionCodeName
                && curVersionCodeName.charAt(0) <= 'Z';
    }

    public static boolean isMainProcess(final Context context) {
        if (context == null) {
            return false;
        }
        // getProcessName returns "" on failure, which only matches an empty package name, so a
        // failed lookup reports false.
        return getProcessName(context).equals(context.getPackageName());
    }

    public static boolean isWifiConnected(final Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = null;
        try {
            // getNetworkInfo failures are swallowed, leaving networkInfo null, so the method
            // returns false.
            networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception ignored) {
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 从剪贴板获取1-10位的英文字母数字组合字符串
     */
    public static String sharecodeMatch(final Context context) {
        String str = getClipboardString(context);
        // Accepts only 1 to 10 ASCII letters or digits with nothing else around them. For example,
        // "AB12cd" is returned, while "abc-1" and "" both give "".
        if (str.matches("^[0-9a-zA-Z]{1,10}$")) {
            return str;
        }
        return "";
    }

}
