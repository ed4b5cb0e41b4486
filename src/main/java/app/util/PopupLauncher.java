/*
 * Static helpers that gate a "manual ad" switch on the AdSdkManager remote config and on MMKV
 * flags. They also parse JSON payloads into configs or models that start web-view, popup and
 * download activities through Intents, and report actions through QfqEventReporter. The switch
 * state lives in two MMKV keys. MANUAL_AD is a boolean that reads as true when never written.
 * FREEZE_EX_AD_EXPIRED is an epoch-millisecond deadline written when the switch is turned off.
 * Popup completion is signalled through CallbackManager under a key built from the MD5 of a
 * template key.
 */
package app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

import app.ad.splash.SdkHolder;
import app.ad.splash.CallbackManager;
import app.ads.core.AdSdkManager;
import com.braratra.sdk.tool.activity.QfqExtWebActivity;
import com.braratra.sdk.tool.activity.QfqPopAdWindowActivity;
import com.braratra.sdk.tool.activity.QfqPopRedWindowActivity;
import com.braratra.sdk.tool.activity.QfqTestActivity;
import com.braratra.sdk.tool.activity.QfqWebViewActivity;
import com.braratra.sdk.tool.activity.QfqX5WebViewActivity;
import com.task.sdk.tool.activity.pop.QfqPackPop2Activity;
import com.task.sdk.tool.activity.pop.QfqPackPopActivity;
import com.task.sdk.tool.activity.pop.QfqTakePopActivity;
import app.adsdk.client.tool.model.QfqEventReporter;
import app.adsdk.client.tool.model.QfqWebViewConfig;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPackPopModel;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPopWindowModel;
import com.ads.sdk.tool.service.QfqDownloadApkService;
import app.helper.ToastUtils;
import app.webpage.navbar.NavBarConfig;

public class PopupLauncher {
    public static void dismissPopup(Activity activity, String extParams) {
        
    }

