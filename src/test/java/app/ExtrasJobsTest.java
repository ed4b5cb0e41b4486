/*
 * Drives the whole app under Robolectric and checks its side services through two sources: what
 * reaches server(), which records each request by path, and the shadows of notifications, dialogs,
 * toasts, logs and started intents. Most tests begin with AppHarness.startApp. The settings tests
 * reach SettingActivity through settingsPage, which calls the web tab's DRQFQ bridge as a page
 * would. Several tests edit server().data() before the start or between steps, so the answers that
 * follow change. The helpers poll with AppHarness.await, and started drains the started-activity
 * queue, so an intent it passes over cannot be found again.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.AppHarness.await;
import static vip.qqf.walk.AppHarness.splashChannel;
import static vip.qqf.walk.AppHarness.startApp;
import static vip.qqf.walk.AppTestRunner.server;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.tool.risk.QfqRiskActivity;
import com.ads.sdk.tool.service.QfqDownloadApkService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;
import com.umeng.message.entity.UMessage;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.ads.core.AdSdkManager;
import app.adsdk.client.tool.model.QfqUser;
import app.date.RiskGuard;
import app.jsbridge.WebBridge;
import app.sdk.core.push.PushHelper;
import app.stats.AdUtils;
import app.update.ui.UpdateDialog;
import app.web.jsbridge.JsBridge2;
import ran7.tcla8.yuqgue.tool.inner.fragment.QfqWebViewFragment;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;
import ran8.yohten1.hftipcxgr.info.QfqInfoActivity;
import ran8.yohten1.hftipcxgr.info.lib.view.JsonItemView;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.settings.QfqSettingsActivity;
import vip.qqf.common_library.R;
import vip.qqf.common_library.setting.SettingActivity;
import vip.qqf.walk.AppHarness;
import vip.qqf.walk.AppTestRunner;
import vip.qqf.walk.MainActivity;

/**
 * The app's services from its start: analytics, push, app update, risk check, settings
 * and the debug info, against the stand-in server (and the real Sensors SDK sending to it).
 */
