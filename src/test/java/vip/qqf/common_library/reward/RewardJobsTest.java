/*
 * Walks the common library's reward screens after a first start: the newcomer and check-in awards
 * with calendar reminders, the floating packet opened by a shake, the account tab's menu, the
 * wallet's packet, and withdrawal with captcha verification. Each step opens the next activity
 * with open and returns with back, so the order of screens matters. Server state is set up by
 * posting the app's own requests through call, and the server's log shows what was sent. Device
 * parts are faked with Robolectric shadows: a one-row calendar cursor, an accelerometer, an
 * installed package and granted permissions.
 */
package vip.qqf.common_library.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.AppHarness.agreeAndAllow;
import static vip.qqf.walk.AppHarness.await;
import static vip.qqf.walk.AppHarness.back;
import static vip.qqf.walk.AppHarness.launch;
import static vip.qqf.walk.AppHarness.open;
import static vip.qqf.walk.AppHarness.restart;
import static vip.qqf.walk.AppHarness.runFor;
import static vip.qqf.walk.AppTestRunner.server;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braratra.sdk.tool.activity.QfqPopAdWindowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;

import app.ad.splash.SdkHolder;
import app.context.ApiUrls;
import app.context.UserCenter;
import app.stats.AdUtils;
import app.update.ui.UpdateDialog;
import app.withdraw.WithdrawManager;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;
import vip.qqf.common_library.R;
import vip.qqf.common_library.view.QfqFloatPacketView;
import vip.qqf.walk.AppTestRunner;
import vip.qqf.walk.MainActivity;

/**
 * The reward dialogs of the common library as the app reaches them after its start, against the
 * stand-in server.
 */
@RunWith(AppTestRunner.class)
public class RewardJobsTest {

    private static ActivityController<MainActivity> firstStart() throws Exception {
        // Launches the main screen, gives consent, waits for the splash to finish by itself, then
        // goes back to main; the tests then open the dialogs the first start shows next.
        ActivityController<MainActivity> main = launch();
        ActivityController<Activity> splash = agreeAndAllow(main);
        await(() -> splash.get().isFinishing());
        back(splash, main);
        return main;
    }

