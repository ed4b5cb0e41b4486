package ran8.yohten1.hftipcxgr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.sdk.core.InitCallback;
import app.ad.splash.SdkBootstrap;
import app.ad.splash.SdkHolder;
import app.ads.core.AdSdkManager;
import app.context.ApiUrls;
import app.context.UserCenter;
import app.context.UserInfo;
import app.update.settings.UpdateConfig;
import app.util.SignUtil;
import app.util.SpUtil;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;
import server.AppServer;
import vip.qqf.common.QfqBaseInitializer;

/**
 * The SDK core's jobs as the app joins them (QfqManager, the SdkBootstrap/SdkHolder facade,
 * QfqHttpUtil), against the stand-in server, which every host reaches through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private AppServer server;
    private Application app;
    private UpdateConfig config;
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void startApp() throws IOException {
        server = AppServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        app = RuntimeEnvironment.getApplication();
        AdSdkManager.instance = null;
        AdSdkManager.initStarted.set(false);
        config = new UpdateConfig.Builder().wifiOnly(true).apkUrl("app-key").version("1001").build();
        launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What the Application does on start: QfqManager.init and requestLogin (no consent yet). */
    private void launch() {
        results.clear();
        QfqManager.getInstance().init(app, config);
        QfqManager.getInstance().addCallback(results::add);
        QfqManager.getInstance().requestLogin(app);
    }

    /** The splash after consent: requestPermission starts the SDK, whose success logs in. */
    private void consentAndLogin() {
        QfqManager.getInstance().requestPermission(app);
        await(() -> results.size() == 2);
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    @Test
    public void sdkStartFetchesStoresAndStartsTheAdConfig() {
        assertEquals(Arrays.asList(false), results);
        List<String> start = new ArrayList<>();
        SdkBootstrap.startInit(true, new InitCallback() {
            public void onSuccess() {
                start.add("ok");
            }

            public void onFailure(String msg) {
                start.add(msg);
            }
        });
        await(() -> !start.isEmpty());
        assertEquals("ok", start.get(0));
        AdSdkManager sdk = AdSdkManager.getInstance();
        assertEquals(1001, sdk.getAdConfig().getAppId());
        assertTrue(MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367").contains("csj-app"));
        assertEquals(1, SpUtil.getIntPref(app, "qfq_turn", 0));
        assertNotNull(sdk.getTtAdManager());
        await(() -> server.received("init").size() == 1);
    }

    @Test
    public void aFailedConfigFetchReachesTheInitFailure() {
        server.stop();
        consentAndLogin();
        assertEquals(Arrays.asList(false, false), results);
        assertEquals(null, AdSdkManager.getInstance().getAdConfig());
    }

    @Test
    public void loginBindsTheUserLoadsItsInfoAndPublishesTheSdkInfo() {
        consentAndLogin();
        assertEquals(Arrays.asList(false, true), results);
        String token = AdSdkManager.getInstance().getUser().getExt().getToken();
        assertEquals(AdSdkManager.getInstance().getUserId(), SdkHolder.getSecondary().getUserInfo().getId());
        await(() -> UserCenter.getInstance().getUserInfo() != null && !server.received("v1/getuser").isEmpty());
        assertEquals(token, str(server.received("v1/getuser").get(0), "_token"));
        assertEquals("用户" + AdSdkManager.getInstance().getUserId(), UserCenter.getInstance().getUserInfo().nickname);
        assertEquals("1001", QfqBaseInitializer.sdkInfo.getAppId());
    }

    @Test
    public void requestsAreRefusedBeforeConsentThenSignedWithTheUsersToken() {
        List<String> got = new ArrayList<>();
        QfqHttpUtil.JsonCallback<UserInfo> callback = new QfqHttpUtil.JsonCallback<UserInfo>(UserInfo.class) {
            public void onSuccess(UserInfo data) {
                got.add(data.nickname);
            }

            public void onFailure(String error) {
                got.add(error);
            }
        };
        QfqHttpUtil.createGet(ApiUrls.getApiBaseUrl(), "v1/getuser").execute(callback);
        assertEquals(Arrays.asList("尚未执行权限申请"), got);
        consentAndLogin();
        QfqHttpUtil.createGet(ApiUrls.getApiBaseUrl(), "v1/getuser").execute(callback);
        await(() -> got.size() == 2);
        assertEquals("用户" + AdSdkManager.getInstance().getUserId(), got.get(1));
        List<JsonObject> sent = server.received("v1/getuser");
        assertEquals(AdSdkManager.getInstance().getToken2(), str(sent.get(sent.size() - 1), "_token"));
    }

    @Test
    public void theSignatureCoversEveryValueInKeyOrderAndTheAppKey() {
        consentAndLogin();
        JsonObject sent = server.received("binduser").get(0);
        Map<String, String> sorted = new TreeMap<>();
        for (String key : sent.keySet()) {
            if (!key.equals("_sign")) sorted.put(key, sent.get(key).getAsString());
        }
        assertEquals(SignUtil.md5(String.join("", sorted.values()) + "walk-app-key"), str(sent, "_sign"));
    }

    @Test
    public void shareCodeIsBoundAndTheRefreshedUserInfoShowsIt() {
        config.setForceUpdate(true);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "AB12"));
        consentAndLogin();
        await(() -> UserCenter.getInstance().getUserInfo() != null);
        QfqManager.getInstance().bindShareCode(app);
        await(() -> "AB12".equals(UserCenter.getInstance().getUserInfo().shareCode));
        UserCenter.getInstance().setUserInfo(new UserInfo());
        QfqManager.getInstance().fetchUserInfo(app);
        await(() -> "AB12".equals(UserCenter.getInstance().getUserInfo().shareCode));
    }

    @Test
    public void aStoredConfigStartsTheSdkWithoutTheServerAndAFailedLoginReportsFalse() {
        consentAndLogin();
        server.stop();
        AdSdkManager.instance = null;
        launch();
        consentAndLogin();
        assertEquals(Arrays.asList(false, false), results);
        assertEquals(1001, AdSdkManager.getInstance().adConfig.getAppId());
        assertEquals(1, server.received("getadconfig").size());
    }
}
