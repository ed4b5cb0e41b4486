/*
 * Drives the app's in-app web pages through the JavaScript bridge objects they register (QFQ,
 * QFQ2019, DRQFQ), calling those objects from Java as a page's script would. A test starts the app
 * with AppHarness.startApp and usually opens a QfqWebViewActivity through openInner. It then
 * checks the page's last loaded URL, the activities and services started, the shadowed system
 * services and server(). The app answers a page by loading a javascript: URL, which answers waits
 * for after blanking the page. opened, downloadStart and startedAny consume the intent queues they
 * read, so anything they pass over is gone for later checks.
 */
package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.AppTestRunner.server;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.app.usage.UsageStatsManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.ad.splash.ApkDownloadHelper;
import app.ad.splash.SdkHolder;
import app.adsdk.client.tool.model.QfqWebViewConfig;
import com.ads.sdk.tool.receive.BroastInstallReceive;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import lib.common.core.tool.view.loading.QfqStyleProgress;
import app.web.jsbridge.JsBridge;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqCsjAdDialogActivity;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqVideoDialog1Activity;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqVideoDialog2Activity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import ran8.yohten1.hftipcxgr.wx.WXEntryActivity;
import app.web.jsbridge.JsBridge2;
import com.ads.sdk.tool.service.QfqDownloadApkService;
import com.adsdk.client.tool.activity.pop.QfqPopActivity;
import com.braratra.sdk.tool.activity.QfqExtWebActivity;
import com.braratra.sdk.tool.activity.QfqPageAdActivity;
import com.braratra.sdk.tool.activity.QfqPopAdWindowActivity;
import com.braratra.sdk.tool.activity.QfqPopRedWindowActivity;
import com.task.sdk.tool.activity.pop.QfqPackPop2Activity;
import com.task.sdk.tool.activity.pop.QfqPackPopActivity;
import com.task.sdk.tool.activity.pop.QfqTakePopActivity;
import ran7.tcla8.yuqgue.tool.activity.base.QfqBasePopAdWindowActivity;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;
import com.braratra.sdk.tool.activity.QfqTestActivity;
import com.braratra.sdk.tool.activity.QfqWebViewActivity;
import com.braratra.sdk.tool.activity.QfqX5WebViewActivity;
import ran7.tcla8.yuqgue.tool.inner.fragment.QfqWebViewFragment;
import ran8.yohten1.hftipcxgr.web.QfqCommonWebActivity;
import ran7.tcla8.yuqgue.tool.view.QfqBaseWebView;
import ran7.tcla8.yuqgue.tool.view.QfqBaseX5WebView;
import ran8.yohten1.hftipcxgr.web.QfqCommonWebFragment;
import vip.qqf.common_library.reward.QfqWithdrawTipsDialog;
import vip.qqf.common_library.setting.SettingActivity;
import vip.qqf.walk.AppHarness;
import vip.qqf.walk.AppTestRunner;
import vip.qqf.walk.MainActivity;

@RunWith(AppTestRunner.class)
public class WebJobsTest {
    /**
     * The URL each opened page loads; it is also the key by which pop windows are matched and
     * closed.
     */
    private static final String URL = "http://web-test.service.example/task";
    /**
     * Set at each test's start; tab, bridge and install read it, so they work only after it is
     * set.
     */
    private MainActivity main;

    /** The web tab of the main screen (the server's first tab, QFQ_WEB). */
    private QfqCommonWebFragment tab() {
        // The web tab is found by its tag "QFQ_WEB" among the main screen's fragments.
        return (QfqCommonWebFragment) main.getSupportFragmentManager().findFragmentByTag("QFQ_WEB");
    }

    private static ShadowWebView page(com.tencent.smtt.sdk.WebView x5) {
        // The X5 view is not a platform WebView itself; its getView gives the platform WebView
        // that Robolectric shadows.
        return shadowOf((WebView) x5.getView());
    }

    /** The last page of type that from started (the main screen opens its own dialogs meanwhile), created. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) throws Exception {
        // Intents of other types are popped and dropped until the first one naming type. The
        // activity is then built from that intent by AppHarness.start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (!intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return (ActivityController<T>) AppHarness.start(intent, null);
    }

    /** The next start of the download service, or null (the app starts its other services meanwhile). */
    private static Intent downloadStart() {
        // Services other than the download service are dropped. Null means the queue ran out with
        // no download start, and everything in it was consumed.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(QfqDownloadApkService.class.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Whether a page of type (or a subclass) was started since the last look. */
    private static boolean startedAny(Class<?> type) throws Exception {
        boolean any = false;
        // The whole queue is drained, not just up to a match, so the next look starts empty.
        // Class.forName is why this method throws, and an intent with no component counts as no
        // match.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            any |= intent.getComponent() != null && type.isAssignableFrom(Class.forName(intent.getComponent().getClassName()));
        }
        return any;
    }

