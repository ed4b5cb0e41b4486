/*
 * Runs a device risk check and reports a code to a RiskCallback: 1 for a risky device, 2 for a
 * normal one, 0 on failure. checkRisk initializes the SecurityDevice SDK and waits 2000 ms on the
 * main thread. startInitThread then gathers a QfqDeviceInfo on a worker thread and submits it. If
 * the server answers with a truthy isImplement, requestRiskResult sends the SDK's device token for
 * a verdict. The static probes each swallow their own errors and fall back to false or null, so
 * one failed probe never aborts the collection.
 */
package app.risk.device;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.snail.antifake.jni.EmulatorDetectUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecurityToken;

import org.json.JSONObject;

import app.adsdk.client.tool.model.QfqDeviceInfo;
import ran7.tcla8.yuqgue.tool.outer.net.QfqVolleyError;
import com.ads.sdk.tool.risk.QfqRiskActivity;

import app.util.SimInfo;
import app.util.SignatureHash;
import app.request.AdRequestManager;
import app.base.net.HttpRequester;

public class RiskCheckerImpl implements RiskChecker {

    /**
     * Bound to the main looper, so the delayed start posted by checkRisk always begins on the main
     * thread, whatever thread the SDK init listener runs on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RiskCheckerImpl() {}

    // 通过异常堆栈判断是否运行在 Xposed / Substrate 等 hook 框架中
    public static boolean isHookFramework(){
        // Throws and catches at once only to get the current call stack; nothing outside this
        // method ever sees the exception.
        try {
            throw new Exception("findhook");
        } catch (Exception e) {
            // Counts ZygoteInit frames separately: one occurrence is not enough, and only a second
            // one returns true.
            int zygoteInitCount = 0;
            for(StackTraceElement elem : e.getStackTrace())
            {
                if(elem.getClassName().equals("com.android.internal.os.ZygoteInit"))
                {
                    zygoteInitCount++;
                    if(zygoteInitCount == 2)
                    {
                        return true;
                    }
                }
                else if(elem.getClassName().equals("com.saurik.substrate.MS$2") &&elem.getMethodName().equals("invoked")){
                    return true;
                }
                else if(elem.getClassName().equals("de.robv.android.xposed.XposedBridge") && elem.getMethodName().equals("main")){
                    return true;
                }
                else if (elem.getClassName().equals("de.robv.android.xposed.XposedBridge") && elem.getMethodName().equals("handleHookedMethod")){
                    return true;
                }
            }

            // Reached once every frame has been checked without a match.
            return false;
        }
    }


    public static boolean isEmulator(final Context context) {
        try {
            // Any Throwable from the native helper, including a failure to load it, is reported as
            // "not an emulator".
            return EmulatorDetectUtil.isEmulator(context);
        } catch (Throwable e) {
            return false;
        }


    }

    // 收集已安装的非系统应用无障碍服务及其启用状态
    public static List<QfqDeviceInfo.AccessibilityInfo> getAccessibilityServices(final Context context) {
        try {
            // Any failure anywhere below, such as a missing service or a malformed id, makes the
            // whole method return null rather than a partial list.
            final AccessibilityManager service = context.getSystemService(AccessibilityManager.class);
            // Enabled services of every feedback type count as enabled.
            final List<AccessibilityServiceInfo> enabledList = service.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            final List<AccessibilityServiceInfo> installedList = service.getInstalledAccessibilityServiceList();

            final List<QfqDeviceInfo.AccessibilityInfo> output = new ArrayList<QfqDeviceInfo.AccessibilityInfo>();
            for (int i = 0; i < installedList.size(); ++i) {

                final AccessibilityServiceInfo temp = installedList.get(i);
                // Service ids have the form package/service, for example "pkg.a/.Svc", which
                // splits into package "pkg.a" and service ".Svc". An id without "/" gives -1 here,
                // and the substring call then throws, so the method returns null.
                final int separator = temp.getId().indexOf("/");
                final String packageName = temp.getId().substring(0, separator);

                // Services whose package has FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP are dropped,
                // so only third-party services are reported.
                if (isSystemApp(context, packageName)) {
                    continue;
                }

                final QfqDeviceInfo.AccessibilityInfo info = new QfqDeviceInfo.AccessibilityInfo();
                info.setPackageName(packageName);
                info.setServiceName(temp.getId().substring(separator + 1));
                info.setDesc(temp.getDescription());
                // Null when the label cannot be loaded; the entry is still added.
                info.setAppName(getAppName(context, packageName));

                boolean enabled = false;
                // Matched by full id string, so a service counts as enabled only if the same
                // package and service name appear in the enabled list.
                for (AccessibilityServiceInfo ast : enabledList) {
                    if (TextUtils.equals(ast.getId(), temp.getId())) {
                        enabled = true;
                        break;
                    }
                }

                info.setEnabled(enabled);
                output.add(info);
            }
            return output;

        } catch (Throwable ex) {
            return null;
        }
    }

    // 读取 XposedHelpers 缓存字段中的键，过滤掉常见系统/库类名后加入列表
    public static void collectHookedNames(final Object obj, final String fieldName, final List<String> hookedNames) {
        try {
            // Looks only at fields declared directly on the object's own class, not inherited
            // ones; a missing field ends the method through the catch with nothing added.
            final Field fieldCacheField = obj.getClass().getDeclaredField(fieldName);
            fieldCacheField.setAccessible(true);
            final Object fieldCacheObj = fieldCacheField.get(obj);
            Set keys = null;
            // Only a HashMap value is read; any other type, or null, leaves keys null and the
            // method returns.
            if (fieldCacheObj instanceof HashMap) {
                final HashMap fieldCache = (HashMap) fieldCacheObj;
                keys = fieldCache.keySet();
            }

            if (keys == null)
                return;

            if (keys.isEmpty())
                return;

            Iterator it = keys.iterator();
            while (it.hasNext()) {
                // Keys are assumed to be Strings. A non-String key throws ClassCastException,
                // which ends the loop but keeps the names already added.
                final Object key = (Object) it.next();
                if (key == null)
                    continue;

                if (((String) key).length() <= 0)
                    continue;

                // Prefixes are compared in lower case, so "Android.Support..." is skipped as well.
                if (((String) key).toLowerCase().startsWith("android.support"))
                    continue;

                if (((String) key).toLowerCase().startsWith("javax."))
                    continue;

                if (((String) key).toLowerCase().startsWith("android.webkit"))
                    continue;

                if (((String) key).toLowerCase().startsWith("java.util"))
                    continue;

                if (((String) key).toLowerCase().startsWith("android.widget"))
                    continue;

                if (((String) key).toLowerCase().startsWith("sun."))
                    continue;
                // Appends to the caller's list, so repeated calls accumulate into one list without
                // removing duplicates.
                hookedNames.add((String) key);
            }
        } catch (Throwable e) {

        }
    }

    public static void detectXposed(final QfqDeviceInfo deviceInfo) {
        if (deviceInfo == null)
            return;

        try {

            // If the class cannot be loaded or instantiated, the catch leaves runInXposed and
            // xposedInfo unset.
            Class xpHelperClass = ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedHelpers");

            final Object xpHelper = xpHelperClass.newInstance();
            // Marked before the caches are read, so the flag stays true even when no hooked names
            // are found.
            deviceInfo.setRunInXposed(true);
            List<String> hookedNames = new ArrayList<String>();
            // The three caches are read in turn into one shared list.
            collectHookedNames(xpHelper, "fieldCache", hookedNames);
            collectHookedNames(xpHelper, "methodCache", hookedNames);
            collectHookedNames(xpHelper, "constructorCache", hookedNames);

            // The info list is set only when it is non-empty; otherwise it keeps whatever value
            // QfqDeviceInfo had.
            if (hookedNames.isEmpty() == false) {
                deviceInfo.setXposedInfo(hookedNames);
            }
        } catch (Throwable th) {
        }

    }

    public static String getAppName(Context context, String pkgName) {
        try {
            final PackageManager pm = context.getApplicationContext().getPackageManager();
            final PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            // Returns null when the package is not installed or the label cannot be loaded.
            return pkgInfo.applicationInfo.loadLabel(pm).toString();
        } catch (Throwable ex) {
            return null;
        }
    }

    public static boolean isSystemApp(Context context, String pkgName) {

        boolean isSystemApp = false;
        try {
            final PackageManager pm = context.getApplicationContext().getPackageManager();
            // An unknown package throws here and the method returns false, so such a package is
            // treated as non-system.
            final ApplicationInfo appInfo = pm.getPackageInfo(pkgName, 0).applicationInfo;

            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                isSystemApp = true;
            }

            // An updated system app also counts as a system app even when FLAG_SYSTEM is not set.
            if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) {
                isSystemApp = true;
            }
        } catch (Throwable th) {
        }

        return isSystemApp;
    }

    @Override
    public void checkAndOpenRiskPage(final Context context, final String userId) {
        checkRisk(context, userId, new RiskCallback() {
            @Override
            public void onResult(int result) {
                // Only result 1 opens the risk page; 0 and 2 do nothing.
                if (result == 1) {
                    QfqRiskActivity.open(context);
                }
            }
        });
    }




    public final void startInitThread(final Context context, final RiskCallback callback) {
        // Collection runs on a new background thread because it queries the package manager, the
        // file system and network interfaces.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final QfqDeviceInfo info = collectDeviceInfo(context);
                AdRequestManager.getInstance().submitDeviceInfo(info, new HttpRequester.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        final JSONObject model = response.optJSONObject("model");
                        // A missing model or a false isImplement ends the flow with 0 and no token
                        // request.
                        if (model != null && model.optBoolean("isImplement")) {
                            requestRiskResult(callback);
                        } else {
                            if (callback != null) {
                                callback.onResult(0);
                            }
                        }
                    }
                }, new HttpRequester.ErrorListener() {
                    @Override
                    public void onError(QfqVolleyError error) {
                        if (callback != null) {
                            callback.onResult(0);
                        }
                    }
                });
            }
        }).start();
    }

    public final boolean isCharging(Context context) {
        try {
            // Passing a null receiver registers nothing and just returns the sticky battery
            // broadcast.
            final Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryStatus != null) {
                // The default of -1 is non-zero, so a broadcast without EXTRA_PLUGGED is reported
                // as charging; only an explicit 0 means unplugged.
                int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                return plugged != 0;
            }
        } catch (Throwable th) {
        }
        return false;
    }

    public final void requestRiskResult(final RiskCallback callback) {
        final SecurityToken token = SecurityDevice.getInstance().getDeviceToken();
        AdRequestManager.getInstance().checkDevice(token, new HttpRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A verdict needs status 0 and a model object; anything else, including a missing
                // status, falls through to result 0.
                if(response.optInt("status") == 0){
                    final JSONObject model = response.optJSONObject("model");
                    if(model != null)
                    {
                        if(model.optBoolean("isImplement"))
                        {
                            if(callback != null)
                            {
                                // The callback runs before the flag is written, so the callback
                                // sees its result before the "check_risk" value is stored.
                                callback.onResult(1);
                            }

                            MMKV.defaultMMKV().encode("check_risk", true);
                        }
                        else {
                            if(callback != null)
                            {
                                callback.onResult(2);
                            }
                        }
                        // Returns so that the failure callback below is not called as well.
                        return;
                    }
                }
                if(callback != null)
                {
                    callback.onResult(0);
                }
            }
        }, new HttpRequester.ErrorListener() {
            @Override
            public void onError(QfqVolleyError error) {
                if(callback != null)
                {
                    callback.onResult(0);
                }
            }
        });
    }

    public final boolean isRooted() {
        // Each directory is joined directly with "su", so every entry must end with "/".
        final String[] binPaths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};

        try {
            for (int i = 0; i < binPaths.length; ++i) {
                final File f = new File(binPaths[i] + "su");
                // The file must both exist and be executable; a non-executable su file is ignored.
                if (f.exists() && f.canExecute()) {
                    return true;
                }
            }
        } catch (Throwable xe) {}

        return false;
    }


    @Override
    public void checkRisk(final Context context, final String userId, final RiskCallback callback) {
        // A null context returns without calling the callback at all.
        if (context == null) {
            return;
        }

        // An empty or null userId fails at once with 0, before the SDK is touched.
        if(TextUtils.isEmpty(userId))
        {
            if(callback != null)
            {
                callback.onResult(0);
            }
            return;
        }

        final Context applicationContext = context.getApplicationContext();

        // 已记录为风险设备时直接返回缓存结果
        final int checkRiskResult = MMKV.defaultMMKV().decodeInt("check_risk");
        if (checkRiskResult == 1) {

            if (callback != null) {
                callback.onResult(checkRiskResult);
            }
            return;
        }

        SecurityDevice.getInstance().init(applicationContext, userId, new SecurityInitListener() {
            @Override
            public void onInitFinish(int code) {
                // Any other init code fails with 0 and skips collection.
                if (code == 10000) //sdk初始化成功
                {
                    // The upload begins 2000 ms after a successful init, on the main looper;
                    // startInitThread then moves the work to its own thread.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startInitThread(context, callback);
                        }
                    }, 2000);
                } else {
                    if (callback != null) {
                        callback.onResult(0);
                    }
                }
            }
        });
    }

    public final boolean isUsbDebugEnabled(Context context) {
        try {
            // A value of 0 or a missing setting reads as disabled; any positive value reads as
            // enabled.
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
        } catch (Throwable th) {
        }
        return false;
    }

    public final boolean isWifiConnected(Context context) {
        try {
            // With no active network, or on any error, the result is false.
            NetworkInfo active = ((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).getActiveNetworkInfo();
            if (active != null) {
                return active.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Throwable th) {
        }

        return false;
    }

    public final boolean isAccessibilityEnabled(Context context) {
        try {
            AccessibilityManager accessibilityManager = context.getSystemService(AccessibilityManager.class);
            // Reports whether the accessibility framework is on at all, separate from the
            // per-service list collected below.
            return accessibilityManager.isEnabled();
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Probes run in the order written and each one handles its own errors, so the returned object
     * is always non-null; a probe's field is left false or null when the probe fails.
     */
    public QfqDeviceInfo collectDeviceInfo(final Context context) {
        final QfqDeviceInfo deviceInfo = new QfqDeviceInfo();
        // Uses the "MD5" digest of the app signature as computed by SignatureHash.
        deviceInfo.setMd5(SignatureHash.getSignatureDigest(context, "MD5"));
        deviceInfo.setOpt(SimInfo.getSimDescription(context));
        deviceInfo.setOsVersion(Build.VERSION.SDK_INT);
        deviceInfo.setHook(isHookFramework());
        deviceInfo.setRoot(isRooted());

        deviceInfo.setCharging(isCharging(context));
        deviceInfo.setUsbDebug(isUsbDebugEnabled(context));
        deviceInfo.setWifi(isWifiConnected(context));

        deviceInfo.setVpn(isVpnActive());

        deviceInfo.setSimulator(isEmulator(context));
        deviceInfo.setAccessibility(isAccessibilityEnabled(context));
        // May set null when getAccessibilityServices fails.
        deviceInfo.setAccessibilityServices(getAccessibilityServices(context));
        // Called last and fills in runInXposed and xposedInfo only when the XposedHelpers class
        // can be loaded.
        detectXposed(deviceInfo);
        return deviceInfo;
    }

    // 存在已启用且有地址的 tun0 / ppp0 接口时视为使用 VPN
    public final boolean isVpnActive() {
        try {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                final NetworkInterface net = interfaces.nextElement();
                // An interface counts only when it is up and has at least one address; a down tun0
                // is ignored.
                if (net.isUp() && net.getInterfaceAddresses().size() != 0) {
                    // Matched by exact name, so tun1 or ppp1 are not detected.
                    if (net.getName().equals("tun0") || net.getName().equals("ppp0")) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {

        }

        // Reached when no interface matched, or when enumeration threw.
        return false;
    }

}
