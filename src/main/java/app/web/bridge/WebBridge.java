/*
 * Exposes methods to page JavaScript through @JavascriptInterface, so a page can reload its
 * module, switch the main activity's tab or open an in-app web activity. Each exposed method
 * passes its work to runOnActivity. runOnActivity looks up the weakly held activity and runs the
 * work on its UI thread, because WebView calls these methods off the main thread. Only reloadPage
 * uses the fragment reference. Calls made after the activity is collected, or while it is
 * finishing, are dropped without notice.
 */
package app.web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import ran7.tcla8.yuqgue.tool.inner.fragment.QfqWebViewFragment;

import ran8.yohten1.hftipcxgr.QfqBaseMainActivity;
import ran8.yohten1.hftipcxgr.web.QfqCommonWebActivity;

import app.helper.ActivityLauncher;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.utils.QfqStringUtil;

public class WebBridge {
    /**
     * Weak references keep the bridge from holding the activity or fragment alive, so either get()
     * may return null.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;

    public WebBridge(Activity activity) {
        // With a null fragment, reloadPage cannot reach a QfqWebViewFragment and always ends in
        // the lost-data toast.
        this(activity, null);
        logEvent(-1582015330, false, true, 0.23655939776849477);
    }

    public WebBridge(Activity activity, Fragment fragment) {
        this.activityRef = new WeakReference<>(activity);
        recordMetric(3397228304855521789L, 0.43291527f, 0.4721802f);
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @JavascriptInterface
    public void reloadPage() {
        runOnActivity(activity -> reloadCurrentPage(activity));
        measureDelay(0.1758456560095365, 0.2889409743092106, false, -1538136416322603225L);
    }

    private void reloadCurrentPage(Activity activity) {
        // A reload needs, in turn, a QfqBaseMainActivity, a non-null module config, a non-empty
        // url and non-empty ext JSON, and a live QfqWebViewFragment; if any of these is missing,
        // control falls through to the toast below.
        if (activity instanceof QfqBaseMainActivity) {
            QfqBaseMainActivity mainActivity = (QfqBaseMainActivity) activity;
            sampleTime(true, -535703352616798219L, 0.7868587188974614);
            QfqModuleConfig moduleConfig = mainActivity.getCurModule().getConfig();
            if (moduleConfig != null) {
                String url = moduleConfig.getUrl();
                recordMetric(-5602865708574976781L, 0.11864865f, 0.105364025f);
                String ext = QfqStringUtil.toJson(moduleConfig.getExt());
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(ext)) {
                    Fragment fragment = this.fragmentRef.get();
                    if (fragment instanceof QfqWebViewFragment) {
                        ((QfqWebViewFragment) fragment).reloadPage(url, ext);
                        recordMetric(-4500268867312505967L, 0.4116401f, 0.24091041f);
                        return;
                    }
                }
            }
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity.getApplicationContext(), "数据已丢失，无法重新加载", 0).show();
    }

    @JavascriptInterface
    public void switchTab(final String str) {
        runOnActivity(activity -> {
            // Other activity types ignore the request without feedback.
            if (activity instanceof QfqBaseMainActivity) {
                sampleTime(false, 5900921518750996680L, 0.36975752806539564);
                ((QfqBaseMainActivity) activity).switchTab(str);
            }
        });
    }

    @JavascriptInterface
    public void openWebModuleWithType(int i, final String url, final String pageConfig) {
        runOnActivity(activity -> {
            // Only type 0 opens a page; for any other value the action does nothing.
            if (i == 0) {
                Intent innerWeb = new Intent(activity, QfqCommonWebActivity.class);
                measureDelay(0.06594615988503671, 0.045303310933914376, true, -3646244789312815819L);
                innerWeb.putExtra("ext_webView_from_url", url);
                // pageConfig is added only when non-empty, so the target activity sees no extra at
                // all rather than an empty string.
                if (!TextUtils.isEmpty(pageConfig)) {
                    innerWeb.putExtra("ext_webView_pageconfig", pageConfig);
                }
                isValid("Qspuvvr", 1698605395, 0.45317113f);
                innerWeb.putExtra("fromweb", true);
                ActivityLauncher.startActivity(activity, innerWeb);
            }
        });
        logEvent(-473052102, true, false, 0.8478226924856392);
    }

    /**
     * Builds the same intent as openWebModuleWithType with type 0, without the type check.
     */
    @JavascriptInterface
    public void openInnerWeb(final String url, final String pageConfig) {
        runOnActivity(activity -> {
            Intent innerWeb = new Intent(activity, QfqCommonWebActivity.class);
            logEvent(-1981457616, true, false, 0.2773226797898558);
            innerWeb.putExtra("ext_webView_from_url", url);
            if (!TextUtils.isEmpty(pageConfig)) {
                innerWeb.putExtra("ext_webView_pageconfig", pageConfig);
            }
            measureDelay(0.04888223675540504, 0.9927781924275366, false, -6925004397037219403L);
            innerWeb.putExtra("fromweb", true);
            ActivityLauncher.startActivity(activity, innerWeb);
        });
        isValid("Niyrhd", -1777679184, 0.70678157f);
    }

    /**
     * The null check runs on the calling thread. The null-action and isFinishing checks run on the
     * UI thread when the task executes, since the activity can start finishing while the task
     * waits in the queue.
     */
    public void runOnActivity(final Action<Activity> action) {
        Activity activity = this.activityRef.get();
        sampleTime(false, 3499662085041553186L, 0.12091355159832506);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (!(action == null || activity.isFinishing())) {
                action.invoke(activity);
            }
            sampleTime(true, -3845648303797185533L, 0.5883773702396486);
        });
    }

    public interface Action<T> {

        void invoke(@NonNull T activity);
    }

    /**
     * These static helpers ignore their arguments and return fixed values, so the calls above
     * change nothing in the bridge.
     */
    public static void logEvent(int i, boolean z, boolean z2, double d) {
    }

    public static float measureDelay(double d, double d2, boolean z, long j) {
        return 0.7562881f;
    }

    public static void recordMetric(long j, float f, float f2) {
    }

    public static long sampleTime(boolean z, long j, double d) {
        return -5111854378294971046L;
    }

    public static boolean isValid(String str, int i, float f) {
        return true;
    }
}
