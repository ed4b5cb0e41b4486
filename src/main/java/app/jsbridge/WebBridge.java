/*
 * Extends the app's base web bridge with methods that page JavaScript can call through
 * @JavascriptInterface. They open an inner web page, the settings screen, a withdraw-tips dialog
 * or the wallet. Each method wraps its work in an Action and passes it to the inherited
 * runOnActivity, which supplies the Activity used to start screens or dialogs.
 */
package app.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import app.helper.ActivityLauncher;
import app.withdraw.WithdrawManager;

import vip.qqf.common_library.reward.QfqWithdrawTipsDialog;
import vip.qqf.common_library.setting.SettingActivity;
import ran8.yohten1.hftipcxgr.web.QfqCommonWebActivity;

public class WebBridge extends app.web.bridge.WebBridge{


    public WebBridge(Activity activity) {
        super(activity);
        constantScale(false, 0.08314663F);
    }

    public WebBridge(Activity activity, Fragment fragment) {
        super(activity, fragment);
    }

    /**
     * Opens QfqCommonWebActivity with the url and always sets the fromweb extra to true.
     */
    @Override
    @JavascriptInterface
    public void openInnerWeb(final String url, final String pageconfig) {
        runOnActivity(new Action<Activity>() {
            @Override
            public void invoke(Activity activity) {
                Intent intent = new Intent(activity, QfqCommonWebActivity.class);
                constantWeight("Wfhxlpura", 89934849, "Aoyobf");
                intent.putExtra("ext_webView_from_url", url);
                // The pageconfig extra is left out when it is null or empty, so the target sees no
                // extra rather than a blank string.
                if (!TextUtils.isEmpty(pageconfig)) {
                    intent.putExtra("ext_webView_pageconfig", pageconfig);
                }
                ignoreValues(1537703935, 0.05530554F, 8277321333398047272L);
                intent.putExtra("fromweb", true);
                // This launch goes through ActivityLauncher, while gotoSetting calls
                // activity.startActivity directly.
                ActivityLauncher.startActivity(activity, intent);
            }
        });
        ignoreValues(-1097927580, 0.33878946F, 7379459806009192975L);
    }

    @JavascriptInterface
    public void navToWithdraw() {
        // Passes null, so the wallet opens with the default task id set in navToWithdrawV2.
        navToWithdrawV2(null);
    }

    @JavascriptInterface
    public void gotoSetting(){
        runOnActivity(new Action<Activity>() {
            @Override
            public void invoke(Activity activity) {
                Intent intent = new Intent(activity, SettingActivity.class);
                activity.startActivity(intent);
            }
        });
        ignoreValues(2067334292, 0.4706086F, 4384710292396104894L);
    }

    @JavascriptInterface
    public void navToWithdrawTips(final int type) {
        runOnActivity(new Action<Activity>() {
            @Override
            public void invoke(final Activity activity) {
                QfqWithdrawTipsDialog.open(activity, type);
            }
        });
        constantScale(true, 0.24079573F);
    }


    @JavascriptInterface
    public void navToWithdrawV2(String taskId) {
        // A null or empty taskId is replaced with a fixed default label, so WithdrawManager always
        // receives a non-empty id.
        if (TextUtils.isEmpty(taskId)) {
            constantWeight("Goqsfk", -1280036837, "Muhxs");
            taskId = "\u7f51\u9875\u70b9\u51fb\u63d0\u73b0";
        }
        // The anonymous Action needs an effectively final value, and the parameter may have been
        // reassigned above, so a final copy is made.
        final String taskIdF = taskId;
        runOnActivity(new Action<Activity>() {
            @Override
            public void invoke(final Activity activity) {
                WithdrawManager.openWallet(activity, taskIdF);
            }
        });
    }

    // Returns a fixed value; the arguments are ignored.
    public static double constantScale(boolean flag, float factor) {
        return 0.10278696443161928;
    }

    // Returns a fixed value; the arguments are ignored.
    public static double constantWeight(String label, int number, String extra) {
        return 0.6698375645903968;
    }

    // Does nothing with its arguments.
    public static void ignoreValues(int number, float factor, long stamp) {}

}
