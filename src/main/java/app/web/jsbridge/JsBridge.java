/*
 * Exposes methods to JavaScript in a web view so page scripts can open ad pages and popups, play
 * reward videos, share, launch other apps or URLs, store values and sync coin and cash balances.
 * Each call finds the current Activity through a weak reference to the hosting WebViewHost, so the
 * bridge never keeps that host alive, and getActivity returns null once the host is gone. Most
 * methods pass their arguments straight to PopupLauncher, AdUtils or the ad SDK singletons. Reward
 * video loading and event reporting parse their JSON arguments here, and share records its last
 * channel, URL and title in public fields.
 */
package app.web.jsbridge;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import com.braratra.sdk.tool.activity.QfqPageAdActivity;
import com.braratra.sdk.tool.activity.QfqWebViewActivity;
import com.braratra.sdk.tool.activity.QfqX5WebViewActivity;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqRunningInfo;

import app.util.AdUtils;
import app.util.PopupLauncher;
import app.util.SignUtil;
import app.helper.ToastUtils;
import app.ads.core.AdSdkManager;
import app.ad.splash.CallbackManager;
import app.wallpaper.WallpaperHelper;
import app.ad.splash.SdkHolder;
import app.ad.sdk.core.RewardAdCallback;
import app.webview.host.WebViewHost;

public class JsBridge {

    /**
     * Held weakly so a page that outlives its host cannot keep the host and its Activity from
     * being collected; read it through getActivity or null-check get().
     */
    public WeakReference<WebViewHost> listenerRef;

    public JsBridge(WebViewHost listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Reads the "code" key from the JSON argument and starts QfqPageAdActivity with it as the
     * "codeId" extra. A missing key gives an empty id, and malformed JSON is only logged, so no
     * page opens.
     */
    @JavascriptInterface
    public void openPageAd(String codeJson) {
        try {
            JSONObject jsonObject = new JSONObject(codeJson);
            String codeId = jsonObject.optString("code");
            Intent intent = new Intent();
            intent.putExtra("codeId", codeId);
            intent.setClass(getActivity(), QfqPageAdActivity.class);
            getActivity().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openPopAdWindow(String codeJson) {
        PopupLauncher.openAdPopWindow(getActivity(), codeJson);
    }

    @JavascriptInterface
    public void popAdWindowFinish(String message) {
        PopupLauncher.closePopWindowNotify(message);
    }

    /**
     * Hands page scripts the user id held by PopupLauncher; getToken below does the same for the
     * token.
     */
    @JavascriptInterface
    public String getMemberId() {
        return PopupLauncher.getUserId();
    }

    @JavascriptInterface
    public String getToken() {
        return PopupLauncher.getToken();
    }

    /**
     * Packs the arguments into a QfqRunningInfo and forwards it only when the host Activity is a
     * QfqWebViewActivity. For an X5 host or any other Activity the info is built and then dropped.
     */
    @JavascriptInterface
    public void checkIfAppHasRunning(String pkgName, String opt, int timestamp, String callback) {
        QfqRunningInfo runningInfo = new QfqRunningInfo();
        runningInfo.pkgName = pkgName;
        runningInfo.timestamp = timestamp;
        runningInfo.opt = opt;
        runningInfo.callback = callback;
        if (getActivity() instanceof QfqWebViewActivity) {
            QfqWebViewActivity webViewActivity = (QfqWebViewActivity) getActivity();
            webViewActivity.checkIsAppRunning(runningInfo);
        } else if (getActivity() instanceof QfqX5WebViewActivity) {
            // the X5 web view does no running check
        }
    }

    /**
     * 开启激励视频
     */
    @JavascriptInterface
    public void showRewardVideo(String code, String eventParams) {
        // JavaScript interface calls arrive on a WebView background thread, so the load is posted
        // to the Activity's UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadRewardVideo(code, eventParams);
            }
        });
    }

    /**
     * 翻牌/页面广发关闭监听事件通知
     */
    @JavascriptInterface
    public void gameAdWindowFinish(String message) {
        // The listener key is the fixed prefix followed by the MD5 of the message, so only a
        // listener registered under the same message string gets the "close" notice.
        CallbackManager.getInstance().notifyListener("notification_popwindow_finish" + SignUtil.md5(message), "close");
    }

