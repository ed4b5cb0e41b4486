package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

import com.tencent.mmkv.MMKV;

import app.ads.core.AdSdkManager;
import app.callback.TapListener;
import app.helper.StatusBarUtil;
import app.adsdk.client.tool.model.QfqAdInfo;

/**
 * Text checks and what the SDK reads from the device. A value the device does not give (no
 * permission, no such service) comes back as an empty string.
 */
public class AdUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Whether the user restricts this app's background data (Data Saver, Android 7.0 and later).
     */
    public static boolean isRestrictedMode() {
        Context context = AdSdkManager.getInstance().getContext();
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * MAC address of the Wi-Fi interface, as aa:bb:cc:dd:ee:ff.
     */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = network.getHardwareAddress();
                if ("wlan0".equals(network.getName()) && address != null) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : address) {
                        mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    return mac.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** IMEI of the first SIM slot. */
    public static String getImei(Context context) {
        return imei(context, 0);
    }

    /** IMEI of the second SIM slot (sent as _imei2). */
    public static String getDeviceId(Context context) {
        return imei(context, 1);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String imei(Context context, int slot) {
        try {
            if (PermissionUtil.hasPhoneStatePermission(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephony.getDeviceId(slot);
                return imei == null ? "" : imei;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getCarrierName(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? "" : telephony.getNetworkOperatorName();
    }

    /**
     * "wifi" or "mobile" for the active network, "" without one.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isEmptyJson(String json) {
        return isBlank(json) || "{}".equals(json.trim());
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Hands JSON to the app that is opened next (the launch-plugin payload): it goes on the
     * clipboard, which these apps read on start.
     */
    public static void postJson(Context context, String json) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("qfq", json));
    }

    /** A page's own key-value store (JsBridge writeData/readData/removeData). */
    public static void writeValue(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static String readValue(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }

    public static void removeValue(String key) {
        MMKV.defaultMMKV().encode(key, (String) null);
    }

    /**
     * A translucent bar lets the page draw under it; otherwise it gets color. dark asks for dark
     * icons.
     */
    public static void setStatusBar(Activity activity, boolean translucent, String color, boolean dark) {
        Window window = activity.getWindow();
        if (translucent) {
            StatusBarUtil.setTranslucentStatus(activity);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Installs again the APK that QfqDownloadApkService saved for pkg; 0 to listener when there is none. */
    public static void reinstallApk(Activity activity, String pkg, TapListener listener) {
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), pkg + ".apk");
        if (!app.sdk.core.ad.util.AdUtils.installApk(activity, apk.getPath(), listener)) {
            listener.onTap(0);
        }
    }

    /**
     * An ad info that names a channel (app.ad.splash.AdFactory picks the ad class by it).
     */
    public static boolean isValidAdInfo(QfqAdInfo adInfo) {
        return adInfo != null && !isEmpty(adInfo.getChannel());
    }

    /**
     * Whether the video dialog shows its "?" tip about the video that follows: only while ads are
     * on (QfqVideoDialog1Activity).
     */
    public static boolean isShowTip() {
        return app.ad.splash.AdFactory.isAdEnabled();
    }

    /**
     * Whether the device is online (RewardVideoAdapter checks it before the video dialog).
     */
    public static boolean isNetworkAvailable() {
        Context context = AdSdkManager.getInstance().getContext();
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The "ad_type" label of an ad type code (QfqEventReporter types: 0 feed, 1 splash, 2 banner,
     * 3 interstitial, 4 reward video, 5 full-screen video).
     */
    public static String typeName(int type) {
        String[] names = {"feed", "splash", "banner", "interaction", "reward_video", "fullscreen_video"};
        return type >= 0 && type < names.length ? names[type] : "";
    }

    /**
     * The channel of a network that TopOn mediated (ATAdInfo.getNetworkFirmId), "" for others.
     */
    public static String toPlatformName(int networkFirmId) {
        return networkFirmId == 8 ? "gdt" : networkFirmId == 15 ? "csj" : networkFirmId == 28 ? "ks" : "";
    }

    /**
     * The channel of a network that GroMore mediated (getAdNetworkPlatformId), "" for others.
     */
    public static String getPlatformName(int networkPlatformId) {
        return networkPlatformId == 1 ? "csj" : networkPlatformId == 3 ? "gdt" : networkPlatformId == 7 ? "ks" : "";
    }
}
