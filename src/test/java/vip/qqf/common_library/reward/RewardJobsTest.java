package vip.qqf.common_library.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.AppHarness.agreeAndAllow;
import static vip.qqf.walk.AppHarness.await;
import static vip.qqf.walk.AppHarness.back;
import static vip.qqf.walk.AppHarness.launch;
import static vip.qqf.walk.AppHarness.open;

import android.app.Activity;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;

import vip.qqf.common_library.R;
import vip.qqf.walk.AppTestRunner;
import vip.qqf.walk.MainActivity;

/**
 * The reward dialogs of the common library as the app reaches them after its start, against the
 * stand-in server.
 */
@RunWith(AppTestRunner.class)
public class RewardJobsTest {

    private static ActivityController<MainActivity> firstStart() throws Exception {
        ActivityController<MainActivity> main = launch();
        ActivityController<Activity> splash = agreeAndAllow(main);
        await(() -> splash.get().isFinishing());
        back(splash, main);
        return main;
    }

    private static void runFor(int millis) {
        for (int ms = 0; ms < millis; ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The events and reminders written into the device's calendar. */
    private static List<InsertStatement> calendarInserts(Activity activity) {
        List<InsertStatement> inserts = new ArrayList<>();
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
        reward.get().onRequestPermissionsResult(123, asked, new int[asked.length]);
        await(() -> calendarInserts(reward.get()).size() == 14);
        assertEquals("紧急：【Walk】今天记得提现1元，别浪费哦", calendarInserts(reward.get()).get(0).getContentValues().get("title"));
        runFor(5000);
        assertEquals("3000", text(reward.get(), R.id.tv_reward));
        reward.get().findViewById(R.id.iv_close).performClick();
        ActivityController<Activity> checkIn = open(reward, QfqCheckInRewardV2Dialog.class);
        checkIn.get().findViewById(R.id.iv_get_reward).performClick();
        ActivityController<Activity> signReward = open(checkIn, QfqRewardV2Dialog.class);
        runFor(5000);
        assertEquals("10", text(signReward.get(), R.id.tv_reward));
        signReward.get().findViewById(R.id.iv_close).performClick();
        // The withdraw guide opens the wallet: the server's coins and withdraw options.
        ActivityController<Activity> wallet = open(signReward, QfqWalletDialog.class);
        await(() -> "3010".equals(text(wallet.get(), R.id.tv_money)));
        assertEquals(3, ((RecyclerView) wallet.get().findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }
}