    /** The in-app page that the web tab's page opens (QFQ2019.openInnerUrl) with config. */
    private ActivityController<QfqWebViewActivity> openInner(String config) throws Exception {
        // Every call here passes "{}" as openInnerUrl's first argument; config is the page's JSON
        // options.
        main = AppHarness.startApp();
        ((JsBridge) bridge("QFQ2019")).openInnerUrl("{}", config, URL);
        return opened(main, QfqWebViewActivity.class);
    }

    private Object bridge(String name) {
        // The named interface is looked up on the page of the web tab of the current main.
        return page(tab().getWebView()).getJavascriptInterface(name);
    }

    @Test
    public void theWebTabLoadsItsPageWithBridgesPullToRefreshAndReload() throws Exception {
        main = AppHarness.startApp();
        QfqBaseX5WebView view = (QfqBaseX5WebView) tab().getWebView();
        ShadowWebView page = page(view);
        // The tab loads the server's root URL, not URL.
        assertEquals("http://web-test.service.example/", page.getLastLoadedUrl());
        JsBridge2 qfq = (JsBridge2) page.getJavascriptInterface("QFQ");
        assertTrue(page.getJavascriptInterface("QFQ2019") instanceof app.web.jsbridge.JsBridge);
        assertTrue(page.getJavascriptInterface("DRQFQ") instanceof app.jsbridge.WebBridge);
        // onQfqReady makes the app call the page's onShow; from the tab the call arrives later,
        // hence the wait.
        qfq.onQfqReady();
        AppHarness.await(() -> "javascript:onShow()".equals(page.getLastLoadedUrl()));
        SwipeRefreshLayout pull = tab().getSwipeRefreshLayout();
        // Pull-to-refresh follows the page's scroll: it is off at 500 pixels down and on again
        // back at the top.
        assertTrue(pull.isEnabled());
        // Pull-to-refresh only at the page's top.
        view.getView().scrollTo(0, 500);
        assertFalse(pull.isEnabled());
        view.getView().scrollTo(0, 0);
        assertTrue(pull.isEnabled());
        pull.setRefreshing(true);
        // The private listener is called directly, as a finished pull gesture would; the app
        // answers by asking the page to refresh through QFQ.pullToRefreshWeb.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        assertEquals("javascript:QFQ.pullToRefreshWeb()", page.getLastLoadedUrl());
        // The page ends the refresh through stopPullToRefresh; the spinner stops later, hence the
        // wait.
        qfq.stopPullToRefresh();
        AppHarness.await(() -> !pull.isRefreshing());
        // A type 5 video played from the tab's page is answered with QFQ.onVideoAdClose, as in the
        // inner page.
        answers((WebView) view.getView(), "javascript:QFQ.onVideoAdClose()", () -> qfq.showVideoAdWithType(5, "np_fullscreen", "{}"));
        // -6 is WebViewClient.ERROR_CONNECT, the same error the inner page test raises through the
        // newer callback. It shows netErrorView, whose reload button reloads once.
        page.getWebViewClient().onReceivedError((WebView) view.getView(), -6, "refused", "http://web-test.service.example/");
        assertEquals(View.VISIBLE, view.netErrorView.getVisibility());
        view.netErrorView.reloadButton.performClick();
        assertEquals(1, page.getReloadInvocations());
    }

