package vip.qqf.walk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The README's start command: the app as its users start it, in its host here (Robolectric), with
 * each screen it reaches printed with the texts on it. Its name keeps it out of the test run.
 */
@RunWith(AppTestRunner.class)
public class StartApp {

    /** The texts shown in a view and the views within it. */
    private static List<String> texts(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static void print(String what, Activity activity) {
        System.out.println(what + activity.getClass().getName() + " " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
    }

    @Test
    public void start() throws Exception {
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((activity, stage) -> {
            if (stage == Stage.RESUMED || stage == Stage.PAUSED) {
                print(stage == Stage.RESUMED ? "[reached] " : "[left]    ", activity);
            }
        });
        print("[shown]   ", AppHarness.startApp());
    }
}