    private static String text(Activity activity, int id) {
        // Reads through the window's decor view, so it works alike for dialog activities and the
        // main screen.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The events and reminders written into the device's calendar. */
    private static List<InsertStatement> calendarInserts(Activity activity) {
        List<InsertStatement> inserts = new ArrayList<>();
        // Keeps only writes to the calendar provider's authority; other content inserts are
        // dropped.
        for (InsertStatement insert : shadowOf(activity.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().getAuthority().equals(CalendarContract.AUTHORITY)) {
                inserts.add(insert);
            }
        }
        return inserts;
    }

    @Test
    public void theNewcomerAwardThenTheCheckInAwardThenTheWalletGuide() throws Exception {
        ActivityController<MainActivity> main = firstStart();
        ActivityController<Activity> newcomer = open(main, QfqNewcomerRewardV2Dialog.class);
        newcomer.get().findViewById(R.id.tv_get_reward).performClick();
        ActivityController<Activity> reward = open(newcomer, QfqRewardV2Dialog.class);
        // The A/B config asks for the calendar reminders: the device has one calendar.
        shadowOf(reward.get().getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            // The cursor reports one row whose every column reads 7, so the dialog finds a
            // calendar.
            public int getCount() {
                return 1;
            }

            public boolean moveToFirst() {
                return true;
            }

            public int getColumnIndex(String column) {
                return 0;
            }

            public int getInt(int column) {
                return 7;
            }

            public void close() {
            }
        });
        String[] asked = shadowOf(reward.get()).getLastRequestedPermission().requestedPermissions;
        shadowOf(reward.get().getApplication()).grantPermissions(asked);
        // The shadow does not call back after a permission request, so the result is delivered by
        // hand. new int[n] is all zeros, which is PERMISSION_GRANTED for every asked permission.
        reward.get().onRequestPermissionsResult(123, asked, new int[asked.length]);
        // Waits for exactly fourteen calendar inserts, the first titled as the withdraw reminder.
        await(() -> calendarInserts(reward.get()).size() == 14);
        assertEquals("紧急：【Walk】今天记得提现1元，别浪费哦", calendarInserts(reward.get()).get(0).getContentValues().get("title"));
        // Five seconds let the reward screen settle so tv_reward shows its final value.
        runFor(Duration.ofMillis(5000));
        assertEquals("3000", text(reward.get(), R.id.tv_reward));
        reward.get().findViewById(R.id.iv_close).performClick();
        ActivityController<Activity> checkIn = open(reward, QfqCheckInRewardV2Dialog.class);
        checkIn.get().findViewById(R.id.iv_get_reward).performClick();
        ActivityController<Activity> signReward = open(checkIn, QfqRewardV2Dialog.class);
        runFor(Duration.ofMillis(5000));
        assertEquals("10", text(signReward.get(), R.id.tv_reward));
        signReward.get().findViewById(R.id.iv_close).performClick();
        // The withdraw guide opens the wallet: the server's coins and withdraw options.
        ActivityController<Activity> wallet = open(signReward, QfqWalletDialog.class);
        // 3010 is the newcomer's 3000 plus the check-in's 10.
        await(() -> "3010".equals(text(wallet.get(), R.id.tv_money)));
        assertEquals(3, ((RecyclerView) wallet.get().findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void theNewcomerAwardOnceTakenIsNotOfferedAgainTheNextStartOffersTheCheckInAward() throws Exception {
        firstStart();
        // The award is taken on the server directly. After the restart the check-in award opens,
        // and the server logs no second first-award request.
        call(WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/first-award");
        open(restart(), QfqCheckInRewardV2Dialog.class);
        assertEquals(1, server().received("api/hong-bao-withdraw/first-award").size());
    }

    /** The phone shaken hard on all three axes. */
    private static void shake() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // One event with large values on x, y and z; the listener must already be registered,
        // which is why callers shake only after the packet is visible.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{10, -10, 10}).build());
    }

    @Test
    public void theFloatingPacketShowsWhenTheServerSaysSoAShakeOpensItAndItPaysAfterAVideo() throws Exception {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // Added before the start so a default accelerometer exists when the app looks for one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<MainActivity> main = firstStart();
        QfqFloatPacketView packet = main.get().findViewById(R.id.float_packet_view);
        // The packet becomes visible only after the server's setting arrives, hence the await.
        await(() -> packet.getVisibility() == View.VISIBLE);
        shake();
        ActivityController<Activity> dialog = open(main, QfqFloatPackageDialog.class);
        openAfterVideo(dialog, "100金币");
        assertTrue(dialog.get().isFinishing());
    }

    /** A red packet's open button: the reward video plays with the packet's coins on it and is closed, then the server pays the packet. */
    private static void openAfterVideo(ActivityController<Activity> packet, String coins) throws Exception {
        packet.get().findViewById(R.id.iv_open).performClick();
        ActivityController<Activity> reward = open(packet, QfqPopAdWindowActivity.class);
        assertEquals(coins, text(reward.get(), com.braratra.sdk.R.id.reward_tv));
        // Four seconds let the video reach the point where close_btn_rl ends it.
        runFor(Duration.ofMillis(4000));
        reward.get().findViewById(com.braratra.sdk.R.id.close_btn_rl).performClick();
    }

    /** A request of the app's own to the stand-in server, as the user's (the signed-in token). */
    private static void call(String baseUrl, String path, String... params) {
        QfqHttpUtil request = QfqHttpUtil.createPost(baseUrl, path);
        // Params come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        request.execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {
        });
        // Waits only until the server logs the path, not for the callback.
        await(() -> !server().received(path).isEmpty());
    }

    @Test
    public void theAccountTabShowsTheServersCoinsAndItsMenuOpensEachPage() throws Exception {
        MainActivity main = firstStart().get();
        // Checks in on the server so the account tab shows 10 coins.
        call(ApiUrls.getV2ApiUrl(), "Home/Checkin");
        main.switchTab("QFQ_USER_ACCOUNT");
        await(() -> main.findViewById(R.id.tv_coin) != null && "10".equals(text(main, R.id.tv_coin)));
        assertEquals("约0.0¥", text(main, R.id.tv_cash));
        assertEquals("今日获得：10金币", text(main, R.id.tv_today_coin));
        RecyclerView menu = main.findViewById(R.id.rv_list);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            // Scrolling binds the row and 100 ms lets layout run, so
            // findViewHolderForAdapterPosition is not null.
            menu.scrollToPosition(i);
            runFor(Duration.ofMillis(100));
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            row.performClick();
            String title = ((TextView) row.findViewById(R.id.infoTv)).getText().toString();
            // The version row starts no page, so its shown version is recorded; other rows record
            // the URL their web page was started with.
            opened.add(title.equals("当前版本") ? text(row, R.id.moreTv) : shadowOf(main).getNextStartedActivity().getStringExtra("ext_webView_from_url"));
        }
        String web = "http://web-test.service.example/";
        assertEquals(Arrays.asList(web + "bind", web + "cashout/list", web + "feedback", web + "privacy", web + "agreement", "V1.0.0"), opened);
        // Tapping the version row ends with the update dialog showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    /** The account tab's withdraw button: the wallet, with the server's coins on it. */
    private static ActivityController<Activity> wallet(ActivityController<MainActivity> main, String coins) throws Exception {
        main.get().switchTab("QFQ_USER_ACCOUNT");
        // The tab's views appear only after switching, so the await guards the click.
        await(() -> main.get().findViewById(R.id.iv_withdraw) != null);
        main.get().findViewById(R.id.iv_withdraw).performClick();
        ActivityController<Activity> wallet = open(main, QfqWalletDialog.class);
        // Waits until the wallet shows the given coins, for example "0" on a fresh account.
        await(() -> coins.equals(text(wallet.get(), R.id.tv_money)));
        return wallet;
    }

    @Test
    public void theWalletsRedPacketPaysAfterAVideo() throws Exception {
        ActivityController<Activity> wallet = wallet(firstStart(), "0");
        // The server lets the wallet's packet show today: ten videos left.
        await(() -> "今天剩余观看次数:10".equals(text(wallet.get(), R.id.tv_remain_count)));
        wallet.get().findViewById(R.id.iv_tips).performClick();
        ActivityController<Activity> packet = open(wallet, QfqWalletPacketDialog.class);
        // The packet pays 200 coins, which the wallet then shows.
        openAfterVideo(packet, "200金币");
        await(() -> packet.get().isFinishing());
        await(() -> "200".equals(text(wallet.get(), R.id.tv_money)));
    }

    /** The withdraw button of the wallet's first option (0.3元, once, with a code), a tap later than the last. */
    private static View firstOption(ActivityController<Activity> wallet) {
        RecyclerView options = wallet.get().findViewById(R.id.rv_list);
        // Waiting 500 ms spaces each tap from the last one and lets the list lay out its rows.
        runFor(Duration.ofMillis(500));
        return options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_withdraw);
    }