    @Test
    public void aPageOpensPagesInEachModeWithTheirConfig() throws Exception {
        main = AppHarness.startApp();
        JsBridge qfq2019 = (JsBridge) bridge("QFQ2019");
        String url = "http://web-test.service.example/task";
        // This config sets the title, shows the toolbar with a close button and turns refresh off.
        // The asserts below find these as the title_tv text and an INVISIBLE refresh_iv.
        qfq2019.openInnerUrl("{}", "{\"title\":\"任务\",\"toolbarStatus\":1,\"hasClose\":true,\"hasRefresh\":false}", url);
        QfqWebViewActivity inner = opened(main, QfqWebViewActivity.class).get();
        // page stays the inner page's shadow, so innerQfq below is that page's QFQ, not the tab's.
        ShadowWebView page = shadowOf(inner.getWebView());
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("QFQ") instanceof JsBridge2);
        assertTrue(page.getJavascriptInterface("QFQ2019") instanceof JsBridge);
        assertEquals("任务", ((TextView) inner.findViewById(com.braratra.sdk.R.id.title_tv)).getText().toString());
        assertEquals(View.INVISIBLE, inner.findViewById(com.braratra.sdk.R.id.refresh_iv).getVisibility());
        // The X5 mode opens QfqX5WebViewActivity, and the view of its first fragment loads the
        // same URL.
        qfq2019.openX5InnerUrl("{}", "{}", url);
        QfqX5WebViewActivity x5 = opened(main, QfqX5WebViewActivity.class).get();
        assertEquals(url, page(((QfqWebViewFragment) x5.getSupportFragmentManager().getFragments().get(0)).getWebView()).getLastLoadedUrl());
        JsBridge2 innerQfq = (JsBridge2) page.getJavascriptInterface("QFQ");
        // openWebModuleWithType maps type to page: -1 opens QfqTestActivity, 0 opens
        // QfqWebViewActivity and 1 opens QfqExtWebActivity. Type 2 opens no QfqWebViewActivity or
        // subclass of it.
        innerQfq.openWebModuleWithType(-1, url);
        opened(inner, QfqTestActivity.class);
        innerQfq.openWebModuleWithType(0, url, "{}");
        opened(inner, QfqWebViewActivity.class);
        innerQfq.openWebModuleWithType(1, url);
        opened(inner, QfqExtWebActivity.class);
        innerQfq.openWebModuleWithType(2, url);
        assertFalse(startedAny(QfqWebViewActivity.class));
        ((app.jsbridge.WebBridge) bridge("DRQFQ")).openInnerWeb(url, null);
        QfqCommonWebActivity common = opened(main, QfqCommonWebActivity.class).get();
        app.jsbridge.WebBridge drqfq = (app.jsbridge.WebBridge) shadowOf(common.getWebView()).getJavascriptInterface("DRQFQ");
        drqfq.reloadPage();
        // On that page, reloadPage shows this toast instead of reloading.
        assertEquals("数据已丢失，无法重新加载", ShadowToast.getTextOfLatestToast());
        // From this DRQFQ, type 1 opens no page of the QfqWebViewActivity family, and type 0 opens
        // another QfqCommonWebActivity.
        drqfq.openWebModuleWithType(1, url, null);
        assertFalse(startedAny(QfqWebViewActivity.class));
        drqfq.openWebModuleWithType(0, url, null);
        opened(common, QfqCommonWebActivity.class);
        // The close button that hasClose shows finishes the page.
        inner.findViewById(com.braratra.sdk.R.id.close_iv).performClick();
        assertTrue(inner.isFinishing());
        // A QfqWebViewActivity started with no URL finishes itself at once.
        assertTrue("no URL, no page", Robolectric.buildActivity(QfqWebViewActivity.class).setup().get().isFinishing());
        // Opened by its own launcher, it shows the launcher's title in its toolbar.
        QfqWebViewActivity.startActivity(main, new QfqWebViewConfig.Builder().title("活动").url(url).build());
        // The title from the launcher's QfqWebViewConfig is shown in the toolbar.
        assertEquals("活动", ((TextView) opened(main, QfqWebViewActivity.class).get().findViewById(com.braratra.sdk.R.id.title_tv)).getText().toString());
        // Opened with its URL alone, it keeps its page when recreated, and its back control closes it.
        Intent byUrl = new Intent(RuntimeEnvironment.getApplication(), QfqWebViewActivity.class).putExtra("ext_webView_from_url", url);
        Bundle state = new Bundle();
        // The first activity only fills state. The second is set up from that state, and staying
        // open shows it kept its URL.
        Robolectric.buildActivity(QfqWebViewActivity.class, byUrl).setup().saveInstanceState(state);
        ActivityController<QfqWebViewActivity> plain = Robolectric.buildActivity(QfqWebViewActivity.class, byUrl).setup(state);
        assertFalse(plain.get().isFinishing());
        // Without hasInterceptBackBtn, the back control closes the page.
        plain.get().findViewById(com.braratra.sdk.R.id.back_iv).performClick();
        assertTrue(plain.get().isFinishing());
    }

    @Test
    public void anInAppPageFollowsItsConfigTheWebViewAndThePage() throws Exception {
        main = AppHarness.startApp();
        ((JsBridge) bridge("QFQ2019")).openInnerUrl("{}", "{\"toolbarStatus\":0,\"hasInterceptBackBtn\":true}", "http://web-test.service.example/task");
        ActivityController<QfqWebViewActivity> controller = opened(main, QfqWebViewActivity.class);
        QfqWebViewActivity inner = controller.get();
        QfqBaseWebView view = (QfqBaseWebView) inner.getWebView();
        ShadowWebView page = shadowOf(view);
        JsBridge2 qfq = (JsBridge2) page.getJavascriptInterface("QFQ");
        // Pull-to-refresh is on though the config does not mention it; the listener is called
        // directly, as in the tab test.
        assertTrue("pull-to-refresh on", inner.getSwipeRefreshLayout().isEnabled());
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(inner.getSwipeRefreshLayout(), "mListener").onRefresh();
        assertEquals("javascript:QFQ.pullToRefreshWeb()", page.getLastLoadedUrl());
        // With hasInterceptBackBtn, the first back click leaves the page open, and the app calls
        // the page's onBack instead.
        inner.findViewById(com.braratra.sdk.R.id.back_iv).performClick();
        assertEquals("javascript:onBack()", page.getLastLoadedUrl());
        // The page can change its toolbar after opening: the title, a hidden refresh, and a bar
        // color that also sets the status bar, so #3366FF becomes the opaque int 0xFF3366FF.
        qfq.setupWebPageConfig("{\"toolbar\":{\"title\":\"任务\",\"toolbarBgColor\":\"#3366FF\"},\"buttonInfo\":{\"hasBack\":true,\"hasRefresh\":false}}");
        TextView title = inner.findViewById(com.braratra.sdk.R.id.title_tv);
        assertEquals("任务", title.getText().toString());
        assertEquals(View.INVISIBLE, inner.findViewById(com.braratra.sdk.R.id.refresh_iv).getVisibility());
        assertEquals(0xFF3366FF, inner.getWindow().getStatusBarColor());
        qfq.onQfqReady();
        // In this page onShow is loaded at once, with no wait.
        assertEquals("javascript:onShow()", page.getLastLoadedUrl());
        // The proxy answers getUrl with the page URL and every other method with true, so only
        // boolean methods can be called on it without a ClassCastException.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("http://web-test.service.example/task") : true);
        // Through this newer callback, a connect error shows errorView, and its reload button
        // reloads once.
        page.getWebViewClient().onReceivedError(view, request, new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            public CharSequence getDescription() {
                return "refused";
            }
        });
        assertEquals(View.VISIBLE, view.errorView.getVisibility());
        view.errorView.reloadButton.performClick();
        assertEquals(1, page.getReloadInvocations());
        // A weixin: link is taken over rather than loaded, and with no app to open it, the toast
        // "应用未安装" appears.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/business"));
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
        // The second back click closes the page, where the first only called onBack; between them
        // the page's buttonInfo set hasBack.
        inner.findViewById(com.braratra.sdk.R.id.back_iv).performClick();
        assertTrue(inner.isFinishing());
    }

    @Test
    public void thePageReadsTheUserAndItsDataAndChecksAppsAndSharesThroughQfq2019() throws Exception {
        main = AppHarness.startApp();
        ((JsBridge) bridge("QFQ2019")).openInnerUrl("{}", "{}", "http://web-test.service.example/task");
        QfqWebViewActivity inner = opened(main, QfqWebViewActivity.class).get();
        ShadowWebView page = shadowOf(inner.getWebView());
        JsBridge qfq2019 = (JsBridge) page.getJavascriptInterface("QFQ2019");
        // The token is the _token the app sent with its first v1/getuser request.
        assertEquals(server().received("v1/getuser").get(0).get("_token").getAsString(), qfq2019.getToken());
        assertEquals(SdkHolder.getSecondary().getUserInfo().getId(), qfq2019.getMemberId());
        // synchronizeCoin writes the coin count into the secondary SDK's user info.
        qfq2019.synchronizeCoin(120);
        assertEquals(120, SdkHolder.getSecondary().getUserInfo().getCoin());
        assertEquals(inner.getString(vip.qqf.walk.R.string.app_name), qfq2019.getAppName());
        // writeData, readData and removeData round-trip one key, and a removed key reads as null.
        qfq2019.writeData("step", "42");
        assertEquals("42", qfq2019.readData("step"));
        qfq2019.removeData("step");
        assertNull(qfq2019.readData("step"));
        // sign returns the page's JSON with its own fields kept and _token added.
        JSONObject signed = new JSONObject(qfq2019.sign("{\"page\":1}"));
        assertEquals(1, signed.getInt("page"));
        assertEquals(qfq2019.getToken(), signed.getString("_token"));
        qfq2019.copyText("INVITE42");
        assertEquals("INVITE42", inner.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        // Usage access is denied first, so hasCheckAppStatePermission is false, and
        // checkIfAppHasRunning sends the user to the usage access settings for a result.
        shadowOf(inner.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), inner.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(qfq2019.hasCheckAppStatePermission());
        qfq2019.checkIfAppHasRunning("com.example.game", "{}", 0, "onRunning");
        ShadowActivity.IntentForResult settings = shadowOf(inner).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        // Access is then granted and the package given a use at the current time. Handing back
        // RESULT_OK makes the app check again and call onRunning with '1'.
        shadowOf(inner.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), inner.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(inner.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.game").setLastTimeUsed(System.currentTimeMillis()).build());
        shadowOf(inner).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:onRunning('1')", page.getLastLoadedUrl());
        qfq2019.openWallpaperSetting();
        AppHarness.await(() -> "javascript:onWallpaperSuccess()".equals(page.getLastLoadedUrl()));
        // The share completes when WXEntryActivity gets a response. A default SendMessageToWX.Resp
        // leads to onShared(1) and to a share report with returnValue "1" and the action id from
        // opt.
        qfq2019.share("wechat", "http://web-test.service.example/share.png", "{\"actionId\":\"share1\"}", "onShared");
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        wx.onResp(new SendMessageToWX.Resp());
        AppHarness.await(() -> "javascript:onShared(1)".equals(page.getLastLoadedUrl()));
        AppHarness.await(() -> server().received("report").stream().anyMatch(r -> r.get("methodName").getAsString().equals("share")
                && r.get("actionId").getAsString().equals("share1") && r.get("returnValue").getAsString().equals("1")));
        // exit finishes the page it is called from.
        qfq2019.exit();
        assertTrue(inner.isFinishing());
    }

    @Test
    public void thePageShowsTipsReadsTheAdSwitchesAndTracksThroughQfq() throws Exception {
        QfqWebViewActivity inner = openInner("{}").get();
        ShadowWebView page = shadowOf(inner.getWebView());
        JsBridge2 qfq = (JsBridge2) page.getJavascriptInterface("QFQ");
        // Each ad switch reads 1 under the server's ad config, and the model from getConfig agrees
        // for adTurn.
        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(qfq.getTurn(), qfq.getAdTurn(), qfq.getExAdTurn()));
        assertFalse(qfq.isAdPopConfirm());
        assertEquals(1, new JSONObject(JsBridge2.getConfig()).getJSONObject("model").getInt("adTurn"));
        // Type 1 is a plain toast. Type 3 shows a progress view in LoadFail state; that view may
        // appear later, hence the null check inside the wait.
        qfq.showToastWithType(1, "已领取");
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
        qfq.showToastWithType(3, "失败");
        AppHarness.await(() -> inner.findViewById(lib.common.core.R.id.progress) != null
                && ((QfqStyleProgress) inner.findViewById(lib.common.core.R.id.progress)).getStatus() == QfqStyleProgress.Status.LoadFail);
        // showLoading shows its text in the tip view, and hideLoading hides it.
        qfq.showLoading("加载中", "task");
        TextView tip = inner.findViewById(lib.common.core.R.id.tip);
        assertEquals("加载中", tip.getText().toString());
        assertTrue(tip.isShown());
        qfq.hideLoading();
        assertFalse(tip.isShown());
        // The height given is the platform's status_bar_height dimension.
        assertEquals(inner.getResources().getDimensionPixelSize(inner.getResources().getIdentifier("status_bar_height", "dimen", "android")), qfq.getStatusBarHeight());
        assertEquals(SensorsDataAPI.sharedInstance().getDistinctId(), qfq.getDistinctId());
        List<String> tracked = new ArrayList<>();
        // The callback records the event name plus its page property. With null properties
        // optString gives "", so the strict event is recorded as task_click.
        SensorsDataAPI.sharedInstance().setTrackEventCallBack((name, properties) -> tracked.add(name + properties.optString("page")));
        qfq.track("task_view", "{\"page\":\"task\"}");
        qfq.trackStrict("task_click", null);
        AppHarness.await(() -> tracked.contains("task_viewtask") && tracked.contains("task_click"));
        // pullToRefreshNative(false) makes the app reload the page once.
        qfq.pullToRefreshNative(false);
        AppHarness.await(() -> page.getReloadInvocations() == 1);
    }

    @Test
    public void thePageShowsVideosAndAdDialogsAndHearsHowTheyEnded() throws Exception {
        QfqWebViewActivity inner = openInner("{}").get();
        WebView view = inner.getWebView();
        JsBridge2 qfq = (JsBridge2) shadowOf(view).getJavascriptInterface("QFQ");
        JsBridge qfq2019 = (JsBridge) shadowOf(view).getJavascriptInterface("QFQ2019");
        // Each answers call blanks the page, plays the call and waits for its callback:
        // showRewardVideo answers through rewardVideoClose, and showVideoAdWithType through
        // QFQ.onVideoAdClose.
        answers(view, "javascript:rewardVideoClose()", () -> qfq2019.showRewardVideo("np_reward", "{\"actionId\":\"v1\"}"));
        answers(view, "javascript:QFQ.onVideoAdClose()", () -> qfq.showVideoAdWithType(4, "np_reward", "{}"));
        // The count of type 5 videos goes from 0 to 1 with one fullscreen show; the type 4 show
        // before it does not count toward it.
        assertEquals(0, qfq2019.getVideoCountWithType(5));
        answers(view, "javascript:QFQ.onVideoAdClose()", () -> qfq.showVideoAdWithType(5, "np_fullscreen", "{}"));
        assertEquals(1, qfq2019.getVideoCountWithType(5));
        // With the code "fullscreen_fail" the page hears QFQ.onVideoAdError instead.
        answers(view, "javascript:QFQ.onVideoAdError()", () -> qfq.showVideoAdWithType(5, "fullscreen_fail", "{}"));
        // Interaction dialogs open QfqCsjAdDialogActivity with or without an action id. With
        // launchActivity false no activity is awaited, yet both codes still report onAdShow.
        qfq.openInteractionDialog("withdraw_interaction", 1, "{}");
        opened(inner, QfqCsjAdDialogActivity.class);
        qfq.openInteractionDialog("withdraw_interaction", 1, "{\"actionId\":\"a1\"}");
        opened(inner, QfqCsjAdDialogActivity.class);
        qfq.openInteractionDialog("red_bag_interaction", 1, "{\"launchActivity\":false}");
        for (String code : Arrays.asList("withdraw_interaction", "red_bag_interaction")) {
            AppHarness.await(() -> server().received("report").stream().anyMatch(r -> r.get("code").getAsString().equals(code)
                    && r.get("methodName").getAsString().equals("onAdShow")));
        }
        // The dialog JSON carries the reward text and the ad to play. Style 1 opens
        // QfqVideoDialog1Activity and the page hears onVideoAdClose; style 2 opens
        // QfqVideoDialog2Activity.
        String dialog = "{\"textInfo\":{\"preDesc\":\"恭喜获得\",\"number\":100,\"unit\":\"金币\"},\"adConfig\":{\"time\":1,\"adCode\":\"np_reward\",\"adType\":4}}";
        answers(view, "javascript:QFQ.onVideoAdClose()", () -> qfq.pullVideoWithDialog(1, dialog));
        opened(inner, QfqVideoDialog1Activity.class);
        qfq.pullVideoWithDialog(2, dialog);
        opened(inner, QfqVideoDialog2Activity.class);
    }

    @Test
    public void popWindowsFromAPageSendItTheirChoiceAndCloseOnItsWord() throws Exception {
        QfqWebViewActivity inner = openInner("{}").get();
        WebView view = inner.getWebView();
        JsBridge2 qfq = (JsBridge2) shadowOf(view).getJavascriptInterface("QFQ");
        JsBridge qfq2019 = (JsBridge) shadowOf(view).getJavascriptInterface("QFQ2019");
        // One pop JSON serves all windows. Its top button carries "double", its close button
        // "close", and its fromUrl is URL, which the app passes back along with the button's data.
        String pop = "{\"title\":\"恭喜\",\"adCode\":\"csj\",\"fromUrl\":\"" + URL + "\",\"topButtonInfo\":{\"text\":\"翻倍\",\"data\":\"double\"},"
                + "\"closeButton\":{\"visible\":1,\"time\":1,\"data\":\"close\"}}";
        // The list index is the type passed to openDialogWithType, so types 4 and 5 both open
        // QfqTakePopActivity.
        List<Class<? extends QfqBasePopAdWindowActivity>> types = Arrays.asList(QfqPopAdWindowActivity.class, QfqPopRedWindowActivity.class,
                QfqPackPopActivity.class, QfqPackPop2Activity.class, QfqTakePopActivity.class, QfqTakePopActivity.class);
        for (int type = 0; type < types.size(); type++) {
            qfq.openDialogWithType(type, URL, pop);
            QfqBasePopAdWindowActivity window = opened(inner, types.get(type)).get();
            // Tapping the top button sends 'double' with URL to the page and leaves the window
            // open; only closeDialog with the same URL closes it.
            answers(view, "javascript:QFQ.onDialogButtonClick('double','" + URL + "')", () -> window.findViewById(com.braratra.sdk.R.id.top_btn).performClick());
            assertFalse(window.isFinishing());
            qfq.closeDialog(URL);
            assertTrue(types.get(type).getSimpleName(), window.isFinishing());
        }
        qfq.openExpPopDialog(URL, pop);
        QfqPopActivity window = opened(inner, QfqPopActivity.class).get();
        ViewGroup ad = window.findViewById(com.braratra.sdk.R.id.ad_container);
        // The exposure pop's ad loads asynchronously. The clock then moves one second on before
        // the close button is tapped, which sends 'close' and finishes the window.
        AppHarness.await(() -> ad.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answers(view, "javascript:QFQ.onDialogButtonClick('close','" + URL + "')", () -> window.findViewById(com.braratra.sdk.R.id.close_btn_rl).performClick());
        assertTrue(window.isFinishing());
        // QFQ2019 closes windows by different keys: popAdWindowFinish by the fromUrl, and
        // gameAdWindowFinish by the page ad's code.
        qfq2019.openPopAdWindow(pop);
        QfqPopAdWindowActivity adWindow = opened(inner, QfqPopAdWindowActivity.class).get();
        qfq2019.popAdWindowFinish(URL);
        assertTrue(adWindow.isFinishing());
        qfq2019.openPageAd("{\"code\":\"csj\"}");
        QfqPageAdActivity page = opened(inner, QfqPageAdActivity.class).get();
        qfq2019.gameAdWindowFinish("csj");
        assertTrue(page.isFinishing());
        qfq.openDialogWithType(1, URL, pop);
        QfqBasePopAdWindowActivity left = opened(inner, QfqPopRedWindowActivity.class).get();
        // Closing the page that opened a pop window finishes that window too, though not at once,
        // hence the wait.
        inner.findViewById(com.braratra.sdk.R.id.close_iv).performClick();
        AppHarness.await(left::isFinishing);
    }

    @Test
    public void aPageDownloadsAnApkWithItsProgressAndInstallsIt() throws Exception {
        QfqWebViewActivity inner = openInner("{}").get();
        WebView view = inner.getWebView();
        JsBridge2 qfq = (JsBridge2) shadowOf(view).getJavascriptInterface("QFQ");
        ((JsBridge) shadowOf(view).getJavascriptInterface("QFQ2019"))
                .downloadApp("http://web-test.service.example/game.apk", "com.example.game", "onProgress", "{\"actionId\":\"d1\"}");
        // downloadApp confirms with a toast and starts the download service, which is built here
        // from its start intent.
        assertEquals("已开始下载", ShadowToast.getTextOfLatestToast());
        QfqDownloadApkService service = Robolectric.buildService(QfqDownloadApkService.class, downloadStart()).create().startCommand(0, 1).get();
        // The service keeps the DownloadManager id of its request in downloadId.
        DownloadManager.Request request = shadowOf(inner.getSystemService(DownloadManager.class)).getRequest(service.downloadId);
        assertEquals("http://web-test.service.example/game.apk", shadowOf(request).getUri().toString());
        // Two bytes are written at the request's destination so that a file exists when completion
        // is announced.
        Files.write(Paths.get(shadowOf(request).getDestination().getPath()), new byte[]{'P', 'K'});
        // The id is saved here because service.downloadId is read again after the second start.
        long first = service.downloadId;
        // A second download starts before the first ends.
        shadowOf(view).getDownloadListener().onDownloadStart("http://web-test.service.example/tool.apk", "", "", "application/vnd.android.package-archive", 2);
        Intent second = downloadStart();
        assertEquals("tool", ((QfqDownloadModel) second.getParcelableExtra("download_apk_info")).pkName);
        service.onStartCommand(second, 0, 2);
        // Completing the first id makes the page hear onProgress(100). It also starts the install,
        // through the app's file provider, of a file named after the package given to downloadApp.
        answers(view, "javascript:onProgress(100)", () -> inner.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, first)));
        Intent install = shadowOf(inner.getApplication()).getNextStartedActivity();
        assertEquals("content://vip.qqf.walk.fileprovider/download/com.example.game.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is also reported with the page's action id "d1".
        AppHarness.await(() -> server().received("report").stream().anyMatch(r -> r.get("methodName").getAsString().equals("downloadApp")
                && r.get("actionId").getAsString().equals("d1")));
        // These callbacks use the form "QFQ:onReinstall". A known package gives '1' and reopens
        // the same install; an unknown one gives '0'.
        answers(view, "javascript:QFQ:onReinstall('1')", () -> qfq.reinstallApk("com.example.game", "onReinstall", "{}"));
        assertEquals(install.getDataString(), shadowOf(inner.getApplication()).getNextStartedActivity().getDataString());
        answers(view, "javascript:QFQ:onReinstall('0')", () -> qfq.reinstallApk("com.example.other", "onReinstall", "{}"));
    }

    @Test
    public void aPageChecksOpensAndLaunchesOtherApps() throws Exception {
        QfqWebViewActivity inner = openInner("{}").get();
        JsBridge qfq2019 = (JsBridge) shadowOf(inner.getWebView()).getJavascriptInterface("QFQ2019");
        // %d takes the plugin type. download names the APK and the callback, while pay and opt
        // travel with the handoff.
        String plugin = "{\"type\":%d,\"download\":{\"pkgUrl\":\"http://web-test.service.example/crayfish.apk\",\"pkgName\":\"crayfish\","
                + "\"callBack\":\"onPlugin\",\"versionName\":\"2.0\"},\"pay\":{\"money\":\"6\"},\"opt\":{\"actionId\":\"p1\"}}";
        // The plugin package differs from download.pkgName, and hasInstall checks the plugin
        // package.
        assertFalse(qfq2019.hasInstall("vip.qufenqian.crayfish", "{}"));
        // Type 0 while the plugin is missing starts the plugin's download. It also copies a JSON
        // handoff to the clipboard with this app's package as beginPkg and the user's token.
        qfq2019.launchPluginType(String.format(plugin, 0));
        JSONObject handed = new JSONObject(inner.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(inner.getPackageName(), handed.getString("beginPkg"));
        assertEquals(qfq2019.getToken(), handed.getString("_token"));
        QfqDownloadModel download = downloadStart().getParcelableExtra("download_apk_info");
        assertEquals(Arrays.asList("crayfish", "onPlugin"), Arrays.asList(download.pkName, download.pgCallback));
        install("vip.qufenqian.crayfish", "2.0");
        assertTrue(qfq2019.hasInstall("vip.qufenqian.crayfish", "{}"));
        // Once the plugin is installed at 2.0, type 1 copies the handoff with pay and launches the
        // plugin's MainActivity.
        qfq2019.launchPluginType(String.format(plugin, 1));
        assertEquals("6", new JSONObject(inner.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString()).getJSONObject("pay").getString("money"));
        assertEquals("vip.qufenqian.crayfish.activity.MainActivity", shadowOf(inner).getNextStartedActivity().getComponent().getClassName());
        install("com.example.game", "1.0");
        // openApp with a package launches that package's launcher activity, as install registers
        // it; with a URI it starts an intent on that URI.
        qfq2019.openApp("com.example.game", "{\"actionId\":\"o1\"}");
        assertEquals(new ComponentName("com.example.game", "com.example.game.Home"), shadowOf(inner).getNextStartedActivity().getComponent());
        qfq2019.openApp("game://home", "{}");
        assertEquals("game://home", shadowOf(inner).getNextStartedActivity().getDataString());
        // openOuterUrl hands the URL to an outside ACTION_VIEW intent.
        qfq2019.openOuterUrl("http://web-test.service.example/outer", "{}");
        assertEquals(Intent.ACTION_VIEW, shadowOf(inner).getNextStartedActivity().getAction());
    }

    @Test
    public void aSavedApkInstallsAtOnceAndTheGuideApkDownloadsQuietlyOnce() throws Exception {
        QfqWebViewActivity inner = openInner("{}").get();
        WebView view = inner.getWebView();
        File folder = inner.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // An APK already saved as game.apk in the downloads folder matches the package name "game"
        // given to downloadApp below.
        Files.write(new File(folder, "game.apk").toPath(), new byte[]{'P', 'K'});
        ((JsBridge) shadowOf(view).getJavascriptInterface("QFQ2019")).downloadApp("http://web-test.service.example/game.apk", "game", "onProgress", "{}");
        Intent start = downloadStart();
        // Starting the service reports 100 at once and installs the saved file, and no
        // DownloadManager request is made.
        answers(view, "javascript:onProgress(100)", () -> Robolectric.buildService(QfqDownloadApkService.class, start).create().startCommand(0, 1));
        DownloadManager downloads = inner.getSystemService(DownloadManager.class);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertEquals("content://vip.qqf.walk.fileprovider/download/game.apk", shadowOf(inner).getNextStartedActivity().getDataString());
        // The guide APK of the server's template, 10 s after the SDK's start.
        Intent[] started = new Intent[1];
        // The test waits for the guide download to start; the comment above gives its timing.
        AppHarness.await(() -> (started[0] = downloadStart()) != null);
        Intent guideStart = started[0];
        QfqDownloadModel guide = guideStart.getParcelableExtra("download_apk_info");
        QfqDownloadApkService service = Robolectric.buildService(QfqDownloadApkService.class, guideStart).create().startCommand(0, 1).get();
        DownloadManager.Request request = shadowOf(downloads).getRequest(service.downloadId);
        // The guide downloads with a hidden notification.
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, shadowOf(request).getNotificationVisibility());
        Files.write(Paths.get(shadowOf(request).getDestination().getPath()), new byte[]{'P', 'K'});
        inner.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, service.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
        // When done, the file is saved under the model's pkName, yet no install starts.
        assertTrue(new File(folder, guide.pkName + ".apk").exists());
        Intent next = shadowOf(inner).getNextStartedActivity();
        assertTrue("not installed yet", next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
        // Asking again, and starting the service again with the same intent, adds no start and no
        // request, since the APK is already saved.
        ApkDownloadHelper.getInstance().downloadGuideApk(inner);
        Robolectric.buildService(QfqDownloadApkService.class, guideStart).create().startCommand(0, 1);
        assertNull("saved once", downloadStart());
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The install receiver, given the guide's model, installs the saved file.
        inner.sendBroadcast(new Intent(inner, BroastInstallReceive.class).putExtra("EXT_MODEL", guide));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("content://vip.qqf.walk.fileprovider/download/" + guide.pkName + ".apk", shadowOf(inner).getNextStartedActivity().getDataString());
    }

    @Test
    public void theTabsPageReloadsSwitchesTabsAndOpensTheWalletAndSettingsThroughDrqfq() throws Exception {
        main = AppHarness.startApp();
        app.jsbridge.WebBridge drqfq = (app.jsbridge.WebBridge) bridge("DRQFQ");
        WebView view = (WebView) tab().getWebView().getView();
        // The page is blanked first, so reloadPage has to load the tab's root URL again.
        view.loadUrl("about:blank");
        drqfq.reloadPage();
        AppHarness.await(() -> "http://web-test.service.example/".equals(shadowOf(view).getLastLoadedUrl()));
        drqfq.navToWithdraw();
        // Both withdraw calls start some page; only the tips call is checked by class.
        assertNotNull("a wallet page", shadowOf(main).getNextStartedActivity());
        drqfq.navToWithdrawV2("t1");
        assertNotNull("a wallet page", shadowOf(main).getNextStartedActivity());
        drqfq.navToWithdrawTips(100);
        opened(main, QfqWithdrawTipsDialog.class);
        drqfq.gotoSetting();
        opened(main, SettingActivity.class);
        // switchTab makes QFQ_MINE the main screen's current module.
        drqfq.switchTab("QFQ_MINE");
        assertEquals("QFQ_MINE", main.getCurModule().getConfig().getName());
    }

    /** Installs package at version, with a launcher activity. */
    private void install(String pkg, String version) {
        // Registers the package with its versionName, then adds a launcher activity named pkg +
        // ".Home" with a MAIN/LAUNCHER filter, so launching by package resolves to it.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        shadowOf(main.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Plays the page's call, then awaits what the app calls back in the page. */
    private static void answers(WebView view, String script, Runnable call) {
        // Blanking first keeps an earlier identical script from satisfying the wait. The script
        // must also be the last load, so a later load would hide it.
        view.loadUrl("about:blank");
        call.run();
        AppHarness.await(() -> script.equals(shadowOf(view).getLastLoadedUrl()));
    }
}
