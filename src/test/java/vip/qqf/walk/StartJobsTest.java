package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.AppHarness.agreeAndAllow;
import static vip.qqf.walk.AppHarness.await;
import static vip.qqf.walk.AppHarness.back;
import static vip.qqf.walk.AppHarness.launch;
import static vip.qqf.walk.AppHarness.open;
import static vip.qqf.walk.AppHarness.runFor;
import static vip.qqf.walk.AppHarness.splashAd;
import static vip.qqf.walk.AppHarness.splashChannel;
import static vip.qqf.walk.AppHarness.start;
import static vip.qqf.walk.AppHarness.startApp;
import static vip.qqf.walk.AppTestRunner.server;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.context.ApiUrls;
import app.push.PushClickHandler;
import com.braratra.sdk.tool.activity.QfqWebViewActivity;
import app.push.PushMessageHandler;
import ran8.yohten1.hftipcxgr.R;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.splash.QfqPrivacyActivity;
import ran8.yohten1.hftipcxgr.splash.QfqSplashActivity;
import ran8.yohten1.hftipcxgr.splash.QfqSplashManager;
import ran8.yohten1.hftipcxgr.user.QfqNewcomerRewardDialog;
import ran8.yohten1.hftipcxgr.view.QfqBottomTabView;
import ran8.yohten1.hftipcxgr.view.QfqConcaveLayout;
import server.AppServer;
import vip.qqf.common.bottom_tab.BottomTabManager;
import vip.qqf.common.utils.QfqPreferencesUtil;

/**
 * The start: the Application, the launcher's splash with the privacy screen, the
 * permission prompt and the splash ad, the main screen's tabs, and WeChat login.
 */
