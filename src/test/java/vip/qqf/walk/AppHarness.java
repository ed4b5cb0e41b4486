package vip.qqf.walk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowChoreographer;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalratra.feed.tool.own.QfqSelfSplashAd;
import ran8.yohten1.hftipcxgr.R;
import ran8.yohten1.hftipcxgr.splash.QfqSplashActivity;
import ran8.yohten1.hftipcxgr.splash.base_abstract.QfqBaseSplashActivity;

/**
 * Starts the app as a user does, in tests run by AppTestRunner: the launcher activity, then the
 * screens it opens, each as Android would open it.
 */
public final class AppHarness {
    private AppHarness() {
    }

    /**
     * Runs the main looper, its clock going with real time in short sleeps while HTTP answers
     * arrive, until done (10 s at most).
     */
    public static void await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a time, frame by frame, so that animations move with the clock. */
    public static void runFor(Duration time) {
        for (long ms = 0; ms < time.toMillis(); ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * The launcher activity, started from the launcher's intent in the app's task, which runs.
     * Frames come in the clock's time, as on a device (else each idle runs an animation to its end).
     */
    public static ActivityController<MainActivity> launch() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.isRunning = true;
        task.numActivities = 1;
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        shadowOf(appTask).setTaskInfo(task);
        shadowOf(app.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(appTask));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The activity that {@code from} started last, created over it; {@code from} pauses. */
    public static ActivityController<Activity> open(ActivityController<? extends Activity> from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from.get()).getNextStartedActivityForResult();
        from.pause();
        return start(started.intent, started.requestCode >= 0 ? from.get().getComponentName() : null);
    }

    /** The activity an intent names (an alias's target), created; {@code caller} (or null) waits for its result. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> start(Intent intent, ComponentName caller) throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        ActivityController<Activity> next = (ActivityController<Activity>) Robolectric.buildActivity(type, intent);
        shadowOf(next.get()).setCallingActivity(caller);
        return next.setup();
    }

    /** {@code top} has finished: its result goes back to {@code under} if it asked for one, and {@code under} resumes. */
    public static void back(ActivityController<? extends Activity> top, ActivityController<? extends Activity> under) {
        top.pause();
        if (top.get().getCallingActivity() != null) {
            shadowOf(under.get()).receiveResult(top.getIntent(), shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
        }
        under.resume();
        top.stop().destroy();
    }

    /**
     * The first run, up to the splash's load: the launcher's splash opens the privacy screen, which
     * is agreed to; the permission prompt is allowed and Android grants what the splash asks for.
     */
    public static ActivityController<Activity> agreeAndAllow(ActivityController<MainActivity> main) throws Exception {
        ActivityController<Activity> splash = open(main);
        ActivityController<Activity> privacy = open(splash);
        privacy.get().findViewById(R.id.tv_positive).performClick();
        back(privacy, splash);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(splash.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash.get()).getLastRequestedPermission();
        shadowOf(splash.get().getApplication()).grantPermissions(asked.requestedPermissions);
        splash.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        return splash;
    }

    /**
     * Has the start's splash drawn from that channel only (it is drawn from the splash position's
     * priority): the own one's show is told by its page's script, which Robolectric's WebView doesn't run.
     */
    public static void splashChannel(String channel) {
        for (JsonElement position : AppTestRunner.server().data().getAsJsonObject("adConfig").getAsJsonArray("position")) {
            if (position.getAsJsonObject().get("code").getAsString().equals("splash")) {
                position.getAsJsonObject().add("priority2020", JsonParser.parseString("{\"" + channel + "\": 10}"));
            }
        }
    }

    /** Starts the app as a user does the first time and goes through the splash ad: the main screen. */
    public static MainActivity startApp() throws Exception {
        ActivityController<MainActivity> main = launch();
        splashAd(main, agreeAndAllow(main));
        return main.get();
    }

    /** The app started again from the launcher after its first run: its splash, then the main screen. */
    public static ActivityController<MainActivity> restart() throws Exception {
        ActivityController<MainActivity> main = launch();
        ActivityController<Activity> splash = open(main, QfqSplashActivity.class);
        await(() -> splash.get().isFinishing());
        back(splash, main);
        return main;
    }

    /** The splash's ad shows and runs to its end; the splash closes and {@code main} comes back. */
    public static void splashAd(ActivityController<MainActivity> main, ActivityController<Activity> splash) {
        ViewGroup ad = ((QfqBaseSplashActivity) splash.get()).mAdContainer;
        await(() -> ad.getChildCount() > 0);
        // The longest of the channels' splashes, the own one, ends after its time.
        runFor(Duration.ofMillis(QfqSelfSplashAd.DURATION_MS));
        assertTrue("the splash ad ended", splash.get().isFinishing());
        back(splash, main);
    }

    /** The activity of the given type that {@code from} starts (others started before it are passed over), created over it. */
    public static ActivityController<Activity> open(ActivityController<? extends Activity> from, Class<? extends Activity> type) throws Exception {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        await(() -> (started[0] = shadowOf(from.get()).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent() != null && started[0].intent.getComponent().getClassName().equals(type.getName()));
        from.pause();
        return start(started[0].intent, started[0].requestCode >= 0 ? from.get().getComponentName() : null);
    }
}