@RunWith(AppTestRunner.class)
public class ExtrasJobsTest {
    /**
     * The application the runner built; its shadow grants permissions and holds the
     * started-activity and started-service queues that the helpers read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The events Sensors sent to its server ("sa": gzip'd, base64 JSON lists), as type/event and properties. */
    private static List<JsonObject> sensorsEvents() throws Exception {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject post : server().received("sa")) {
            // Each call decodes every "sa" post received so far, so the list only grows between
            // polls. One post can carry several events, and decoding runs base64, then gunzip,
            // then UTF-8 text, the reverse of how the upload was packed.
            byte[] gzip = Base64.getDecoder().decode(post.get("data_list").getAsString());
            String json = new String(new GZIPInputStream(new ByteArrayInputStream(gzip)).readAllBytes(), StandardCharsets.UTF_8);
            for (JsonElement event : JsonParser.parseString(json).getAsJsonArray()) {
                events.add(event.getAsJsonObject());
            }
        }
        return events;
    }

    /** The first event of that name Sensors sent (its properties in "properties"), once one has been sent. */
    private static JsonObject sent(String name) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        // found is filled only on the poll that first matches, because await stops there, so
        // get(0) below is the earliest matching event in the order the posts arrived.
        await(() -> {
            try {
                sensorsEvents().stream().filter(e -> e.has("event") && e.get("event").getAsString().equals(name)).forEach(found::add);
            } catch (Exception e) {
                // The lambda cannot throw the checked exceptions of decoding, so they leave it
                // wrapped in an AssertionError.
                throw new AssertionError(e);
            }
            // The clock runs on: Sensors sends what it has gathered every 15 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /**
     * Gives null for a missing key rather than throwing, so assertEquals reports an absent
     * property as a mismatch.
     */
    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    /** The list with all its rows laid out, as on a screen tall enough. */
    private static RecyclerView laidOut(RecyclerView list) {
        // A row must exist first, so the adapter has its data. The fixed 720 by 5000 pixel size
        // then lets RecyclerView lay out every row as a child, since it only creates children for
        // rows that fit its height.
        await(() -> list.getChildCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        return list;
    }

    /** Taps the row of the settings page's list that has this title. */
    private static void tapRow(View page, String title) {
        RecyclerView list = laidOut(page.findViewById(R.id.rv_list));
        // Only laid-out children are searched, and the first row whose infoTv text equals the
        // title is clicked; with no match the test fails with the title in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.infoTv)).getText().toString().equals(title)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The next activity of that type started (others started meanwhile passed over), created. */
    private static ActivityController<Activity> started(Class<? extends Activity> type) throws Exception {
        Intent[] found = new Intent[1];
        await(() -> {
            // Each intent taken from the queue is consumed: one of another type, or with no
            // component, is dropped. The loop stops at the first match or when the queue is empty,
            // in which case await polls again.
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        // The intent found is handed to AppHarness.start, which builds and creates the activity it
        // names.
        return AppHarness.start(found[0], null);
    }

    /** The settings page, as the web tab's page opens it (DRQFQ.gotoSetting). */
    private Activity settingsPage() throws Exception {
        MainActivity main = startApp();
        ((WebBridge) shadowOf((WebView) webTab(main).getWebView().getView()).getJavascriptInterface("DRQFQ")).gotoSetting();
        return started(SettingActivity.class).get();
    }

    private static QfqWebViewFragment webTab(MainActivity main) {
        return (QfqWebViewFragment) main.getSupportFragmentManager().findFragmentByTag("QFQ_WEB");
    }

    @Test
    public void analyticsStartsOnConsentAndSendsTheAppsTheAdsAndThePagesEventsWithTheirProperties() throws Exception {
        // Android grants the manifest's network-state permission on install; Sensors sends only with it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        // The splash's show is sent as "adShow".
        splashChannel("csj");
        MainActivity main = startApp();
        // The web tab's QFQ interface, so the calls below act as the loaded page's script.
        JsBridge2 page = (JsBridge2) shadowOf((WebView) webTab(main).getWebView().getView()).getJavascriptInterface("QFQ");
        // An event that needs the user's identity waits for the properties upload, then goes.
        page.trackStrict("pageStrict", new JSONObject().put("step", 1));
        page.track("pageEvent", "{\"step\":2}");
        // sent polls until the strict event arrives, which by the comment above happens only after
        // the properties upload.
        assertEquals("1", str(sent("pageStrict").getAsJsonObject("properties"), "step"));
        // An earlier test's threads may still post here: only this app's uploads count.
        String id = SensorsDataAPI.sharedInstance().getDistinctId();
        // Exactly one SaveSensorsProperties upload carries this app's distinct id, so the
        // properties went up once.
        assertEquals(1, server().received("SaveSensorsProperties").stream().filter(r -> id.equals(str(r, "distinctId"))).count());
        JsonObject event = sent("pageEvent").getAsJsonObject("properties");
        assertEquals("2", str(event, "step"));
        // Super properties from the SDK's config, dynamic ones from the user and the ad config.
        assertEquals("1001", str(event, "app_id"));
        assertEquals("official", str(event, "cur_channel"));
        // member_id is the ad SDK's user id, read when the assertion runs.
        assertEquals(AdSdkManager.getInstance().getUserId(), str(event, "member_id"));
        assertEquals("true", str(event, "is_first_day"));
        JsonObject install = sent("$AppInstall");
        // The install event carries the channel as DownloadChannel, and it carries the same
        // distinct id as the page events.
        assertEquals("official", str(install.getAsJsonObject("properties"), "DownloadChannel"));
        assertEquals(id, str(install, "distinct_id"));
        assertNotNull(sent("appProcessVisitor"));
        // The splash show arrives as adShow with ad_code "splash", because the channel was set
        // before the start.
        assertEquals("splash", str(sent("adShow").getAsJsonObject("properties"), "ad_code"));
    }

    @Test
    public void pushRegistersSendsItsTokenToTheServerAndShowsAndOpensMessages() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        startApp();
        // The token the push service registered is sent to the server.
        await(() -> !server().received("Home/UmengDeviceToken").isEmpty());
        assertFalse(str(server().received("Home/UmengDeviceToken").get(0), "deviceToken").isEmpty());
        // Umeng's common library finds the push SDK supported: no version warning at start.
        assertEquals(0, ShadowToast.shownToastCount());
        // A message built by hand with builder_id 1 is passed straight to the SDK's message
        // handler, as the push service would deliver it.
        UMessage message = new UMessage();
        message.title = "今日步数";
        message.text = "还差一点";
        message.builder_id = 1;
        QfqManager.getInstance().messageHandler.dealWithNotificationMessage(app, message);
        // The first notification posted belongs to the "common_umeng" channel. Its contentView is
        // a RemoteViews, applied here to real views so that its title and large icon can be read.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("common_umeng", shown.getChannelId());
        View content = shown.contentView.apply(app, null);
        assertEquals("今日步数", ((TextView) content.findViewById(R.id.notification_title)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) content.findViewById(R.id.notification_large_icon)).getDrawable()).getBitmap());
        // Clearing the queue makes the next started activity the one the click opens.
        shadowOf(app).clearNextStartedActivities();
        QfqManager.getInstance().notificationClickHandler.handleMessage(app, message);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The click is also reported as the "umengpush" event with pushstatus "送达".
        assertEquals("送达", str(sent("umengpush").getAsJsonObject("properties"), "pushstatus"));
    }

    @Test
    public void theSettingsVersionRowOffersTheUpdateToDownloadOneThatMustBeTakenCannotBeClosedAnIgnoredOneIsNotOffered() throws Exception {
        // tapRow needs the container that holds rv_list; this same view is tapped three more times
        // below.
        View settings = settingsPage().findViewById(R.id.container);
        tapRow(settings, "当前版本");
        // The dialog comes only after the appupdate answer, hence the wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.messageTv)).getText().toString());
        // A shown negative button means this offer can be dismissed.
        assertTrue(update.findViewById(R.id.negativeButton).isShown());
        // The positive button closes a dismissable dialog and starts QfqDownloadApkService, which
        // the loop below finds by skipping the other services started meanwhile.
        update.findViewById(R.id.positiveButton).performClick();
        assertFalse(update.isShowing());
        Intent download;
        do {
            download = shadowOf(app).getNextStartedService();
        } while (!download.getComponent().getClassName().equals(QfqDownloadApkService.class.getName()));
        // offered is the object the server answers appupdate from, so the edits below change the
        // next offer. The download carries the offer's apk URL as pkUrl.
        JsonObject offered = server().data().getAsJsonObject("appUpdate");
        assertEquals(offered.get("apk").getAsString(), ((QfqDownloadModel) download.getParcelableExtra("download_apk_info")).pkUrl);
        offered.addProperty("must", 1);
        tapRow(settings, "当前版本");
        // The must offer opens a new dialog; waiting until the latest differs from update keeps
        // the old one from being read.
        await(() -> ShadowDialog.getLatestDialog() != update);
        Dialog must = ShadowDialog.getLatestDialog();
        assertFalse(must.findViewById(R.id.negativeButton).isShown());
        must.findViewById(R.id.positiveButton).performClick();
        // With must set there is no negative button, and the positive button keeps the dialog open
        // and turns into a progress label.
        assertTrue(must.isShowing());
        assertEquals("正在下载更新...", ((TextView) must.findViewById(R.id.positiveButton)).getText().toString());
        offered.addProperty("must", 0);
        offered.addProperty("ignore", 1);
        tapRow(settings, "当前版本");
        // With ignore set, the third request is answered but no dialog follows: after the looper
        // idles, the latest dialog is still the must one.
        await(() -> server().received("appupdate").size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(must, ShadowDialog.getLatestDialog());
        // A version equal to the app's own, 1.0.0 as the function page below shows, gives a toast
        // naming it and no dialog.
        offered.addProperty("version", "1.0.0");
        tapRow(settings, "当前版本");
        await(() -> "当前已是最新版本1.0.0".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(must, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theSettingsPageListsItsRowsAndItsFunctionSwitchTurnsManualAdsOffForAWhile() throws Exception {
        // The master control is edited before the app starts, so the ad config the app loads has
        // manual ads on with freezeExAdMin 30.
        JsonObject master = server().data().getAsJsonObject("adConfig").getAsJsonObject("template").getAsJsonObject("masterControl");
        master.addProperty("isManualAdOpen", true);
        master.addProperty("freezeExAdMin", 30);
        Activity settings = settingsPage();
        RecyclerView rows = settings.findViewById(R.id.rv_list);
        await(() -> rows.getChildCount() > 0);
        // The list has five rows; the two tapped below are found by their titles.
        assertEquals(5, rows.getAdapter().getItemCount());
        tapRow(settings.findViewById(R.id.container), "隐私政策");
        // The privacy row opens a page whose URL extra ends in /privacy.
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("ext_webView_from_url").endsWith("/privacy"));
        tapRow(settings.findViewById(R.id.container), "功能设置");
        Activity functions = started(QfqSettingsActivity.class).get();
        // The function page shows the version as v1.0.0, the version the update test treats as
        // current.
        assertEquals("v1.0.0", ((TextView) functions.findViewById(R.id.tv_version)).getText().toString());
        CheckBox manualAds = functions.findViewById(R.id.cb_switch);
        // The switch starts checked, from isManualAdOpen. Each click flips AdUtils.isAdEnabled:
        // off on the first, on again on the second.
        assertTrue(manualAds.isChecked());
        manualAds.performClick();
        assertFalse(AdUtils.isAdEnabled());
        manualAds.performClick();
        assertTrue(AdUtils.isAdEnabled());
    }

    @Test
    public void fifteenTapsOnTheSettingsLogoOpenTheDebugInfoWhoseItemsCopyTheirValue() throws Exception {
        View logo = settingsPage().findViewById(R.id.iv_logo);
        // Fifteen clicks on the logo, with no wait between them, open the debug info page.
        for (int i = 0; i < 15; i++) {
            logo.performClick();
        }
        Activity info = started(QfqInfoActivity.class).get();
        TextView appInfo = info.findViewById(R.id.tv_app_info);
        // The app info text includes the package line, and clicking it copies the whole text to
        // the clipboard.
        assertTrue(appInfo.getText().toString().contains("packageName: vip.qqf.walk"));
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        appInfo.performClick();
        assertEquals(appInfo.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The first ad info row, once laid out, copies only its right-hand text and shows the
        // toast "复制成功".
        JsonItemView item = (JsonItemView) laidOut(info.findViewById(R.id.rv_ad_info)).getChildAt(0);
        item.performClick();
        assertEquals(item.getRightText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmulatorGetsTheRiskPageWithItsFeedAdAndLeavingItEndsTheApp() throws Exception {
        // "goldfish" is the emulator's hardware name, so setting Build.HARDWARE to it before the
        // start makes this device look like an emulator.
        ShadowBuild.setHardware("goldfish");
        startApp();
        ActivityController<Activity> risk = started(QfqRiskActivity.class);
        // The first deviceinfo request already reports isSimulator true, and RiskGuard turns on.
        assertTrue(server().received("deviceinfo").get(0).get("isSimulator").getAsBoolean());
        assertTrue(RiskGuard.isEnabled());
        // The risk page's feed ad loads asynchronously into ad_container.
        await(() -> ((ViewGroup) risk.get().findViewById(R.id.ad_container)).getChildCount() > 0);
        risk.get().findViewById(R.id.tv_action).performClick();
        // The action button ends the app by killing its own process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void aCleanDeviceIsNotFlaggedAndGetsNoRiskPage() throws Exception {
        startApp();
        // The wait covers the checkdevice request, and the idle lets its answer be handled on the
        // main looper before RiskGuard is read.
        await(() -> !server().received("checkdevice").isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RiskGuard.isEnabled());
        // With the guard off, openRiskPageIfNeeded opens nothing and returns false.
        assertFalse(RiskGuard.openRiskPageIfNeeded(app));
    }

    @Test
    public void aDebugStartLogsTheAdConfigReportWithItsSections() throws Exception {
        // The debug flag is set before startApp because the report is logged during the start.
        AdSdkManager.getInstance().initConfig.debug = true;
        // The aggregator the config enables (csj_unEnable) has its platform entry.
        server().data().getAsJsonObject("adConfig").getAsJsonArray("platform").add(JsonParser.parseString("{\"channel\": \"csj_un\", \"splash\": \"csj_un-splash\"}"));
        startApp();
        // The first QfqChecker log holds the report, and the assertion message prints it whole
        // when a section is missing.
        String report = ShadowLog.getLogsForTag("QfqChecker").get(0).msg;
        assertTrue(report, report.contains("广告平台") && report.contains("广告开关") && report.contains("splash:"));
    }

    @Test
    public void aPushTokenIsStoredOnlyOnceTheServerTakesIt() throws Exception {
        startApp();
        await(() -> !server().received("Home/UmengDeviceToken").isEmpty());
        // The count after the first upload is the base for the refused upload below.
        int uploads = server().received("Home/UmengDeviceToken").size();
        // A token that arrives while no user is logged in: the server has no one to keep it for.
        QfqUser user = AdSdkManager.getInstance().user;
        // The user is cleared only around the first token, then put back.
        AdSdkManager.getInstance().user = null;
        PushHelper.onTokenReceived("refused-token");
        // The upload still goes out, and idling lets its answer be handled before the stored token
        // is read.
        await(() -> server().received("Home/UmengDeviceToken").size() == uploads + 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A token the server refuses is not written to UMENG_TOKEN.
        assertNotEquals("refused-token", MMKV.defaultMMKV().decodeString("UMENG_TOKEN"));
        AdSdkManager.getInstance().user = user;
        PushHelper.onTokenReceived("taken-token");
        // Once the user is back, the accepted token ends up stored.
        await(() -> "taken-token".equals(MMKV.defaultMMKV().decodeString("UMENG_TOKEN")));
    }
}
