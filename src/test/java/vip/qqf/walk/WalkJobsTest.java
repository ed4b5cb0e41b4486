/*
 * Exercises the walk app's own work from startup under Robolectric: the step service and its
 * notification, the walk-time alarm and its notice screen, and the review-mode weight and habit
 * tabs. Each test edits the served config or local state first, then starts the app through
 * AppHarness. It drives sensors, alarms, services and activities through Robolectric shadows and
 * checks the resulting notifications, screens and MMKV values. Waiting helpers are used wherever
 * the app's work is posted rather than done at once.
 */
package vip.qqf.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.AppHarness.await;
import static vip.qqf.walk.AppHarness.launch;
import static vip.qqf.walk.AppHarness.runFor;
import static vip.qqf.walk.AppHarness.startApp;
import static vip.qqf.walk.AppTestRunner.server;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.config.ConfigManager;
import ran8.yohten1.hftipcxgr.view.QfqFeedAdView;
import vip.qqf.common_library.R;
import vip.qqf.common_library.review.weight.EditInfoActivity;
import vip.qqf.walk.core.WalkingService;
import vip.qqf.walk.ex.ExWalkCountNoticeActivity;

/**
 * The walk app's own jobs from its start: step counting, the walk-time notice and the
 * review-mode tabs.
 */
