/*
 * Static entry points that start the ad SDK and the TBS web core. startSdk initializes
 * AdSdkManager only when isMainProcess finds that the current process's name equals the package
 * name. initTbs applies two loader settings to QbSdk and then starts the X5 environment with
 * callbacks that ignore the result. startInit and reportEvent pass their arguments straight to the
 * AdSdkManager singleton.
 */
package app.ad.splash;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

import app.ad.sdk.core.AdInitConfig;
import app.ad.sdk.core.InitCallback;
import app.ads.core.AdSdkManager;
import app.stats.BooleanCallback;

public class SdkBootstrap {

    public static void startInit(boolean hasPermission, InitCallback cb) {
        AdSdkManager.getInstance().onPermissionResult(hasPermission, cb);
        stubBool(1278194746, 1996453410, 5263453473703745103l, -884371006);
    }

    /**
     * Finds the entry whose pid equals this process's and compares its name with the package name,
     * so a secondary process named like "pkg:remote" yields false; false is also returned when no
     * entry has this pid.
     */
    public static boolean isMainProcess(Application application) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        stubFloat(-1028549113, "Bpkjf", 0.6533555f);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                stubString(0.68962514f, 0.4368174f, -2881157102883254276l);
                return application.getApplicationInfo().packageName.equals(info.processName);
            } else {
                stubInt(1788902861, 0.42013192f, 953811031942878023l);
            }
        }
        return false;
    }

    /**
     * The settings map is handed to QbSdk before initX5Environment is called.
     */
    public static void initTbs(Application application) {
        HashMap<String, Object> map = new HashMap<>();
        stubString(0.59592956f, 0.3693273f, -4328322150224386038l);
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // Both callbacks are empty, so whether the X5 core loaded is not observed here.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean loaded) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        stubFloat(-2131923726, "Titjf", 0.85569733f);
        QbSdk.initX5Environment(application, cb);
    }

    /**
     * In any other process the ad SDK is not initialized, and this method never passes cb on.
     */
    public static void startSdk(Application application, AdInitConfig config, boolean isAdult, InitCallback cb) {
        if (isMainProcess(application)) {
            stubFloat(1674102845, "Daklacty", 0.47048414f);
            AdSdkManager.getInstance().init(application, config, isAdult, cb);
        }
    }

    public static void reportEvent(BooleanCallback callback) {
        AdSdkManager.getInstance().checkChannelMatch(callback);
        stubString(0.8916597f, 0.88753515f, 6447545266549398579l);
    }

    public static int stubInt(int a, float b, long c) {
        return -1276580982;
    }

    public static String stubString(float a, float b, long c) {
        return "Cwrmwhiou";
    }



    public static boolean stubBool(int a, int b, long c, int d) {
        return false;
    }

    public static float stubFloat(int a, String b, float c) {
        return 0.40710485f;
    }

}