    /**
     * Builds a 1080x1920 reward-ad slot tagged with the SDK user id and the optional actionId and
     * taskId from eventParams, then loads it against the current Activity. Blank or malformed
     * eventParams leave both ids empty instead of aborting the load.
     */
    public final void loadRewardVideo(String adCode, String eventParams) {
        String actionId = "";
        String taskId = "";
        if (!AdUtils.isBlank(eventParams)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(eventParams);
                actionId = jsonObject.optString("actionId");
                taskId = jsonObject.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        QfqAdSlot slot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();
        // When no ad is ready, the host gets its close callback at once, so the page is told the
        // video ended without one being shown.
        if(!app.stats.AdUtils.isAdReady()){
            if(listenerRef!=null){
                listenerRef.get().rewardVideoCloseCallback();
            }
            return;
        }
        RewardAdCallback rewardAdCallback = SdkHolder.getAdapter().loadRewardAd(slot, getActivity());
        // A null callback means nothing was loaded; this path then sends the host no close notice.
        if (rewardAdCallback == null) return;
        rewardAdCallback.setRewardListener(new RewardAdCallback.RewardAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onRewardVerifyResult(int code, String msg, String channel, String backupChannel) {

            }

            @Override
            public void onAdClose(String msg) {

            }

            // Only a verified reward reports back to the host. Close, skip and error events are
            // ignored, so rewardVideoCloseCallback follows verification and nothing else.
            @Override
            public void onRewardVerify() {
                WebViewHost host = listenerRef != null ? listenerRef.get() : null;
                if (host != null) {
                    host.rewardVideoCloseCallback();
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onStatusChanged(String message) {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onInstalled() {

            }
        });
    }

    /**
     * Both pkgName and block pass unchanged to PopupLauncher.isAppInstalled, which decides how
     * block is used.
     */
    @JavascriptInterface
    public boolean hasInstall(String pkgName, String block) {
        return PopupLauncher.isAppInstalled(getActivity(), pkgName, block);
    }

    @JavascriptInterface
    public void launchPluginType(String refer) {
        PopupLauncher.handleDownloadJson(getActivity(), refer);
    }

    /**
     * On API 11 and up the text goes on the clipboard as a plain-text clip with no label, and
     * older releases fall back to setText. The confirmation toast shows on either branch.
     */
    @JavascriptInterface
    public void copyText(String text){
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clip = (android.content.ClipboardManager)getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setPrimaryClip(ClipData.newPlainText(null, text));
        } else {
            ClipboardManager clip = (ClipboardManager)getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
        }
        ToastUtils.showShort(getActivity(),"复制成功，快去分享吧");
    }

    /**
     * Stores channel, web URL and title in the share fields. For the "wechat" and "moment"
     * channels only, it then loads QfqShareWx by reflection and calls its shareWeixin with the
     * Activity, the code 100 or 200 and imgMessage. Any other channel only updates the fields.
     */
    @JavascriptInterface
    public void share(String channel, String imgMessage, String webMessage, String content) {
        String url;
        url = webMessage;
        shareUrl = url;
        shareTitle = content;
        shareChannel = channel;
        // share QR code link, not used further
        url = "https://share.example/share/qrcode/" + AdSdkManager.getInstance().getUserId();
        if ("wechat".equals(shareChannel)) {
            // Every reflection failure, including the class not being on the classpath, is caught
            // silently, so the page gets no error.
            try {
                Class<?> aClass = Class.forName("vip.qfq.component.wx.QfqShareWx");
                Constructor<?>[] declaredConstructors = aClass.getDeclaredConstructors();
                // Constructors are made accessible first so that a private no-argument constructor
                // can be called. Each constructor that then reports accessible is invoked with no
                // arguments.
                AccessibleObject.setAccessible(declaredConstructors, true); //设置开启权限
                for (Constructor<?> c : declaredConstructors) {
                    if (c.isAccessible()) {
                        Object s = c.newInstance();
                        Method method = aClass.getDeclaredMethod("shareWeixin", Context.class, int.class, String.class);
                        method.invoke(s, getActivity(), 100, imgMessage);
                    }
                }
            } catch (Exception e) {
            }
        } else if ("moment".equals(shareChannel)) {
            try {
                Class<?> aClass = Class.forName("vip.qfq.component.wx.QfqShareWx");
                Constructor<?>[] declaredConstructors = aClass.getDeclaredConstructors();
                AccessibleObject.setAccessible(declaredConstructors, true); //设置开启权限
                for (Constructor<?> c : declaredConstructors) {
                    if (c.isAccessible()) {
                        Object s = c.newInstance();
                        Method method = aClass.getDeclaredMethod("shareWeixin", Context.class, int.class, String.class);
                        method.invoke(s, getActivity(), 200, imgMessage);
                    }
                }
            } catch (Exception e) {
            }
        }
}
    /**
     * Looks up this app's label resource id and returns its string. Any failure is logged and
     * returns null, including a missing Activity or a label given as a literal: then labelRes is 0
     * and getString throws.
     */
    @JavascriptInterface
    public String getAppName() {
        try {
            PackageManager manager = getActivity().getPackageManager();
            ApplicationInfo applicationInfo = manager.getPackageInfo(getActivity().getPackageName(), 0).applicationInfo;
            int resId = applicationInfo.labelRes;
            return getActivity().getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Finishes the host Activity while it is still reachable; once the host has been collected
     * this does nothing.
     */
    @JavascriptInterface
    public void exit() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Last values passed to share, overwritten by each share call.
     */
    public String shareTitle;
    public String shareUrl;
    public String shareChannel;


    @JavascriptInterface
    public void openWallpaperSetting(){
        WallpaperHelper.getInstance().openWallpaperPicker(getActivity(), 1);
    }

    /**
     * The page passes title, info, url, but PopupLauncher takes url, info, title, so the order is
     * reversed here and in openInnerUrl.
     */
    @JavascriptInterface
    public void openX5InnerUrl(String title,String info,String url) {
        PopupLauncher.openX5WebView(getActivity(), url, info, title);
    }
    @JavascriptInterface
    public void openInnerUrl(String title,String info,String url) {
        PopupLauncher.openDefaultWebView(getActivity(), url, info, title);
    }
    /**
     * The event is reported before the VIEW intent starts. Passing -1 as returnValue makes the
     * reported return value empty.
     */
    @JavascriptInterface
    public void openOuterUrl(String url, String params) {
        reportEvent(params, "openOuterUrl", url, -1);
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction("android.intent.action.VIEW");
        getActivity().startActivity(intent);
    }
    @JavascriptInterface
    public void openApp(String packageName, String params) {
        reportEvent(params, "openApp", packageName, -1);
        if(packageName.contains("://")){
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            getActivity().startActivity(intent);
        }else {
            Intent launchIntentForPackage = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(launchIntentForPackage);
            }
        }
    }

    @JavascriptInterface
    public void openDyActivity(String className) {
        PopupLauncher.showPopup(getActivity(), className);
    }

    @JavascriptInterface
    public void openXqActivity(String className) {
        PopupLauncher.dismissPopup(getActivity(), className);
    }

    /**
     * Forwards the user name and path only when the secondary SDK is set; otherwise the call is
     * dropped.
     */
    @JavascriptInterface
    public void openWechatMicrApp(String userName, String path) {
        if (SdkHolder.getSecondary() != null) {
            SdkHolder.getSecondary().reportEvent(userName, path);
        }
    }

    @JavascriptInterface
    public void downloadApp(String url, String label, String pkgName, String size) {
        PopupLauncher.startDownload(getActivity(), url, label, pkgName, size);
    }



    /**
     * Builds an event from the actionId, taskId and code keys in params plus the method name and
     * parameter value. returnValue becomes text: a negative value gives "", 0 gives "0", and any
     * positive value gives "1", so 5 becomes "1". Malformed params or a failing report are logged
     * and dropped.
     */
    public void reportEvent(String params, String method, String paramValue, int returnValue) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            QfqEventReporter.create()
                    .actionId(jsonObject.optString("actionId") == null ? "" : jsonObject.optString("actionId"))
                    .taskId(jsonObject.optString("taskId") == null ? "" : jsonObject.optString("taskId"))
                    .code(jsonObject.optString("code") == null ? "" : jsonObject.optString("code"))
                    .className("QFQ2019")
                    .methodName(method)
                    .paramValue(paramValue)
                    .returnValue(returnValue >= 0 ? returnValue > 0 ? "1" : "0" : "")
                    .report();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no host or it has been collected, so callers that use the result
     * directly need a live host.
     */
    public final Activity getActivity() {
        WebViewHost host = listenerRef != null ? listenerRef.get() : null;
        return host != null ? host.getWebViewModuleActivity() : null;
    }

    /**
     * Reports whether the usage-stats app op is allowed for this package. It answers false without
     * an Activity and true if the package lookup fails.
     */
    @JavascriptInterface
    public boolean hasCheckAppStatePermission() {
        Context context = getActivity();
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid,applicationInfo.packageName);
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * Updates the cached coin balance on the SDK user's ext object and skips silently when the
     * user or ext is null; synchronizeCash below does the same for bonus cash.
     */
    @JavascriptInterface
    public void synchronizeCoin(int coin) {
        if (AdSdkManager.getInstance().getUser()==null) return;
        if (AdSdkManager.getInstance().getUser().getExt() == null) return;
        AdSdkManager.getInstance().getUser().getExt().setCoin(coin);
    }

    @JavascriptInterface
    public void synchronizeCash(double money) {
        if (AdSdkManager.getInstance().getUser()==null) return;
        if (AdSdkManager.getInstance().getUser().getExt() == null) return;
        AdSdkManager.getInstance().getUser().getExt().setBonusCash(money);
    }

    /**
     * The page-supplied key and value go to AdUtils unchanged; readData and removeData use the
     * same keys.
     */
    @JavascriptInterface
    public void writeData(String key,String data){
        AdUtils.writeValue(key,data);
    }

    @JavascriptInterface
    public String readData(String key){
        return AdUtils.readValue(key);
    }

    @JavascriptInterface
    public void removeData(String key){
        AdUtils.removeValue(key);
    }

    /**
     * Returns the URL as rewritten by PopupLauncher.transformUrl.
     */
    @JavascriptInterface
    public String sign(String targetUrl) {
        return PopupLauncher.transformUrl(targetUrl);
    }

    /**
     * Returns the video count AdLoader reports for the given type.
     */
    @JavascriptInterface
    public int getVideoCountWithType(int type) {
        return app.util.AdLoader.getVideoCount(type);
    }

}
