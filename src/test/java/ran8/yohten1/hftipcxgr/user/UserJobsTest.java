/*
 * Exercises the check-in dialog and the Mine tab after a full app start. checkInAtNextStart
 * restarts the app and opens the check-in dialog, and the helpers read a TextView's text or the
 * drawable resource a background was created from. Days are advanced by giving the server a clock
 * shifted one day, so the next start sees yesterday's check-in as taken. Coins for the Mine tab
 * are put on the server by posting the check-in request straight through the HTTP helper before
 * the tab is switched.
 */
package ran8.yohten1.hftipcxgr.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.AppHarness.await;
import static vip.qqf.walk.AppHarness.back;
import static vip.qqf.walk.AppHarness.open;
import static vip.qqf.walk.AppHarness.restart;
import static vip.qqf.walk.AppHarness.runFor;
import static vip.qqf.walk.AppHarness.startApp;
import static vip.qqf.walk.AppTestRunner.server;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.braratra.sdk.tool.activity.QfqPopAdWindowActivity;

import java.time.Clock;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import app.client.main.R;
import app.context.ApiUrls;
import ran8.yohten1.hftipcxgr.info.QfqInfoActivity;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;
import vip.qqf.walk.AppTestRunner;
import vip.qqf.walk.MainActivity;

/**
 * The user area's jobs as the app reaches them after its start: the check-in dialog (the main
 * screen opens it when the server's check-in setting says so) and the "Mine" tab.
 */
@RunWith(AppTestRunner.class)
public class UserJobsTest {

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the activity.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's drawable shadow remembers the resource id it was inflated from, so tests
     * compare against R.drawable constants.
     */
    private static int background(Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * The app started again: the main screen asks for the check-in setting. The newcomer dialog of the first run is not
     * shown again within ten minutes, so the check-in dialog opens.
     */
    private static ActivityController<Activity> checkInAtNextStart() throws Exception {
        return open(restart(), QfqCheckInDialog.class);
    }

    @Test
    public void aNormalCheckInPaysAndItsRewardIsDoubledThroughAVideo() throws Exception {
        startApp();
        ActivityController<Activity> checkIn = checkInAtNextStart();
        assertEquals("可领1次", text(checkIn.get(), R.id.tv_day1_state));
        assertEquals("普通签到(10金币)", text(checkIn.get(), R.id.btn_normal));
        // The normal check-in pays 10 coins, and the reward popup opens over the dialog.
        checkIn.get().findViewById(R.id.btn_normal).performClick();
        ActivityController<Activity> reward = open(checkIn, QfqPopAdWindowActivity.class);
        assertEquals("10金币", text(reward.get(), com.braratra.sdk.R.id.reward_tv));
        // top_btn asks for the doubling video; going back to the dialog lets it open a second
        // popup.
        reward.get().findViewById(com.braratra.sdk.R.id.top_btn).performClick();
        back(reward, checkIn);
        // The video plays, then the key the check-in gave is spent for the same again.
        ActivityController<Activity> doubled = open(checkIn, QfqPopAdWindowActivity.class);
        assertEquals("10金币", text(doubled.get(), com.braratra.sdk.R.id.reward_tv));
        // The total 20 is the first 10 plus the doubled 10.
        assertEquals("20≈0.00元", text(doubled.get(), com.braratra.sdk.R.id.coin_tv));
    }

    @Test
    public void theDaysFollowTheServersWeekAndTheCheckInGoesByItselfThroughTheRedPacket() throws Exception {
        startApp();
        ActivityController<Activity> checkIn = checkInAtNextStart();
        // Five seconds with no tap lets the dialog check in by itself through the red-packet
        // dialog.
        runFor(Duration.ofMillis(5000));
        ActivityController<Activity> packet = open(checkIn, QfqCheckInPacketDialog.class);
        assertEquals("最高20金币", text(packet.get(), R.id.tv_content));
        ActivityController<Activity> reward = open(packet, QfqPopAdWindowActivity.class);
        assertEquals("10金币", text(reward.get(), com.braratra.sdk.R.id.reward_tv));
        // With the server a day ahead, day 1 reads as taken and day 2 becomes claimable.
        server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1)));
        checkIn = checkInAtNextStart();
        assertEquals("已领取", text(checkIn.get(), R.id.tv_day1_state));
        assertEquals(R.drawable.tian_dark, background(checkIn.get(), R.id.iv_day1_bg));
        assertEquals("可领1次", text(checkIn.get(), R.id.tv_day2_state));
        assertEquals(R.drawable.tian_green_bottom, background(checkIn.get(), R.id.tv_day2_state));
        assertEquals("第3天", text(checkIn.get(), R.id.tv_day3_state));
    }

    @Test
    public void theMineTabShowsTheServersCoinsOpensTheCashOutPageAndAfterFifteenTapsTheInfoScreen() throws Exception {
        MainActivity main = startApp();
        // The user has checked in: ten coins on the server.
        QfqHttpUtil.createPost(ApiUrls.getV2ApiUrl(), "Home/Checkin").execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {
        });
        await(() -> !server().received("Home/Checkin").isEmpty());
        main.switchTab("QFQ_MINE");
        // The tab's views exist only once it is built, so the await checks the view before reading
        // it.
        await(() -> main.findViewById(R.id.totalBeanTv) != null && "10".equals(text(main, R.id.totalBeanTv)));
        assertEquals("约0.0元", text(main, R.id.moneyTv));
        assertEquals("今日获得10金币", text(main, R.id.dailyBeanTv));
        main.findViewById(R.id.withdrawBtn).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("ext_webView_from_url").endsWith("/cashout"));
        View coin = main.findViewById(R.id.coin_iv);
        for (int i = 0; i < 15; i++) {
            // Fifteen taps open the info screen; the next started activity is read after the
            // cash-out page was already taken from the queue.
            coin.performClick();
        }
        assertEquals(QfqInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