    /** The code drawn on the verify dialog's captcha. */
    private static String captcha(Activity verify) throws Exception {
        // Waits for the captcha image, then reads the private verifyCode by reflection. The regex
        // keeps the four digits between > and <; if nothing matches, the whole string is returned.
        await(() -> verify.findViewById(R.id.iv_verify_code).getVisibility() == View.VISIBLE);
        Field svg = QfqWithdrawVerifyDialog.class.getDeclaredField("verifyCode");
        svg.setAccessible(true);
        return String.valueOf(svg.get(verify)).replaceAll(".*>(\\d{4})<.*", "$1");
    }

    private static void enter(Activity verify, String code) {
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText(code);
        verify.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void theWalletHandsAnUnboundUserToWeChatThenWithdrawsWithTheCodeAfterTheVideoTip() throws Exception {
        ActivityController<MainActivity> main = firstStart();
        call(WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/first-award");
        List<String> handedOver = new ArrayList<>();
        // Records each hand-over to the mini program as "program path" instead of opening it.
        SdkHolder.getSecondary().setCallback((program, path) -> handedOver.add(program + " " + path));
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing the package makes the app see it on the device.
        shadowOf(main.get().getPackageManager()).installPackage(weChat);
        // The 3000 coins come from the first award taken just before.
        ActivityController<Activity> wallet = wallet(main, "3000");
        firstOption(wallet).performClick();
        // The unbound user is handed to the mini program with the device id as token.
        assertEquals(Arrays.asList("YOUR_MINI_PROGRAM_ID pages/xnkad2/a?a=1&_token=" + AdUtils.getDeviceId()), handedOver);
        // WeChat's mini program binds the account; back in the wallet the list says so.
        call(ApiUrls.getApiBaseUrl(), "share/bindwechat", "openId", "wx-1");
        // Pausing and resuming makes the wallet fetch withdraw data again, now with wechat set to
        // 1.
        wallet.pause().resume();
        await(() -> WithdrawManager.getWithdrawLiveData().getValue().wechat == 1);
        firstOption(wallet).performClick();
        ActivityController<Activity> verify = open(wallet, QfqWithdrawVerifyDialog.class);
        // Entering the captcha's own code passes verification.
        enter(verify.get(), captcha(verify.get()));
        await(() -> verify.get().isFinishing());
        back(verify, wallet);
        ActivityController<Activity> tip = open(wallet, QfqWithdrawVideoTipsActivity.class);
        assertEquals("+0.3元现金", text(tip.get(), R.id.tv_money));
        // 3100 ms let the tip's countdown end before going back to the wallet.
        runFor(Duration.ofMillis(3100));
        back(tip, wallet);
        // The full-screen video plays, then the withdrawal goes to the server.
        await(() -> "提现0.3元成功，微信稍后到账".equals(ShadowToast.getTextOfLatestToast()));
        // The withdrawal spends the balance, 3000 down to 0.
        await(() -> "0".equals(text(wallet.get(), R.id.tv_money)));
        wallet.get().findViewById(R.id.iv_detail).performClick();
        ActivityController<Activity> detail = open(wallet, QfqWithdrawDetailActivity.class);
        RecyclerView records = detail.get().findViewById(R.id.rv_list);
        await(() -> records.getAdapter() != null);
        // 100 ms let the rows lay out, so getChildAt(0) is the first record.
        runFor(Duration.ofMillis(100));
        assertEquals("提现0.3元", text(records.getChildAt(0), R.id.tv_title));
        assertEquals("审核中", text(records.getChildAt(0), R.id.tv_status));
    }

    @Test
    public void aWithdrawalPastTheBalanceOrWithAWrongCodeIsRefused() throws Exception {
        ActivityController<MainActivity> main = firstStart();
        call(ApiUrls.getApiBaseUrl(), "share/bindwechat", "openId", "wx-1");
        ActivityController<Activity> wallet = wallet(main, "0");
        firstOption(wallet).performClick();
        // With zero coins the first tap is refused with a toast and no verify dialog.
        assertEquals("您账户金币余额不足", ShadowToast.getTextOfLatestToast());
        call(WithdrawManager.getBaseUrl(), "api/hong-bao-withdraw/first-award");
        await(() -> UserCenter.getInstance().getCoin() == 3000);
        firstOption(wallet).performClick();
        ActivityController<Activity> verify = open(wallet, QfqWithdrawVerifyDialog.class);
        String code = captcha(verify.get());
        // Picks a code sure to differ from the captcha: "4321" if the captcha is "1234", otherwise
        // "1234".
        enter(verify.get(), code.equals("1234") ? "4321" : "1234");
        // A wrong code makes the dialog fetch a new captcha, the second GetVerifyCode request.
        await(() -> server().received("Vipc/GetVerifyCode").size() == 2);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.get().isFinishing());
        // A single verification request and no withdrawal reach the server, since the code was
        // wrong.
        assertEquals(1, server().received("api/hong-bao-withdraw/verification-code").size());
        assertTrue(server().received("Withdraw/Withdraw").isEmpty());
    }
}
