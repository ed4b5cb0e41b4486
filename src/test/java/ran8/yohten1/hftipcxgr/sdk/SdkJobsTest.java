/*
 * Drives the SDK start-up path end to end under the app's test runner. Each test either runs the
 * whole start with startApp or launches the main screen and gives consent by hand, then checks
 * what the ad SDK manager, QfqManager and the HTTP helper left in memory, in MMKV and in
 * preferences, and what requests the runner's server logged. Failures are made by stopping the
 * server at a chosen moment: before consent, inside an init listener, or before a simulated second
 * start. Callback results go into the shared results list so their count and order can be awaited.
 */
package ran8.yohten1.hftipcxgr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.AppHarness.agreeAndAllow;
import static vip.qqf.walk.AppHarness.await;
import static vip.qqf.walk.AppHarness.launch;
import static vip.qqf.walk.AppHarness.startApp;
import static vip.qqf.walk.AppTestRunner.server;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ad.sdk.core.InitCallback;
import app.ad.splash.SdkHolder;
import app.ads.core.AdSdkManager;
import app.context.ApiUrls;
import app.context.UserCenter;
import app.context.UserInfo;
import app.util.SignUtil;
import app.util.SpUtil;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;
import vip.qqf.common.QfqBaseInitializer;
import vip.qqf.walk.AppTestRunner;
import vip.qqf.walk.MainActivity;