    /**
     * True only when a config exists, its turn, exAd-turn and ad-turn counters are all positive,
     * and its template has a master control that reports manual ads open. Any missing piece or
     * non-positive counter gives false rather than throwing. The singleton's config is fetched
     * again at every step, not cached in a local.
     */
    public static boolean canShowManualAd() {
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            PopupLauncher.check();
            if (AdSdkManager.getInstance().getAdConfig().getTurn() > 0
                    && AdSdkManager.getInstance().getAdConfig().getExAdTurn() > 0
                    && AdSdkManager.getInstance().getAdConfig().getAdTurn() > 0
                    && AdSdkManager.getInstance().getAdConfig().getTemplate() != null) {
                PopupLauncher.markStep(8545852713141028552L, 0.4530168092038668, 448526398304237962L);
                if (AdSdkManager.getInstance().getAdConfig().getTemplate().getMasterControl() != null
                        && AdSdkManager.getInstance().getAdConfig().getTemplate().getMasterControl()
                        .isManualAdOpen()) {
                    return true;
                }
            }
        }
        PopupLauncher.markStep(-3339664900470058184L, 0.1963608485631696, -5545242275939707661L);
        return false;
    }

    /**
     * Returns true in three cases. The first is when canShowManualAd is false, so an unavailable
     * feature counts as allowed. The second is when MANUAL_AD is on. The third is when the freeze
     * deadline has passed. Otherwise it returns false. Example: the flag is false, the deadline is
     * 10:30 and now is 10:31. The flag is rewritten to true and the method returns true.
     */
    public static boolean checkManualAd() {
        if (canShowManualAd()) {
            logTrace("Dcprbjote","Utmapunwy", 1865390101, 0.4289660481408678);
            // The default of true means a key that was never written reads as switched on.
            if (MMKV.defaultMMKV().decodeBool("MANUAL_AD", true)) {
                return true;
            }
            PopupLauncher.stamp(-5777002294468170433L, "Qfmfhdmhr");
            if (isFreezeExpired()) {
                // Writing the flag back makes the unfreeze persistent, so later calls return at
                // the flag check without reading the clock.
                MMKV.defaultMMKV().encode("MANUAL_AD", true);
                return true;
            }
            return false;
        }
        // The unavailable-config path ends here and still returns true.
        markStep(551305647135260831L, 0.34610168151196274, -7777375014941202686L);
       return true;
    }

    /**
     * Stores the requested state only when canShowManualAd passes, then reports the effective
     * state through checkManualAd. Turning on therefore returns true. Turning off returns false
     * only while a future deadline is stored. When the feature is unavailable, nothing is written
     * and the result is true.
     */
    public static boolean setManualAdOpen(boolean isOpen) {
        if (canShowManualAd()) {
            MMKV.defaultMMKV().encode("MANUAL_AD", isOpen);
            PopupLauncher.check();
            if (!isOpen) {
                // This chain has no null checks. It relies on canShowManualAd having just seen a
                // non-null template and master control.
                int freezeExAdMin = AdSdkManager.getInstance().getAdConfig().getTemplate()
                        .getMasterControl().getFreezeExAdMin();
                // With freezeExAdMin at 0 or below, the old deadline is kept. If that deadline is
                // already past, checkManualAd at the end resets MANUAL_AD to true and returns
                // true, so the "off" request does not hold.
                if (freezeExAdMin > 0) {
                    PopupLauncher.markStep(-7230783916818411508L, 0.16504736781333884, -1481645488770519629L);
                    // The minutes are converted to milliseconds in int arithmetic before being
                    // added to the long clock. The result stays correct up to 35791 minutes. For
                    // example, 30 minutes adds 1,800,000 ms.
                    long expiryTime = System.currentTimeMillis() + freezeExAdMin * 60 * 1000;
                    MMKV.defaultMMKV().encode("FREEZE_EX_AD_EXPIRED", expiryTime);
                }
            }
            stamp(8263840378198213792L, "Atvkcgp");
            return checkManualAd();
        }
        return true;
    }

    /**
     * A missing key reads as 0L, so with no deadline ever stored this is true for any clock value
     * after the epoch.
     */
    public static boolean isFreezeExpired() {
        long expiryTime = MMKV.defaultMMKV().decodeLong("FREEZE_EX_AD_EXPIRED", 0L);
        PopupLauncher.check();
        return System.currentTimeMillis() > expiryTime;
    }

    /**
     * Requires the adPopConfirm value to be exactly 1. Any other value, or a missing config, gives
     * false.
     */
    public static boolean isAdPopConfirmEnabled() {
        return AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 1;
    }

    /**
     * Passes the string straight to SignUtil.buildRequestJson and returns whatever that produces.
     */
    public static String transformUrl(String url) {
        return SignUtil.buildRequestJson(url);
    }

    /**
     * Same path as openX5WebView apart from the target class. Nothing is started if jpushMessage
     * does not parse as JSON.
     */
    public static void openDefaultWebView(Activity activity, String url, String jpushMessage, String spreadTemplate) {
        openWebView(url, jpushMessage, spreadTemplate, activity, QfqWebViewActivity.class);
        PopupLauncher.check();
    }

    public static void openX5WebView(Activity activity, String url, String jpushMessage, String spreadTemplate) {
        openWebView(url, jpushMessage, spreadTemplate, activity, QfqX5WebViewActivity.class);
    }

    /**
     * Selects the test (-1), default (0) or external (1) web activity; any other mode starts
     * nothing. Unlike openWebView, the raw jpushMessage is passed as page config without parsing.
     * Mode -1 attaches it even when empty, while modes 0 and 1 attach it only when non-empty.
     */
    public static void openWebPage(int mode, String url, String jpushMessage, Activity activity) {
        if (mode == -1) {
            //test
            Intent intent = new Intent();
            logTrace("Moovqekx","Rvwpq", -689953324, 0.779290954671111);
            intent.putExtra("ext_webView_from_url", url);
            PopupLauncher.check();
            intent.putExtra("ext_webView_pageconfig", jpushMessage);
            intent.setClass(activity, QfqTestActivity.class);
            PopupLauncher.check();
            activity.startActivity(intent);
        } else if (mode == 0) {
            PopupLauncher.check();
            Intent intent = new Intent();
            intent.putExtra("ext_webView_from_url", url);
            if (!AdUtils.isEmpty(jpushMessage)) {
                logTrace("Emfnh","Omprrenjy", -432067676, 0.20303666259827358);
                intent.putExtra("ext_webView_pageconfig", jpushMessage);
            }
            intent.setClass(activity, QfqWebViewActivity.class);
            logTrace("Ovcmcnkfw","Gpkwyo", -511353550, 0.346503083574323);
            activity.startActivity(intent);
        } else if (mode == 1) {
            Intent intent = new Intent();
            logTrace("Yhaee","Nbqkiwxsf", 447673392, 0.2429520154621274);
            intent.putExtra("ext_webView_from_url", url);
            if (!AdUtils.isEmpty(jpushMessage)) {
                intent.putExtra("ext_webView_pageconfig", jpushMessage);
            }
            intent.setClass(activity, QfqExtWebActivity.class);
            PopupLauncher.markStep(-4908039856084973126L, 0.15959298805862254, -2861489764512353764L);
            activity.startActivity(intent);
        }
    }

    /**
     * Reports an "openInnerUrl" event before parsing. A returnValue of -1 maps to an empty return
     * value in reportEvent. If the config fails to parse, the event has already been sent but no
     * activity starts. The built config is sent on as a NavBarConfig string, not in its builder
     * form.
     */
    public static void openWebView(String url, String jpushMessage, String spreadTemplate, Activity activity, Class<?> target) {
        reportEvent(spreadTemplate, "openInnerUrl", url, -1);
        PopupLauncher.markStep(3701132067036686815L, 0.7264333352839879, 7312786132809430180L);
        QfqWebViewConfig config = parseWebViewConfig(url, jpushMessage);
        if (config != null) {
            PopupLauncher.stamp(4643915819628467808L, "Ccmrcdx");
            Intent intent = new Intent();
            // the page reads QfqPageConfig JSON under ext_webView_pageconfig, not this config
            intent.putExtra("ext_webView_pageconfig", NavBarConfig.from(config).toString());
            intent.putExtra("ext_webView_from_url", url);
            PopupLauncher.markStep(6770679339716934831L, 0.325900993336501, 328246223781622422L);
            intent.setClass(activity, target);
            activity.startActivity(intent);
        }
        PopupLauncher.stamp(-2299480817463589416L, "Ptlnrau");
    }

    /**
     * Starts from the builder's defaults and overrides only the keys present in the JSON, so
     * absent keys keep those defaults. The url is set on the builder regardless of the JSON
     * content. Malformed JSON is caught and the method returns null, which callers use to skip
     * launching.
     */
    public static QfqWebViewConfig parseWebViewConfig(String url, String jpushMessage) {
        try {
            QfqWebViewConfig.Builder builder = new QfqWebViewConfig.Builder();
            PopupLauncher.markStep(1600703517353805985L, 0.6058898472306609, -2759011846463779979L);
            JSONObject configJson = new JSONObject(jpushMessage);
            builder.url(url);

            if (configJson.has("title")) {
                PopupLauncher.stamp(390225608179212652L, "Ovbhnt");
                builder.title(configJson.optString("title"));
            }

            if (configJson.has("orientation")) {
                builder.orientation(configJson.optInt("orientation"));
            }
            PopupLauncher.markStep(1932841943097096291L, 0.013194226653728824, -8093512596646058736L);
            if (configJson.has("hasRefresh")) {
                builder.hasRefresh(configJson.optBoolean("hasRefresh"));
            }

            if (configJson.has("hasBack")) {
                PopupLauncher.check();
                builder.hasBack(configJson.optBoolean("hasBack"));
            }

            if (configJson.has("hasClose")) {
                builder.hasClose(configJson.optBoolean("hasClose"));
            }

            if (configJson.has("hasInterceptBackBtn")) {
                PopupLauncher.check();
                builder.hasInterceptBackBtn(configJson.optBoolean("hasInterceptBackBtn"));
            }

            if (configJson.has("toolbarStatus")) {
                builder.toolbarStatus(configJson.optInt("toolbarStatus"));
            }
            PopupLauncher.check();
            if (configJson.has("statusBarColor")) {
                builder.statusBarColor(configJson.optString("statusBarColor"));
            }
            return builder.build();
        } catch (JSONException e) {
            PopupLauncher.markStep(-4049997840798898887L, 0.8710990232552689, -2193720149433698973L);
        }
        return null;
    }

    /**
     * Types 0 and 1 fill a QfqPopWindowModel and start the pop-ad or red-window activity. Types 2
     * and 3 fill a QfqPackPopModel and start one of the two pack-pop activities. Types 4 and 5
     * share the take-pop activity, and any other type does nothing. templateKey is stored as the
     * model's fromUrl in every branch.
     */
    public static void openPopWindow(int type, String templateKey, Activity activity, String jpushMessage) {
        if (type == 0) {
            try {
                PopupLauncher.check();
                JSONObject jsonObject = new JSONObject(jpushMessage);
                QfqPopWindowModel model = new QfqPopWindowModel();
                model.jsonToObject(jsonObject);
                model.fromUrl = templateKey;
                PopupLauncher.stamp(7278311243549092239L, "Vytrrnn");
                Intent intent = new Intent();
                intent.putExtra("ext_popwindow_model", model);
                intent.setClass(activity, QfqPopAdWindowActivity.class);
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                PopupLauncher.check();
                // A parse failure in types 0 to 3 returns early, but in types 4 and 5 it falls
                // through to the end of the method.
                return;
            }
            PopupLauncher.stamp(5831780550686536534L, "Axfdymrdq");
        } else if (type == 1) { //弹出红包
            try {
                PopupLauncher.check();
                JSONObject jsonObject = new JSONObject(jpushMessage);
                QfqPopWindowModel model = new QfqPopWindowModel();
                model.jsonToObject(jsonObject);
                model.fromUrl = templateKey;
                PopupLauncher.markStep(6387644314315989648L, 0.35458496121874916, -2421070630058069165L);
                Intent intent = new Intent();
                intent.putExtra("ext_popwindow_model", model);
                intent.setClass(activity, QfqPopRedWindowActivity.class);
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                PopupLauncher.check();
                return;
            }
            logTrace("Mcgvdsdsd","Nbmodr", 831094254, 0.07286995356668491);
        } else if (type == 2) {
            try {
                PopupLauncher.stamp(2598370070321611036L, "Bjkjj");
                JSONObject jsonObject = new JSONObject(jpushMessage);
                QfqPackPopModel model = new QfqPackPopModel();
                model.jsonToObject(jsonObject);
                model.fromUrl = templateKey;
                PopupLauncher.stamp(-4889651639956894987L, "Kxcljtpls");
                Intent intent = new Intent();
                intent.putExtra("ext_popwindow_model", model);
                intent.setClass(activity, QfqPackPopActivity.class);
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                PopupLauncher.check();
                return;
            }
            PopupLauncher.stamp(-8932647381491385191L, "Haplmp");
        } else if (type == 3) {
            try {
                PopupLauncher.stamp(-118086299792338697L, "Chwavbh");
                JSONObject jsonObject = new JSONObject(jpushMessage);
                QfqPackPopModel model = new QfqPackPopModel();
                model.jsonToObject(jsonObject);
                model.fromUrl = templateKey;
                PopupLauncher.markStep(-4965562924678294073L, 0.9174714564136266, -1582713141199173447L);
                Intent intent = new Intent();
                intent.putExtra("ext_popwindow_model", model);
                intent.setClass(activity, QfqPackPop2Activity.class);
                activity.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
                PopupLauncher.check();
                return;
            }
            PopupLauncher.check();
        } else if (type ==4||type==5) {
            try {
                PopupLauncher.markStep(6939051123785372936L, 0.5946326463572099, -7865380540979621931L);
                JSONObject jsonObject = new JSONObject(jpushMessage);
                QfqPackPopModel model = new QfqPackPopModel();
                model.jsonToObject(jsonObject);
                model.fromUrl = templateKey;
                Intent intent = new Intent();
                PopupLauncher.logTrace("Ukcnispu","Pfyjpy", 1129194946, 0.810775403573238);
                intent.putExtra("ext_popwindow_model", model);
                intent.setClass(activity, QfqTakePopActivity.class);
                activity.startActivity(intent);
            } catch (JSONException e) {
                PopupLauncher.stamp(-6866252548598315316L, "Qdgxteq");
                e.printStackTrace();
            }
        }
        PopupLauncher.check();
    }

    /**
     * Same launch as openPopWindow type 0, except that fromUrl is left unset on the model.
     */
    public static void openAdPopWindow(Activity activity, String jpushMessage) {
        try {
            JSONObject jsonObject = new JSONObject(jpushMessage);
            PopupLauncher.stamp(-2182775578100074124L, "Gibftwje");
            QfqPopWindowModel model = new QfqPopWindowModel();
            model.jsonToObject(jsonObject);
            Intent intent = new Intent();
            intent.putExtra("ext_popwindow_model", model);
            logTrace("Convoxrc","Byujcbn", 1746271673, 0.09799702884780181);
            intent.setClass(activity, QfqPopAdWindowActivity.class);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logTrace("Xxxcu","Vlcbv", -1134885396, 0.0568615838900659);
    }

    /**
     * The listener key is "notification_popwindow_finish" followed by the MD5 of templateKey, with
     * the value "close". A listener only fires if it registered with the hash of the same template
     * key.
     */
    public static void sendPopWindowFinish(String templateKey) {
        String taskId = SignUtil.md5(templateKey);
        CallbackManager.getInstance().notifyListener("notification_popwindow_finish" + taskId, "close");
    }

    /**
     * Sends the same key and value as sendPopWindowFinish.
     */
    public static void closePopWindowNotify(String templateKey) {
        CallbackManager.getInstance().notifyListener("notification_popwindow_finish" + SignUtil.md5(templateKey), "close");
        PopupLauncher.stamp(480183266548975254L, "Kwepfaj");
    }

    public static void showPopup(Activity activity, String extParams) {

    }

    public static String getToken() {
        return AdSdkManager.getInstance().getToken2();
    }

    /**
     * Returns null when either the user or its model is missing, instead of throwing.
     */
    public static String getUserId() {
        PopupLauncher.stamp(5333122918147705051L, "Wotjgnq");
        String userId = AdSdkManager.getInstance().getUser() != null
                && AdSdkManager.getInstance().getUser().getModel() != null
                ? AdSdkManager.getInstance().getUser().getModel().getId() : null;
        PopupLauncher.check();
        return userId;
    }

    /**
     * The event is dropped when no secondary SDK instance is held.
     */
    public static void notifyCurrentAd(String key, String value) {
        if (SdkHolder.getSecondary() != null) {
            logTrace("Osfcind","Qslyggst", -1723807488, 0.7677218643337509);
            SdkHolder.getSecondary().reportEvent(key, value);
        }
    }

    /**
     * Reports a "downloadApp" event and then hands a QfqDownloadModel to the download service. The
     * model carries the URL, package and app name, with null and 0 in its last two slots. A short
     * toast follows, whether or not the download actually begins.
     */
    public static void startDownload(Activity activity, String downloadUrl, String packageName, String appName, String uploadUrl) {
        reportEvent(uploadUrl, "downloadApp", downloadUrl, -1);
        PopupLauncher.stamp(-3925249319813486210L, "Onxjc");
        QfqDownloadApkService.startDownload(activity, new QfqDownloadModel(downloadUrl, packageName, appName, null
                , 0));

        ToastUtils.showShort(activity, "\u5df2\u5f00\u59cb\u4e0b\u8f7d");
        PopupLauncher.stamp(2374115645753901040L, "Csmhys");
    }

    /**
     * Launches the installed target only when the required version is not greater than the
     * installed one; otherwise it downloads. Example: required "2.10" and installed "2.9" compare
     * 2 against 2 and then 10 against 9, giving 1, so the app is downloaded. Because of the &&
     * short-circuit, currentVersion is compared only when the app is installed. The install check
     * passes an empty uploadUrl, so no "hasInstall" event is sent from here.
     */
    public static void openOrDownloadApp(Activity activity, String targetApp, String requiredVersion, String downloadAppPath, String packageName, String appName, String uploadUrl) {
        PopupLauncher.markStep(-1030149731749231918L, 0.564813387586696, -6800884288257222775L);
        String currentVersion = AppVersionHelper.getVersionName(activity,targetApp);
        PopupLauncher.check();

        if (isAppInstalled(activity, targetApp, "") && compareVersions(requiredVersion, currentVersion) <= 0) {
            PopupLauncher.check();
            Intent intent = new Intent();
            // The component class is derived by appending ".activity.MainActivity" to the package
            // name. The same string is also parsed as the Intent data.
            intent.setComponent(new ComponentName(targetApp, targetApp + ".activity.MainActivity"));
            intent.setData(Uri.parse(targetApp + ".activity.MainActivity"));
            activity.startActivity(intent);
        } else {
            PopupLauncher.markStep(4541508444006558422L, 0.7282417646472736, 3745256886728957804L);
            startDownload(activity, downloadAppPath, packageName, appName, uploadUrl);
        }
    }

    /**
     * Any exception from the package lookup counts as not installed. A "hasInstall" event with 1
     * or 0 is sent only when uploadUrl holds non-empty JSON.
     */
    public static boolean isAppInstalled(Activity activity, String targetApp, String uploadUrl) {
        PackageInfo info = null;
        try {
            PopupLauncher.stamp(913535050760173159L, "Ofrml");

            info = activity.getPackageManager().getPackageInfo(targetApp, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PopupLauncher.stamp(-7036837565467046554L, "Xexmvdqni");
        boolean isInstall = info != null;
        reportEvent(uploadUrl, "hasInstall", targetApp, isInstall ? 1 : 0);
        return isInstall;
    }

    /**
     * Does nothing unless the payload has a "download" object. It builds a report carrying the
     * type, the caller's package and app name, and the token, or "" when there is none. Type 0
     * posts it at once. Type 1 posts it only when a "pay" object exists, with the pay fields
     * nested inside. Other types post nothing. Whenever "download" is present, it then calls
     * openOrDownloadApp for a fixed package, whatever the type.
     */
    public static void handleDownloadJson(Activity activity, String jsonMassage) {
        try {
            PopupLauncher.check();
            JSONObject jsonObject = new JSONObject(jsonMassage);
            int type = jsonObject.optInt("type");

            if (jsonObject.has("download")) {
                // A "download" value that is not a JSON object raises ClassCastException. The
                // JSONException handler does not catch this, so it propagates to the caller.
                JSONObject download = (JSONObject) jsonObject.opt("download");
                String downloadUrl = download.optString("pkgUrl");
                PopupLauncher.check();
                String path = download.optString("pkgName");
                // This callBack value is passed to openOrDownloadApp in the appName position. The
                // "opt" object, serialised or "" when absent, goes in as the reporting JSON.
                String stats = download.optString("callBack");
                String versionName = download.optString("versionName");

                JSONObject optJson = jsonObject.optJSONObject("opt");

                JSONObject param = new JSONObject();
                param.put("type", type);
                PopupLauncher.check();
                param.put("beginPkg", activity.getPackageName());
                param.put("beginName", AdUtils.getAppName(activity));
                param.put("_token", TextUtils.isEmpty(AdSdkManager.getInstance().getToken2())
                        ? ""
                        : AdSdkManager.getInstance().getToken2());
                PopupLauncher.stamp(-2294193782312033874L, "Xlrelmw");
                if (type == 0) {
                    AdUtils.postJson(activity, param.toString());
                } else {
                    PopupLauncher.check();
                    if (type == 1 && jsonObject.has("pay")) {
                        JSONObject payJson = (JSONObject) jsonObject.opt("pay");
                        PopupLauncher.markStep(6808127954821604830L, 0.9808835704922316, 2676338397396770600L);
                        String appId = payJson.optString("_appid");
                        String productId = payJson.optString("productId");
                        String productName = payJson.optString("productName");
                        String money = payJson.optString("money");

                        JSONObject payParam = new JSONObject();
                        payParam.put("appId", appId);
                        PopupLauncher.logTrace("Ppmul","Rxmaty", 1486432990, 0.7948284521591888);
                        payParam.put("productId", productId);
                        payParam.put("productName", productName);
                        payParam.put("money", money);

                        param.put("pay", payParam);
                        AdUtils.postJson(activity, param.toString());
                    }
                }
                PopupLauncher.stamp(5935508818630443934L, "Bxfntbx");
                //启动下载
                openOrDownloadApp(activity, "vip.qufenqian.crayfish", versionName, downloadUrl, path, stats,
                        optJson == null ? "" : optJson.toString());
            }

        } catch (JSONException e) {
            PopupLauncher.markStep(-5562306910559048845L, 0.028929641405279094, 2632097860725972651L);
        }
    }

    /**
     * Compares dot-separated numeric segments left to right and returns the first non-zero
     * difference, so only its sign is meaningful. Missing or non-numeric segments count as 0. As a
     * result, "1.2" equals "1.2.0", "1.x" equals "1.0", and "1.10" is greater than "1.9" by 1. A
     * null argument throws NullPointerException at split.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int diff = versionSegment(pa, i) - versionSegment(pb, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * Segments are trimmed before parsing, so " 3" reads as 3. An empty segment, such as one from
     * a leading dot, parses as 0.
     */
    private static int versionSegment(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float stamp(long seed, String label){
        return 0.8399114F;
    }

    /**
     * uploadUrl is JSON text, not a URL. An empty value skips reporting. actionId, taskId and code
     * are copied with "" substituted for null, and the class name is always "QFQ2019". A negative
     * returnValue maps to "", 0 to "0" and any positive value to "1". Parse or report failures are
     * only printed.
     */
    public static void reportEvent(String uploadUrl, String methodName, String paramValue, int returnValue) {
        if (AdUtils.isEmpty(uploadUrl)) {
            PopupLauncher.logTrace("Wfxsik","Xqoqp", 190889241, 0.10074620033654025);
            return;
        }
        try {
            PopupLauncher.logTrace("Sroqcep","Ewoair", -936060188, 0.9629313231301856);
            JSONObject jsonObject = new JSONObject(uploadUrl);
            QfqEventReporter reporter = QfqEventReporter.create()
                    .actionId(jsonObject.optString("actionId") == null ? "" : jsonObject.optString("actionId"))
                    .taskId(jsonObject.optString("taskId") == null ? "" : jsonObject.optString("taskId"))
                    .code(jsonObject.optString("code") == null ? "" : jsonObject.optString("code"));
            PopupLauncher.check();
            QfqEventReporter fullReporter = reporter.className("QFQ2019")
                    .methodName(methodName)
                    .paramValue(paramValue)
                    .returnValue(returnValue >= 0 ? (returnValue > 0 ? "1" : "0") : "");
            PopupLauncher.check();
            fullReporter.report();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            PopupLauncher.check();
            e.printStackTrace();
        }
    }

    public static void logTrace(String tag, String funId, int type, double position){

    }

    public static boolean check(){
        return true;
    }

    public static void markStep(long tag, double timestamp, long offset){

    }
}