@RunWith(AppTestRunner.class)
public class StartJobsTest {
    /**
     * JUnit builds a new instance for each test, so this is the Application booted in that test's
     * own sandbox.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String status(ActivityController<Activity> splash) {
        // The splash's status line, compared with the texts it shows while loading, retrying or
        // failing.
        return ((TextView) splash.get().findViewById(R.id.tv_status)).getText().toString();
    }

    /** The activity of a type that the app opened last, if any (what it opened before is passed over). */
    private Intent started(Class<? extends Activity> type) {
        // Stays null when nothing of that type was started.
        Intent last = null;
        // Drains the whole queue, so a later call only sees starts made after this one.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            // Keeps the last match. For example, a queue of splash, main, splash returns the
            // second splash and leaves the queue empty.
            last = new ComponentName(app, type).equals(started.getComponent()) ? started : last;
        }
        return last;
    }

    /** The app goes to the background for some seconds and comes back: the splash it opens, or null. */
    private ActivityController<Activity> awayFor(ActivityController<MainActivity> main, int seconds) throws Exception {
        // Throws away starts made before leaving, so only a splash opened on the way back is
        // found.
        started(QfqSplashActivity.class);
        main.pause().stop();
        // The first second runs frame by frame and the rest in one idle, making up the full time.
        // For example, 31 becomes 1 + 30.
        runFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds - 1));
        // Restarting and resuming a stopped activity is the point where the app can decide to open
        // its splash.
        main.restart().resume();
        Intent splash = started(QfqSplashActivity.class);
        if (splash == null) {
            // No splash was opened, as happens after 29 seconds away.
            return null;
        }
        main.pause();
        // The app, not main, started it for no result, so no caller is set.
        return start(splash, null);
    }

    /** WeChat's answer, sent as WeChat sends it (its token, checksum and command), reaches the app's entry. */
    private void weChatAnswers(BaseResp resp) throws Exception {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The command under which WeChat's SDK delivers a response.
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        // Each response type writes its own fields into the bundle. The entry activity reads them
        // back from there.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Starts the entry activity of the target package with the args as intent extras.
        MMessageActV2.send(app, args);
        // The Application queued that start. Creating the activity here is what makes it handle
        // the response.
        start(shadowOf(app).getNextStartedActivity(), null);
    }

    @Test
    public void theApplicationSetsTheSdkUpAndTheLauncherOpensTheSplash() throws Exception {
        // These checks cover what the Application's onCreate set: the test server, the app id, the
        // push handlers and a splash filter.
        QfqManager sdk = QfqManager.getInstance();
        assertTrue(sdk.getConfiguration().isTestServer());
        assertEquals("1001", sdk.getConfiguration().resolveAppId());
        assertTrue(sdk.messageHandler instanceof PushMessageHandler);
        assertTrue(sdk.notificationClickHandler instanceof PushClickHandler);
        assertTrue(QfqSplashManager.getInstance().getSplashFilter() != null);
        ActivityController<MainActivity> main = launch();
        // Peeking leaves the start queued so it can still be opened.
        assertEquals(QfqSplashActivity.class.getName(), shadowOf(main.get()).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFirstRunAsksForPrivacyConsentThenForThePermissions() throws Exception {
        ActivityController<Activity> splash = open(launch());
        ActivityController<Activity> privacy = open(splash);
        assertTrue(privacy.get() instanceof QfqPrivacyActivity);
        TextView text = privacy.get().findViewById(R.id.tv_content);
        List<String> pages = new ArrayList<>();
        // Each link in the privacy text is clicked in turn, and each one opens the web view with
        // its page's URL.
        for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(text);
            Intent opened = shadowOf(privacy.get()).getNextStartedActivity();
            assertEquals(QfqWebViewActivity.class.getName(), opened.getComponent().getClassName());
            pages.add(opened.getStringExtra("ext_webView_from_url"));
        }
        // Sorted, so the order of the links in the text doesn't matter.
        pages.sort(null);
        assertEquals(Arrays.asList(ApiUrls.getNbWebUrl() + "agreement", ApiUrls.getNbWebUrl() + "privacy"), pages);
        privacy.get().findViewById(R.id.tv_positive).performClick();
        // Tapping agree alone doesn't set the analytics server. That only happens once the result
        // has reached the splash through back.
        assertNull(SensorsDataAPI.sharedInstance().getServerUrl());
        back(privacy, splash);
        assertTrue(QfqPrivacyActivity.hasShow(app));
        assertEquals(ApiUrls.getApiBaseUrl() + "sa", SensorsDataAPI.sharedInstance().getServerUrl());
        // The permission prompt follows consent.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void whereAgreeingIsOptionalRefusingGoesOnAsAgreeing() throws Exception {
        // Changed before launch, so the splash reads it when the privacy screen returns.
        QfqSplashManager.getInstance().getSplashConfig().setMustAgreeProtocol(false);
        ActivityController<Activity> splash = open(launch());
        ActivityController<Activity> privacy = open(splash);
        // With agreement optional, a refusal still records consent and moves on to the permission
        // prompt.
        privacy.get().findViewById(R.id.tv_negative).performClick();
        back(privacy, splash);
        assertTrue(QfqPrivacyActivity.hasShow(app));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void refusingThePrivacyPolicyTwiceClosesTheApp() throws Exception {
        ActivityController<MainActivity> main = launch();
        ActivityController<Activity> splash = open(main);
        ActivityController<Activity> privacy = open(splash);
        privacy.get().findViewById(R.id.tv_negative).performClick();
        // The first refusal shows a second panel instead of closing.
        assertEquals(View.VISIBLE, privacy.get().findViewById(R.id.ll_content_2).getVisibility());
        privacy.get().findViewById(R.id.tv_exit_app).performClick();
        back(privacy, splash);
        // Main finishes later on the looper, so the test waits for it.
        await(main.get()::isFinishing);
        assertTrue(splash.get().isFinishing());
        // Nothing was agreed to, so the privacy screen counts as not yet done.
        assertTrue(!QfqPrivacyActivity.hasShow(app));
    }

    @Test
    public void refusingThePermissionPromptAsksAndroidForNothingAndTheSplashGoesOn() throws Exception {
        ActivityController<Activity> splash = open(launch());
        ActivityController<Activity> privacy = open(splash);
        privacy.get().findViewById(R.id.tv_positive).performClick();
        back(privacy, splash);
        // The negative button skips the runtime request, but the SDK still starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(QfqManager.getInstance()::isSdkInitialized);
        assertNull(shadowOf(splash.get()).getLastRequestedPermission());
    }

    @Test
    public void theSplashShowsItsProgressThenTheAdThenTheMainScreen() throws Exception {
        // The bar goes when the splash's show is told.
        splashChannel("csj");
        // splashChannel must run before launch, so the csj priority is what the splash loads.
        ActivityController<MainActivity> main = launch();
        ActivityController<Activity> splash = agreeAndAllow(main);
        // Right after permission, the status shows the loading text.
        assertTrue(status(splash).startsWith("正在加载资源…"));
        View progress = splash.get().findViewById(R.id.ll_progress_container);
        // The progress bar goes once csj reports its show.
        await(() -> progress.getVisibility() == View.GONE);
        splashAd(main, splash);
        // Back on main, the main screen asks for both of these. Either may arrive first.
        await(() -> !server().received("Home/GetCheckinSetting").isEmpty() && !server().received("api/hong-bao-withdraw/is-award").isEmpty());
    }

    @Test
    public void aLoadStillFailingWhenTheBarEndsIsReloadedTwiceThenOffersARetry() throws Exception {
        ActivityController<MainActivity> main = launch();
        // The port is kept because the proxy properties still point at it.
        int port = server().port();
        // With the server down, every load from the splash fails.
        server().stop();
        ActivityController<Activity> splash = agreeAndAllow(main);
        // Each 16 seconds moves one step: first retry, second retry, then the tap-to-retry text.
        runFor(Duration.ofSeconds(16));
        assertTrue(status(splash).startsWith("正在重试加载第1次…"));
        runFor(Duration.ofSeconds(16));
        assertTrue(status(splash).startsWith("正在重试加载第2次…"));
        runFor(Duration.ofSeconds(16));
        assertEquals("加载失败，点击重试", status(splash));
        // A new server on the same port. The runner only stops its own server object, so this one
        // is stopped here.
        AppServer again = AppServer.start(port);
        try {
            // Tapping the bar in its failed state starts the load again.
            splash.get().findViewById(R.id.ll_progress_container).performClick();
            splashAd(main, splash);
        } finally {
            again.stop();
        }
    }

    @Test
    public void backAfterMoreThanMaxTimeoutTheSplashShowsAgainAndItsBackupCodeTakesTheBackupChannel() throws Exception {
        ActivityController<MainActivity> main = launch();
        splashAd(main, agreeAndAllow(main));
        // A 29-second absence is under the timeout, so no splash opens.
        assertNull(awayFor(main, 29));
        ActivityController<Activity> splash = awayFor(main, 31);
        // The first return past the timeout uses the primary code.
        assertEquals("splash2", splash.getIntent().getStringExtra("code"));
        splashAd(main, splash);
        splash = awayFor(main, 31);
        // The next return after that uses the backup code.
        assertEquals("splash2_backup", splash.getIntent().getStringExtra("code"));
        splashAd(main, splash);
    }

    @Test
    public void theMainScreenShowsTheServersTabsAndSwitchesThemOnATap() throws Exception {
        MainActivity main = startApp();
        List<String> told = new ArrayList<>();
        // The observer only hears switches made after it registers.
        BottomTabManager.getInstance().observer(told::add);
        QfqBottomTabView tabs = main.pager.tabView;
        // Three pages come from the server's tab config, and the first module is selected.
        assertEquals(3, main.pager.getPageSize());
        assertEquals("QFQ_WEB", main.getCurModule().getConfig().getName());
        assertTrue(tabs.tabViews.get(1).itemView instanceof QfqConcaveLayout);
        // willNotDraw false means the concave panel's own drawing runs.
        assertTrue("its panel is drawn", !tabs.tabViews.get(1).itemView.willNotDraw());
        tabs.tabViews.get(1).icon.performClick();
        assertEquals("QFQ_MINE", main.getCurModule().getConfig().getName());
        // Switching hides the old fragment and shows the new one, rather than replacing it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("QFQ_WEB").isHidden());
        assertTrue(!main.getSupportFragmentManager().findFragmentByTag("QFQ_MINE").isHidden());
        // Switching by module name selects the page at that module's index.
        main.switchTab("QFQ_USER_ACCOUNT");
        assertEquals(2, main.pager.getCurPageIndex());
        // Both switches are told, the tap first and the call second.
        assertEquals(Arrays.asList("QFQ_MINE", "QFQ_USER_ACCOUNT"), told);
    }

    @Test
    public void theNewcomerRewardAskedAfterTheSplashComesBackAfterItsVideo() throws Exception {
        ActivityController<MainActivity> main = launch();
        splashAd(main, agreeAndAllow(main));
        // After the ad, main starts the reward dialog. Any other screens main starts are passed
        // over.
        ActivityController<Activity> dialog = open(main, QfqNewcomerRewardDialog.class);
        dialog.get().findViewById(R.id.ll_action).performClick();
        back(dialog, main);
        // Frames run for four seconds before the reward toast is awaited.
        runFor(Duration.ofSeconds(4));
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获得新人奖励"));
    }

    @Test
    public void weChatLoginFromTheSplashLogsInWithTheUsersOpenIdAndBindsIt() throws Exception {
        QfqManager.getInstance().getConfiguration().setCancelable(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // Installing a package under WeChat's name makes the app find WeChat present, so the
        // splash can offer the login.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ActivityController<MainActivity> main = launch();
        ActivityController<Activity> splash = agreeAndAllow(main);
        View login = splash.get().findViewById(R.id.btn_wx_login);
        await(() -> login.getVisibility() == View.VISIBLE);
        // A closed account is told so, and a later tap still starts the login.
        QfqPreferencesUtil.putBoolean(app, "logout_close_account", true);
        login.performClick();
        // A closed account gets a toast and no login.
        assertEquals(app.getString(R.string.qfq_logout), ShadowToast.getTextOfLatestToast());
        QfqPreferencesUtil.putBoolean(app, "logout_close_account", false);
        login.performClick();
        // The button hides once the login has started.
        assertEquals(View.GONE, login.getVisibility());
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c1";
        // The auth code reaches the app as WeChat would send it, starting the login with code c1.
        weChatAnswers(auth);
        await(QfqManager.getInstance()::isSdkInitialized);
        // The bind request sent after login carries the id wx-c1.
        assertEquals("wx-c1", server().received("binduser").get(0).get("id").getAsString());
        await(() -> !server().received("share/bindwechat").isEmpty());
        // The splash then goes on to its ad as usual.
        splashAd(main, splash);
    }

    @Test
    public void weChatsShareAndMiniProgramAnswersAreToldToTheApp() throws Exception {
        startApp();
        List<Integer> shared = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 marks an answer that carried no result.
                shared.add(intent.getIntExtra("SHARE_RESULT", -1));
            }
        }, new IntentFilter("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE"));
        weChatAnswers(new SendMessageToWX.Resp());
        await(() -> !shared.isEmpty());
        // An empty share response is told as result 1.
        assertEquals(Arrays.asList(1), shared);
        // Counted first, so a new request shows that the mini program answer caused it.
        int asked = server().received("v1/getuser").size();
        weChatAnswers(new WXLaunchMiniProgram.Resp());
        await(() -> server().received("v1/getuser").size() > asked);
        // After handling that answer, the app starts the main screen again.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