/**
 * The SDK core's jobs as the app joins them (QfqManager, the SdkBootstrap/SdkHolder facade,
 * QfqHttpUtil), from the app's start, against the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class SdkJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled through results::add by QfqManager callbacks. JUnit builds a new test instance per
     * method, so each test starts with an empty list, and the awaits on its size count only that
     * test's callbacks.
     */
    private final List<Boolean> results = new ArrayList<>();

    /**
     * Returns null instead of throwing when the key is absent, so an assertEquals on a missing
     * field fails as a plain mismatch rather than a NullPointerException.
     */
    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    @Test
    public void sdkStartFetchesStoresAndStartsTheAdConfigThenReportsTheStay() throws Exception {
        // The Application asked for the login before the privacy consent: refused.
        assertEquals(false, QfqManager.getInstance().sdkInitResult);
        // After the full start, the config, its MMKV copy and the turn counter set to 1 must all
        // be in place before any await, so they are written during the start itself.
        startApp();
        AdSdkManager sdk = AdSdkManager.getInstance();
        assertEquals(1001, sdk.getAdConfig().getAppId());
        assertTrue(MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_367").contains("csj-app"));
        assertEquals(1, SpUtil.getIntPref(app, "qfq_turn", 0));
        assertNotNull(sdk.getTtAdManager());
        // The await polls until the init log holds exactly one entry; a second init request would
        // keep the condition false and time out.
        await(() -> server().received("init").size() == 1);
        // Once started, the SDK reports how long the app stayed in front when it goes to the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pausing a freshly set-up throwaway Activity counts as the app leaving the front. Idling
        // the looper for a second first makes the reported ms greater than zero.
        Robolectric.buildActivity(Activity.class).setup().pause();
        await(() -> !server().received("stay").isEmpty());
        assertTrue(server().received("stay").get(0).get("ms").getAsLong() > 0);
    }

    @Test
    public void aFailedConfigFetchReachesTheInitFailure() throws Exception {
        ActivityController<MainActivity> main = launch();
        // Registered before consent, so both results the start produces are caught in order.
        QfqManager.getInstance().addCallback(results::add);
        // With the server gone before consent, the ad-config fetch is the first request to fail.
        server().stop();
        agreeAndAllow(main);
        await(() -> results.size() == 2);
        // Two falses, the init failure and then the login failure, and no config is kept.
        assertEquals(Arrays.asList(false, false), results);
        assertEquals(null, AdSdkManager.getInstance().getAdConfig());
    }

    @Test
    public void aFailedBindReachesTheLoginFailure() throws Exception {
        ActivityController<MainActivity> main = launch();
        // Heard before QfqManager's own callback, which then binds the user: the server is gone.
        AdSdkManager.getInstance().addListener(new InitCallback() {
            public void onSuccess() {
                // Stopping here cuts the server off after the config has arrived but before the
                // bind request goes out.
                server().stop();
            }

            public void onFailure(String msg) {
            }
        });
        QfqManager.getInstance().addCallback(results::add);
        agreeAndAllow(main);
        await(() -> results.size() == 2);
        assertEquals(Arrays.asList(false, false), results);
        // The config survives because it came before the stop; the user stays null because the
        // bind failed.
        assertNotNull(AdSdkManager.getInstance().getAdConfig());
        assertEquals(null, AdSdkManager.getInstance().getUser());
    }

    @Test
    public void loginBindsTheUserLoadsItsInfoAndPublishesTheSdkInfo() throws Exception {
        startApp();
        assertTrue(QfqManager.getInstance().isSdkInitialized());
        String token = AdSdkManager.getInstance().getUser().getExt().getToken();
        // The id from the bind must be the one handed to the secondary holder's user info.
        assertEquals(AdSdkManager.getInstance().getUserId(), SdkHolder.getSecondary().getUserInfo().getId());
        await(() -> UserCenter.getInstance().getUserInfo() != null && !server().received("v1/getuser").isEmpty());
        // The user-info request carries the bound user's token in its _token field.
        assertEquals(token, str(server().received("v1/getuser").get(0), "_token"));
        assertEquals("用户" + AdSdkManager.getInstance().getUserId(), UserCenter.getInstance().getUserInfo().nickname);
        // sdkInfo is a static field of the base initializer, published with the config's app id as
        // a string.
        assertEquals("1001", QfqBaseInitializer.sdkInfo.getAppId());
    }

    @Test
    public void requestsAreRefusedBeforeConsentThenSignedWithTheUsersToken() throws Exception {
        List<String> got = new ArrayList<>();
        QfqHttpUtil.JsonCallback<UserInfo> callback = new QfqHttpUtil.JsonCallback<UserInfo>(UserInfo.class) {
            public void onSuccess(UserInfo data) {
                got.add(data.nickname);
            }

            public void onFailure(String error) {
                got.add(error);
            }
        };
        // Before consent, execute calls onFailure at once with the refusal text, so the next
        // assert needs no await.
        QfqHttpUtil.createGet(ApiUrls.getApiBaseUrl(), "v1/getuser").execute(callback);
        assertEquals(Arrays.asList("尚未执行权限申请"), got);
        startApp();
        QfqHttpUtil.createGet(ApiUrls.getApiBaseUrl(), "v1/getuser").execute(callback);
        await(() -> got.size() == 2);
        assertEquals("用户" + AdSdkManager.getInstance().getUserId(), got.get(1));
        List<JsonObject> sent = server().received("v1/getuser");
        // The latest getuser request is checked because the start sent one too; after consent
        // requests carry token2.
        assertEquals(AdSdkManager.getInstance().getToken2(), str(sent.get(sent.size() - 1), "_token"));
        // The signature covers every value in key order, then the app key.
        JsonObject bind = server().received("binduser").get(0);
        // Rebuilds the signature: TreeMap orders keys, so for {b:"2", a:"1"} the joined values are
        // "12", then the app key is appended and hashed with MD5. _sign itself is left out.
        Map<String, String> sorted = new TreeMap<>();
        for (String key : bind.keySet()) {
            if (!key.equals("_sign")) sorted.put(key, bind.get(key).getAsString());
        }
        assertEquals(SignUtil.md5(String.join("", sorted.values()) + "walk-app-key"), str(bind, "_sign"));
    }

    @Test
    public void shareCodeIsBoundAndTheRefreshedUserInfoShowsIt() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code must be on the clipboard before the start, which reads and binds it.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "AB12"));
        startApp();
        await(() -> UserCenter.getInstance().getUserInfo() != null && "AB12".equals(UserCenter.getInstance().getUserInfo().shareCode));
        // Replacing the cached info with an empty one makes the next await prove the share code
        // came from a fresh fetch.
        UserCenter.getInstance().setUserInfo(new UserInfo());
        QfqManager.getInstance().fetchUserInfo(app);
        await(() -> "AB12".equals(UserCenter.getInstance().getUserInfo().shareCode));
    }

    @Test
    public void aLaterStartWithoutTheServerFailsAndReadsTheStoredConfig() throws Exception {
        startApp();
        server().stop();
        // The app starts again, in a new process: a new SDK manager, the same storage.
        AdSdkManager.instance = null;
        app.onCreate();
        QfqManager.getInstance().addCallback(results::add);
        await(() -> !results.isEmpty());
        // The first result after the second start is a failure, since the server is down.
        assertEquals(Arrays.asList(false), results);
        assertEquals(1001, AdSdkManager.getInstance().getAdConfig().getAppId());
        // Only the first start's config request reached the server; the app id 1001 is read from
        // the stored copy.
        assertEquals(1, server().received("getadconfig").size());
    }
}