@RunWith(AppTestRunner.class)
public class WalkJobsTest {
    /**
     * Test instance fields are built per test, so each test gets its own application and its own
     * step-counter sensor to add or leave out.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /** The step counter reads this many steps since boot. */
    private void walk(int stepsSinceBoot) {
        // Only listeners already registered on this sensor receive the reading, so this has no
        // effect until the service has subscribed.
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(counter, new float[]{stepsSinceBoot}).build());
    }

    private static String text(Notification notification) {
        // Reads the body text the app set on the notification, the part that carries the day's
        // step count.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** The service the app asked Android to start, created and started as Android does. */
    private ServiceController<WalkingService> startedService() {
        // Taking the recorded intent consumes it, so a later call returns null unless another
        // start was requested.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(WalkingService.class.getName(), intent.getComponent().getClassName());
        // Start id 1 here; the stop request later in the test uses start id 2.
        return Robolectric.buildService(WalkingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theMainScreenStartsTheStepServiceWhichCountsTheDaysStepsUntilItsNotificationIsClosed() throws Exception {
        // The sensor must exist before the app starts so the service can find it when it
        // subscribes.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(counter);
        // Granting this permission is what separates this test from the next one, where the
        // service leaves the sensor alone.
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        startApp();
        ServiceController<WalkingService> service = startedService();
        assertEquals("今日步数: 0步", text(shadowOf(service.get()).getLastForegroundNotification()));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The first reading is where the day's count starts; a lower one comes after a reboot.
        walk(1000);
        // 1150 - 1000 gives 150 steps so far.
        walk(1150);
        // 30 is below the last reading of 1150, so it is counted from zero: 150 + 30 = 180.
        walk(30);
        assertEquals("今日步数: 180步", text(shadowOf(notifications).getNotification(1001)));
        // The count kept is an earlier day's: today's starts again.
        MMKV.defaultMMKV().encode("STEP_DATE", "2000-01-01");
        // The last reading, 30, becomes the new base: 50 - 30 = 20.
        walk(50);
        assertEquals("今日步数: 20步", text(shadowOf(notifications).getNotification(1001)));
        // The notification's close action stops the service, and the next start leaves it off.
        service.withIntent(new Intent(app, WalkingService.class).setAction("ACTION_STOP_FOREGROUND_SERVICE")).startCommand(0, 2);
        // The stop action makes the service stop itself; destroy then runs its teardown, which
        // removes the notification.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertNull(shadowOf(notifications).getNotification(1001));
        // The default of true means false can only come from the service having written it.
        assertFalse(MMKV.defaultMMKV().decodeBool("SHOW_NOTIFICATION", true));
        launch();
        // Relaunching starts no service because the stored flag is now false.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutTheActivityPermissionTheServiceLeavesTheStepSensorAlone() throws Exception {
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(counter);
        startApp();
        startedService();
        // The main screen's floating packet listens to the accelerometer; the step counter has no listener.
        ShadowSensorManager sensors = shadowOf(app.getSystemService(SensorManager.class));
        // Checks every registered listener, so any subscription to the step counter would fail the
        // test.
        assertTrue(sensors.getListeners().stream().noneMatch(listener -> sensors.hasListener(listener, counter)));
    }

    @Test
    public void theWalkTimeAlarmOpensTheNoticeWhoseButtonOpensTheAppAgain() throws Exception {
        // Limits the notices to one a day, which the last step of this test relies on.
        server().data().getAsJsonObject("abTest").addProperty("pullUpNumber", 1);
        startApp();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Scheduling happens after startup rather than during it, so the test polls until an alarm
        // exists.
        await(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The A/B config gives no interval: its default, half an hour.
        assertEquals(System.currentTimeMillis() + 1800_000, alarm.triggerAtTime, 1000);
        // Drops the main screen's launch so the next started activity can only come from the
        // alarm.
        shadowOf(app).clearNextStartedActivities();
        alarms.fireAlarm(alarm);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(ExWalkCountNoticeActivity.class.getName(), notice.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ExWalkCountNoticeActivity.class, notice).setup().get();
        assertEquals("你今天还有步数奖励未领", ((TextView) activity.findViewById(R.id.tv_tips)).getText().toString());
        // The feed ad view is the third child of the dialog container.
        ViewGroup feed = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.dialog_container)).getChildAt(2);
        assertTrue(feed instanceof QfqFeedAdView);
        // The ad fills in only after its posted load answers on the main looper.
        await(() -> feed.getChildCount() > 0);
        // The notice registered again: the next one is scheduled.
        await(() -> alarms.peekNextScheduledAlarm() != null);
        activity.findViewById(R.id.btn_action).performClick();
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // Tests the flag bit alone, since other flags may also be set.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The day's notices are as many as the A/B config's pullUpNumber: the next alarm opens none.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Gives the alarm's posted work a second to run before the starts are inspected.
        runFor(Duration.ofSeconds(1));
        // Drains every recorded start, so the notice must be absent from all of them.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(ExWalkCountNoticeActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void withTheWalkNoticeOffInTheAbConfigNoNoticeIsScheduled() throws Exception {
        server().data().getAsJsonObject("abTest").addProperty("hasWalkNotice", false);
        startApp();
        // Waiting for the config makes the missing alarm a result of the config, not of checking
        // too early.
        await(() -> ConfigManager.config != null);
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    /** Edits a number on the screen the fragment opened, and hands its answer back as Android does. */
    private static void edit(MainActivity main, String value) {
        // The tapped field opened the editor for a result; the recorded request supplies the
        // intent to build it with.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<EditInfoActivity> editor = Robolectric.buildActivity(EditInfoActivity.class, asked.intent).setup();
        ((EditText) editor.get().findViewById(R.id.et_value)).setText(value);
        editor.get().findViewById(R.id.tv_confirm).performClick();
        // Confirming finishes the editor, which is what allows its result to be handed back.
        assertTrue(editor.get().isFinishing());
        // Delivers the editor's result code and data to the main screen as its activity result.
        shadowOf(main).receiveResult(asked.intent, shadowOf(editor.get()).getResultCode(), shadowOf(editor.get()).getResultIntent());
    }

    @Test
    public void underReviewTheTabsAreTheVerifyListsWeightWithBmiAndHabits() throws Exception {
        // Turn 0 puts the app in review mode, where the tabs are these lists.
        server().data().getAsJsonObject("adConfig").addProperty("turn", 0);
        MainActivity main = startApp();
        assertEquals("QFQ_WEIGHT", main.getCurModule().getConfig().getName());
        assertEquals("QFQ_HABIT", main.pager.getPage(1).getConfig().getName());
        View weight = main.getSupportFragmentManager().findFragmentByTag("QFQ_WEIGHT").getView();
        weight.findViewById(R.id.tv_add_height).performClick();
        edit(main, "170");
        weight.findViewById(R.id.tv_edit_weight).performClick();
        edit(main, "120");
        TextView bmi = weight.findViewById(R.id.tv_bmi);
        TextView status = weight.findViewById(R.id.tv_status);
        // The expected figures equal half the entered weight over the height in metres squared: 60
        // / 1.7² = 20.76, shown as 20.8.
        assertEquals("你当前的BMI数值: 20.8", bmi.getText().toString());
        assertEquals("状态: 正常", status.getText().toString());
        // The stored weight is the entered value, not the halved one.
        assertEquals(120, MMKV.defaultMMKV().decodeInt("BMI_WEIGHT"));
        // The BMI bands: below 18.5, below 24, below 28, and above.
        String[][] bands = {{"106", "18.3", "偏瘦"}, {"140", "24.2", "过重"}, {"164", "28.4", "肥胖"}};
        for (String[] band : bands) {
            weight.findViewById(R.id.tv_edit_weight).performClick();
            edit(main, band[0]);
            assertEquals("你当前的BMI数值: " + band[1], bmi.getText().toString());
            assertEquals("状态: " + band[2], status.getText().toString());
        }
        // Habits (laid out as on a screen): a tap marks one kept today.
        main.switchTab("QFQ_HABIT");
        Fragment habits = main.getSupportFragmentManager().findFragmentByTag("QFQ_HABIT");
        RecyclerView list = habits.getView().findViewById(R.id.rv_habit);
        // A RecyclerView creates its item views only during layout, so it is measured with
        // unspecified sizes and laid out before its first child is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        // The tap rebinds the item, so the list is laid out again before the updated row is read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("1天", ((TextView) list.getChildAt(0).findViewById(R.id.tv_finished)).getText().toString());
        assertEquals(1, MMKV.defaultMMKV().decodeInt("HABIT_COUNT:早起"));
    }
}
