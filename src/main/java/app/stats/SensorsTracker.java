/*
 * Wraps the Sensors analytics SDK. It starts the SDK in the app's main process only, registers
 * fixed super properties once plus a dynamic callback rebuilt for every event, and sends events,
 * install and device-profile data. Events that need a user identity are held by SensorsUploader
 * until a distinct ID exists and properties have been uploaded. Most values come from the
 * AdSdkManager singleton and its ad and init configs, so those must be set before these methods
 * are called. Date and hour fields use UTC+8.
 */
package app.stats;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DensityUtil;
import vip.qqf.common.utils.QfqStringUtil;
import app.util.PermissionUtil;
import app.ads.core.AdSdkManager;
import app.ad.splash.SensorsUploader;

public class SensorsTracker {
    /**
     * Stays null until the first getDateFormat call builds it, so read it through that method.
     */
    public static java.text.SimpleDateFormat dateFormat;

    /**
     * Delegates to getExtraField. It returns null when no ad config is loaded or when the key is
     * not aid, ab_test_groups or platform_str.
     */
    public static String getExtraValue(String key) {
        return getExtraField(key);
    }

    public static boolean isMainProcess(Application app) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) app
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by pid. Only a process named exactly as the package counts as main,
        // so a process with a suffixed name returns false. A pid missing from the list also
        // returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return app.getApplicationInfo().packageName.equals(
                        appProcess.processName);
            }
        }
        return false;
    }

    public static String getCarrier(Context context) {
        // The carrier is looked up only with the phone-state permission. A missing permission or
        // any exception gives an empty string, never null.
        if (PermissionUtil.hasPhoneStatePermission(context)) {
            try {
                return app.util.AdUtils.getCarrierName(context);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }


    public static void trackAppViewScreen() {
        SensorsDataAPI.sharedInstance()
                .trackFragmentAppViewScreen();
    }

    public static void trackEvent(String eventName, JSONObject properties, boolean needId) {
        // Events that need no identity go straight to the SDK. Only needId events wait on the
        // distinct ID and the upload flag.
        if (!needId) {
            SensorsDataAPI.sharedInstance().track(eventName, properties);
            return;
        }
        String distinctId = SensorsDataAPI.sharedInstance().getDistinctId();
        // Events are queued until a distinct ID exists and the properties have been uploaded
        if (app.util.AdUtils.isEmpty(distinctId)) {
            SensorsUploader.enqueueEvent(eventName, properties);
        } else {
            if (SensorsUploader.getUploaded().get()) {
                SensorsDataAPI.sharedInstance().track(eventName, properties);
            } else {
                // The event is queued before the upload starts, so it joins the pending events
                // instead of being tracked now.
                SensorsUploader.enqueueEvent(eventName, properties);
                SensorsUploader.uploadSensorsProperties();
            }
        }
    }

    public static void initSensors(Application app, SAConfigOptions saConfigOptions) {
        // Only the main process starts the SDK. Other processes register nothing and leave
        // sensorsEnabled unchanged.
        if (isMainProcess(app)) {
            SensorsDataAPI.startWithConfigOptions(app, saConfigOptions);
            // Both registrations follow startWithConfigOptions so they apply to the started shared
            // instance.
            registerSuperProperties2();
            registerDynamicProperties();
            // Sensors is running: the ad config's arrival starts the property upload (SensorsUploader).
            if (AdSdkManager.getInstance().initConfig != null) {
                AdSdkManager.getInstance().initConfig.sensorsEnabled = true;
            }
        }
    }


    public static void reportDeviceProfile(boolean isWeixin) {
        try {
            String netType = app.util.AdUtils.getNetworkType(AdSdkManager.getInstance().getContext());
            // wifi is true only when the network type is exactly "wifi". A null or empty type
            // gives false.
            boolean wifi = !app.util.AdUtils.isEmpty(netType) && netType.equals("wifi");
            JSONObject obj = new JSONObject();
            obj.put("brand", Build.MANUFACTURER);
            obj.put("model", Build.MODEL);
            obj.put("os", "android");
            // Numbers such as the SDK level and screen size are stored as strings.
            obj.put("osversion", "" + Build.VERSION.SDK_INT);
            obj.put("screen_height", "" + DensityUtil.getScreenHeight(AdSdkManager.getInstance().getContext()));
            obj.put("screen_width", "" + DensityUtil.getScreenWidth(AdSdkManager.getInstance().getContext()));
            obj.put("wifi", wifi);
            obj.put("carrier", getCarrier(AdSdkManager.getInstance().getContext()));
            obj.put("network_type", netType);
            obj.put("weixin", isWeixin);
            // profileSetOnce keeps any value already set for a key, so repeated calls do not
            // overwrite the first profile.
            SensorsDataAPI.sharedInstance().profileSetOnce(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackAppProcess() {
        // This event needs no identity, so it is tracked immediately rather than queued.
        trackEventWithoutIdentity("appProcessVisitor", null);
    }

    public static String getExtraField(String key) {
        if (AdSdkManager.getInstance().getAdConfig() == null) {
            return null;
        }
        // key must be non-null. Any key other than the three below returns null.
        if (key.equals("aid")) {
            return AdSdkManager.getInstance().getAdConfig().getAid();
        } else if (key.equals("ab_test_groups")) {
            return AdSdkManager.getInstance().getAdConfig().getAb_test_groups();
        } else if (key.equals("platform_str")) {
            return AdSdkManager.getInstance().getAdConfig().getPlatform_str();
        } else {
            return null;
        }
    }

    public static SimpleDateFormat getDateFormat() {
        // Built on the first call only and fixed to GMT+8, so event_date agrees with the UTC+8
        // hour from getCurrentHour.
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        }
        return dateFormat;
    }


    public static void trackAppInstall2() {
        try {
            JSONObject properties = new JSONObject();
            // The app name is sent as DownloadChannel. Any exception is printed and the install
            // event is skipped.
            properties.put("DownloadChannel", AdUtils.getAppName());
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hour of the day in UTC+8
    public static int getCurrentHour() {
        try {
            // Counts whole hours since the epoch, shifts them by 8 and wraps at 24. For example,
            // 20 hours after the epoch gives (20 + 8) % 24 = 4.
            return (int) ((System.currentTimeMillis() / 1000 / 3600 + 8) % 24);
        } catch (Exception e) {
        }
        return -1;
    }

    public static String getCurrentDate() {
        String res = null;
        try {
            // res stays null if formatting throws. Otherwise it holds a GMT+8 date in yyyy-MM-dd
            // form.
            res = getDateFormat().format(System.currentTimeMillis());
        } catch (Exception e) {
        }
        return res;
    }

    public static void trackEventWithoutIdentity(String eventName, JSONObject properties) {
        trackEvent(eventName, properties, false);
    }


    public static void registerDynamicProperties() {
        // The SDK asks this callback for properties as each event is tracked, so every value here
        // is read fresh per event rather than fixed at registration.
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
            @Override
            public JSONObject getDynamicSuperProperties() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("oaid", AdSdkManager.getInstance().getOaid());
                    object.put("member_id", AdUtils.getAppChannel());
                    object.put("imei2", AdUtils.getAppId());
                    object.put("channel_id", AdSdkManager.getInstance().getChannel());
                    object.put("activity_channel", AdSdkManager.getInstance().getChannel());
                    long days = AdUtils.getRegisterDays();
                    // A registe_day of 0 marks the first day, so is_first_day is true only when
                    // days == 0.
                    boolean isRegisterToday = (days == 0);
                    // getExtraValue returns null without an ad config, and org.json put with a
                    // null value drops the key rather than storing null.
                    object.put("ab_test_groups", getExtraValue("ab_test_groups"));
                    object.put("aid", getExtraValue("aid"));
                    object.put("platform_str", getExtraValue("platform_str"));
                    object.put("registe_day", days);
                    object.put("is_first_day", isRegisterToday);
                    // activity_platform is likewise left out when no ad config is loaded.
                    object.put("activity_platform", AdSdkManager.getInstance().getAdConfig() == null ? null : AdSdkManager.getInstance().getAdConfig().getActivity_platform());
                    object.put("registe_date", AdUtils.formatRegisterTime("yyyy-MM-dd"));
                    object.put("registe_time", AdUtils.formatRegisterTime("yyyy-MM-dd HH:mm:ss"));
                    object.put("event_date", getCurrentDate());
                    object.put("event_hour", getCurrentHour());
                    // csite is added only when the ad config exists and its value is non-empty.
                    if (AdSdkManager.getInstance().getAdConfig() != null && !TextUtils.isEmpty(AdSdkManager.getInstance().getAdConfig().getCsite())) {
                        object.put("csite", AdSdkManager.getInstance().getAdConfig().getCsite());
                    }
                    return object;
                } catch (Exception e) {
                    // On any exception the callback returns null instead of a partial object.
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    public static void registerSuperProperties2() {
        try {
            // These static values are registered once. initConfig is read without a null check, so
            // it must be set before initSensors runs.
            String imei = app.util.AdUtils.getImei(AdSdkManager.getInstance().getContext());
            JSONObject object = new JSONObject();
            object.put("app_package", AdSdkManager.getInstance().initConfig.getAppPackage());
            object.put("app_name", AdSdkManager.getInstance().initConfig.getAppName());
            object.put("app_id", AdSdkManager.getInstance().initConfig.getAppId());
            // A null or empty IMEI is sent as an empty string.
            object.put("imei", QfqStringUtil.isStringEmpty(imei) ? "" : imei);
            object.put("mac", app.util.AdUtils.getMac(AdSdkManager.getInstance().getContext()));
            object.put("qfq_sv", AdUtils.getAdPlacement());
            object.put("qfq_cv", AdSdkManager.getInstance().initConfig.getClientVersion());
            object.put("cur_channel", AdSdkManager.getInstance().getChannelId());
            // event_date and event_hour are taken for each event in the dynamic properties.
            SensorsDataAPI.sharedInstance().registerSuperProperties(object);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }

    }
}
