package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.AppHarness.await;
import static vip.qqf.walk.AppHarness.startApp;
import static vip.qqf.walk.AppTestRunner.server;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import app.ads.core.AdSdkManager;
import app.web.jsbridge.JsBridge2;
import ran7.tcla8.yuqgue.tool.inner.fragment.QfqWebViewFragment;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import vip.qqf.common_library.R;
import vip.qqf.common_library.setting.SettingActivity;
import vip.qqf.walk.AppTestRunner;
import vip.qqf.walk.MainActivity;

/**
 * The app's services (issue 10) from its start: analytics, push, app update, risk check, settings
 * and the debug info, against the stand-in server (and the real Sensors SDK sending to it).
 */
@RunWith(AppTestRunner.class)
public class ExtrasJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The events Sensors sent to its server ("sa": gzip'd, base64 JSON lists), as type/event and properties. */
    private static List<JsonObject> sensorsEvents() throws Exception {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject post : server().received("sa")) {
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
        await(() -> {
            try {
                sensorsEvents().stream().filter(e -> e.has("event") && e.get("event").getAsString().equals(name)).forEach(found::add);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // The clock runs on: Sensors sends what it has gathered every 15 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static QfqWebViewFragment webTab(MainActivity main) {
        return (QfqWebViewFragment) main.getSupportFragmentManager().findFragmentByTag("QFQ_WEB");
    }

    @Test
    public void analyticsStartsOnConsentAndSendsTheAppsTheAdsAndThePagesEventsWithTheirProperties() throws Exception {
        // Android grants the manifest's network-state permission on install; Sensors sends only with it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        MainActivity main = startApp();
        JsBridge2 page = (JsBridge2) shadowOf((WebView) webTab(main).getWebView().getView()).getJavascriptInterface("QFQ");
        // An event that needs the user's identity waits for the properties upload, then goes.
        page.trackStrict("pageStrict", new JSONObject().put("step", 1));
        page.track("pageEvent", "{\"step\":2}");
        assertEquals("1", str(sent("pageStrict").getAsJsonObject("properties"), "step"));
        assertEquals(1, server().received("SaveSensorsProperties").size());
        JsonObject event = sent("pageEvent").getAsJsonObject("properties");
        assertEquals("2", str(event, "step"));
        // Super properties from the SDK's config, dynamic ones from the user and the ad config.
        assertEquals("1001", str(event, "app_id"));
        assertEquals("official", str(event, "cur_channel"));
        assertEquals(AdSdkManager.getInstance().getUserId(), str(event, "member_id"));
        JsonObject install = sent("$AppInstall");
        assertEquals("official", str(install.getAsJsonObject("properties"), "DownloadChannel"));
        assertEquals(str(server().received("SaveSensorsProperties").get(0), "distinctId"), str(install, "distinct_id"));
        assertNotNull(sent("appProcessVisitor"));
        assertEquals("splash", str(sent("adShow").getAsJsonObject("properties"), "ad_code"));
    }

    @Test
    public void pushRegistersAfterLoginKeepsTheTokenTheServerTookAndShowsAndOpensMessages() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        startApp();
        await(() -> MMKV.defaultMMKV().decodeString("UMENG_TOKEN") != null);
        assertEquals(MMKV.defaultMMKV().decodeString("UMENG_TOKEN"), str(server().received("Home/UmengDeviceToken").get(0), "deviceToken"));
        UMessage message = new UMessage();
        message.title = "今日步数";
        message.text = "还差一点";
        message.builder_id = 1;
        QfqManager.getInstance().messageHandler.dealWithNotificationMessage(app, message);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("common_umeng", shown.getChannelId());
        View content = shown.contentView.apply(app, null);
        assertEquals("今日步数", ((TextView) content.findViewById(R.id.notification_title)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) content.findViewById(R.id.notification_large_icon)).getDrawable()).getBitmap());
        shadowOf(app).clearNextStartedActivities();
        QfqManager.getInstance().notificationClickHandler.handleMessage(app, message);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("送达", str(sent("umengpush").getAsJsonObject("properties"), "pushstatus"));
    }
}
