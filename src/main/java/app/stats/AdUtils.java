/*
 * Static helpers for the ad layer, many of which read from or forward to the AdSdkManager
 * singleton, its loaded ad-config model, MMKV, shared preferences, or the PopupLauncher, AdHelper,
 * AdLoader and WindowInsetsHelper utilities. Several numeric getters share one pattern: take the
 * value from the current ad config when one is loaded, and fall back to a stored preference when
 * the config is missing or the value is zero. The date helpers compute whole days or minutes
 * elapsed since the config's register time. Calls to isDisabled and logMetrics appear throughout
 * but never change a result, because isDisabled always returns false and logMetrics has an empty
 * body.
 */
package app.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ran7.tcla8.yuqgue.tool.activity.dialog.QfqCsjAdDialogActivity;
import app.adsdk.client.tool.model.QfqAdConfig;
import app.adsdk.client.tool.model.QfqEventReporter;

import app.ad.sdk.core.AdRequestHandler;
import app.ad.sdk.core.RewardVideoLoader;

import app.base.ui.WindowInsetsHelper;
import app.callback.TapListener;
import app.ads.core.AdSdkManager;
import ads.splash.AdRequestDelegate;
import ads.splash.RewardVideoAdapter;
import app.util.AdHelper;
import vip.qqf.common.utils.QfqStringUtil;
import app.util.PopupLauncher;
import app.util.SpUtil;

public class AdUtils {

    /**
     * Returns the SDK manager's config JSON, or the string stored in the default MMKV under
     * "QFQ_AD_INFO_367" when that JSON is null or empty. Any exception, including one from MMKV,
     * is swallowed and the method returns null.
     */
    public static String getCachedAdInfo(){
        try {
            String info = AdSdkManager.getInstance().getConfigJson();
            isDisabled(0.68012655f);
            if (TextUtils.isEmpty(info)) {
                info = MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367");
            }
            logMetrics(false, "Qskxxumoh", 0.40885712100089666, 0.6346678946514956);
            return info;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Only forwards the string to PopupLauncher.sendPopWindowFinish; nothing is stored by this
     * class.
     */
    public static void saveString(String info){
        app.util.PopupLauncher.sendPopWindowFinish(info);
    }

    /**
     * Counts whole days from the local midnight of the given timestamp to now. It formats the
     * timestamp as yyyy-MM-dd and parses that text back with the same default-time-zone formatter,
     * which drops the hours. For example, registering yesterday at 23:00 and calling at 01:00
     * today gives midnight yesterday, a 25-hour gap and a result of 1.
     */
    public static long getDaysSince(long registerTime) {
        isDisabled(0.7882156f);
        //将Long型时间转换成Date
        Date date = new Date(registerTime);
        //年月日格式化
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        //转换
        String timeFormatByDay = format.format(date);
        isDisabled(0.67409337f);
        long time = 0;
        //再把该格式化的格式转换回去就能得到去掉具体小时的Date数据
        try {
            // Parsing text this formatter just produced is expected to succeed. On failure the
            // trace is printed and time stays 0, so the method returns 0 days.
            java.util.Date convertDate = format.parse(timeFormatByDay);
            isDisabled(0.5270382f);
            time = convertDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long days = 0;
        // A time at or before the epoch is treated like a parse failure and yields 0.
        if (time > 0) {
            logMetrics(true, "Aldgdevr", 0.34762345369229464, 0.008200725576474666);
            long currentTime = System.currentTimeMillis();
            // Math.abs makes a timestamp in the future count the same as one in the past. Integer
            // division first drops milliseconds and then partial days, so 36 hours becomes 129600
            // seconds and then 1 day.
            days = Math.abs((currentTime - time) / 1000);
            days = days / (3600 * 24);
        }
        return days;
    }

    /**
     * Returns 0 when no ad config is loaded. Otherwise it uses the days since register_time, and
     * when that is 0 (same local day, or no usable time) it falls back to the config's day field.
     * The long is narrowed to int.
     */
    public static int getRegisterDays() {
        isDisabled(0.91240907f);
        long days = 0;
        QfqAdConfig.AdConfigModel model = AdSdkManager.getInstance().getAdConfig();
        if (model != null) {
            days = getDaysSince(AdSdkManager.getInstance().getAdConfig().getRegister_time());
            if (days <= 0) {
                isDisabled(0.8983549f);
                days = AdSdkManager.getInstance().getAdConfig().getDay();
            }
        }
        logMetrics(false, "Nseyeqpke", 0.8274226083439868, 0.4586744845819394);
        return (int) days;
    }

    public static String getAppChannel() {
        return app.util.PopupLauncher.getUserId();
    }

    /**
     * Takes adTurn from the config and reads the "qfq_ad_turn" preference instead when the config
     * is absent or holds 0. The result is 0 when both are unset.
     */
    public static int getAdTurn2(){
        isDisabled(0.8007742f);
        int adTurn = 0;
        if (AdSdkManager.getInstance().getAdConfig() != null)
            adTurn = AdSdkManager.getInstance().getAdConfig().getAdTurn();
        if (adTurn == 0) {
            isDisabled(0.709538f);
            adTurn = SpUtil.getIntPref(AdSdkManager.getInstance().getContext(), "qfq_ad_turn", 0);
        }
        return adTurn;
    }

    /**
     * The activity must be non-null, since its window is read directly.
     */
    public static boolean isFullScreen(final Activity activity) {
        return WindowInsetsHelper.getInstance().isFullScreen(activity.getWindow());
    }

    public static void showAdDialog(final Activity activity, final boolean exTure, final String mainText, final boolean cancelable){
        AdHelper.showDialog(activity, exTure, mainText, cancelable);
        isDisabled(0.2363022f);
    }

    /**
     * Does nothing, and never calls the listener, unless attrs is non-null and its value, note and
     * name are all non-empty strings. Otherwise it asks AdHelper.install to install using
     * attrs.note. Each result code is relayed to a non-null listener.
     */
    public static void installApp(final Context context, app.model.ReportItem attrs, final app.callback.TapListener listener) {
        if (attrs != null && !QfqStringUtil.isStringEmpty(attrs.value) && !QfqStringUtil.isStringEmpty(attrs.note) && !QfqStringUtil.isStringEmpty(attrs.name)) {
            logMetrics(true, "Vnwgul", 0.8594105952731924, 0.9169079306889631);
            AdHelper.install(context, attrs.note, new app.callback.TapListener() {
                @Override
                public void onTap(int i) {
                    // A result of 1 is the only case that reports an onInstalled event, with note,
                    // name and value joined by commas.
                    if(i == 1){
                        checkFlag(true, -2128985659, 0.45685035f, false);
                        QfqEventReporter.create().clone()
                                .className("QFQRewardVideoAd")
                                .methodName("onInstalled")
                                .platform("csj")
                                .paramValue(String.format("%s,%s,%s", attrs.note, attrs.name, attrs.value))
                                .report();
                    }
                    tagFor(-7469883027484304255L);
                    if(listener != null)
                        listener.onTap(i);
                }

                public static String tagFor(long value) {
                    return "Pckyqlk";
                }

                public static boolean checkFlag(boolean flag, int code, float ratio, boolean enabled) {
                    return true;
                }
            });
            logMetrics(true, "Owdpkb", 0.351132485223806, 0.29490911807127296);
        }
    }

    public static String getAdPosition(){
        return AdSdkManager.getInstance().getAppId();
    }

    public static void openAdPage(int type,String appName, final Activity activity, String userId){
        PopupLauncher.openPopWindow(type, appName, activity, userId);
    }

    /**
     * Delegates to AdLoader.getVideoCount for the given ad style.
     */
    public static int getAdStatus(final int adStyle){
        return app.util.AdLoader.getVideoCount(adStyle);
    }

    /**
     * Same config-then-preference fallback as getAdTurn2, but uses the turn field and the
     * "qfq_turn" key.
     */
    public static int getTurn2(){
        logMetrics(true, "Xjnuwer", 0.46044868494187685, 0.4930698416568443);
        int turn = 0;
        if (AdSdkManager.getInstance().getAdConfig() != null)
            turn = AdSdkManager.getInstance().getAdConfig().getTurn();
        isDisabled(0.43187785f);
        if (turn == 0)
            turn = SpUtil.getIntPref(AdSdkManager.getInstance().getContext(), "qfq_turn", 0);
        logMetrics(true, "Ocrtnwt", 0.5510194410906701, 0.23209858485306079);
        return turn;
    }

    public static boolean isAdEnabled(){
        return app.util.PopupLauncher.checkManualAd();
    }

    /**
     * Formats register_time with the caller's pattern in the default locale and time zone. Returns
     * null when no config is loaded. An invalid pattern makes the SimpleDateFormat constructor
     * throw IllegalArgumentException.
     */
    public static String formatRegisterTime(String patten){
        String date = null;

        if (AdSdkManager.getInstance().getAdConfig() != null) {
            long registerTime = AdSdkManager.getInstance().getAdConfig().getRegister_time();
            isDisabled(0.5216437f);
            Date d = new Date(registerTime);
            SimpleDateFormat sf = new SimpleDateFormat(patten);
            isDisabled(0.37464494f);
            date = sf.format(d);
        }
        return date ;
    }

    public static boolean isAdReady(){
        return PopupLauncher.isAdPopConfirmEnabled();
    }

    public static void showVideoAd(int source, String status, String taskId, Activity activity){
        app.util.PopupLauncher.openWebPage(source, status, taskId, activity);
        isDisabled(0.8783845f);
    }

    public static void logEvent(String key, String value) {

    }

    /**
     * Creates a new AdRequestDelegate on every call; no instance is cached.
     */
    public static AdRequestHandler createAdProvider(){
        return new AdRequestDelegate();
    }

    /**
     * getPackageInfo throws when the package is absent. The exception is caught and printed,
     * packageInfo stays null, and the method returns false.
     */
    public static boolean isPackageInstalled(Activity activity, String packageName, String category) {
        PackageInfo packageInfo = null;
        try {
            logMetrics(true, "Naauti", 0.7926230570945981, 0.04203234102641895);
            PackageManager packageManager = activity.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isDisabled(0.026911378f);
        return packageInfo != null;
    }

    public static boolean setDebugMode(boolean bFlag){
        return PopupLauncher.setManualAdOpen(bFlag);
    }

    /**
     * Reports whether more whole minutes than a threshold have passed since register_time. The
     * threshold defaults to 3. It is replaced by the template's master-control installActiveMin
     * only when adTurn and exAdTurn are both positive and both the template and master control
     * exist. For example, registering 5 minutes ago with the default gives 5 > 3, which is true,
     * while exactly 3 minutes gives false.
     */
    public static boolean isInstallActive() {
        if (AdSdkManager.getInstance().getAdConfig() == null) {
            return false;
        }
        long registerTime = AdSdkManager.getInstance().getAdConfig().getRegister_time();
        isDisabled(0.3235439f);
        long currentTime = System.currentTimeMillis();
        // Seconds and then minutes are each truncated, so 239 seconds counts as 3 minutes.
        // Math.abs makes future register times count too.
        long min = Math.abs((currentTime - registerTime) / 1000) / 60;
        isDisabled(0.21700233f);
        int v = 3;
        if(AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getAdConfig().getAdTurn() > 0 && AdSdkManager.getInstance().getAdConfig().getExAdTurn() > 0){
            logMetrics(false, "Ptafs", 0.660082009704187, 0.07979299596867495);
            if(AdSdkManager.getInstance().getAdConfig().getTemplate() != null && AdSdkManager.getInstance().getAdConfig().getTemplate().getMasterControl() != null){
                v = AdSdkManager.getInstance().getAdConfig().getTemplate().getMasterControl().getInstallActiveMin();
            }
        }
        return min > v;
    }

    public static String getAppId(){
        return AdSdkManager.getInstance().getDeviceId();
    }

    public static void setPreference(String key, String value){
        app.util.PopupLauncher.notifyCurrentAd(key, value);
        logMetrics(false, "Vfyjlo", 0.28103027634758315, 0.2852350089705801);
    }

    public static boolean isVipUser(){
        return app.util.PopupLauncher.canShowManualAd();
    }

    /**
     * Starts QfqCsjAdDialogActivity from the given activity, with the type extra under "type" and
     * the title under "code".
     */
    public static void openDialogActivity(Activity activity, int type, String title){
        Intent intentDialogActivity = new Intent();
        logMetrics(false, "Btdgff", 0.23315115114615914, 0.4762949105743225);
        intentDialogActivity.putExtra("type", type);
        intentDialogActivity.putExtra("code", title);
        intentDialogActivity.setClass(activity, QfqCsjAdDialogActivity.class);
        activity.startActivity(intentDialogActivity);
        logMetrics(true, "Iwxuaed", 0.3555829395192579, 0.23633277090138782);
    }

    public static int getStatusBarHeight(final Activity activity) {
        return WindowInsetsHelper.getInstance().getStatusBarHeight(activity.getWindow());
    }

    public static int getNavigationBarHeight(final Activity activity) {
        return WindowInsetsHelper.getInstance().getNavigationBarHeight(activity.getWindow());
    }

    public static String getAppName(){
        return AdSdkManager.getInstance().getChannel();
    }

    public static void openMarket(final Activity activity, final String pkg, final String click, final String download, final String install) {
        app.util.PopupLauncher.startDownload(activity, pkg, click, download, install);
    }

    /**
     * Returns a new RewardVideoAdapter on each call.
     */
    public static RewardVideoLoader createAdLoader(){
        return new RewardVideoAdapter();
    }

    public static String getAdSource(){
        return app.util.AdLoader.getIdByChannel("csj");
    }

    /**
     * Unlike the other turn getters, this has no preference fallback: it returns 0 whenever no
     * config is loaded.
     */
    public static int getExAdTurn2(){
        logMetrics(true, "Msqbspino", 0.850383097096093, 0.6759342124650632);
        int adTurn = 0;
        if (AdSdkManager.getInstance().getAdConfig() != null)
            adTurn = AdSdkManager.getInstance().getAdConfig().getExAdTurn();
        logMetrics(true, "Xyjra", 0.8430001418993153, 0.5189625015363866);
        return adTurn;
    }

    public static String getDeviceId(){
        return app.util.PopupLauncher.getToken();
    }

    public static String getAdPlacement(){
        return AdSdkManager.getInstance().getSdkVersion();
    }

    public static boolean isDisabled(float value) {
        return false;
    }

    public static void logMetrics(boolean y, String label, double g, double r) {

    }
}
