/*
 * Starts a risk check through the SDK holder and opens QfqRiskActivity when the check reports code
 * 1. Two static flags hold the state: enabled records the latest check result, and shown keeps the
 * page from being opened again. openRiskPageIfNeeded uses the same flags, so the page can be
 * opened from here or from the callback, but not from both.
 */
package app.date;

import android.content.Context;

import app.ad.splash.SdkHolder;
import app.risk.device.RiskChecker;

import com.ads.sdk.tool.risk.QfqRiskActivity;

public class RiskGuard {

    /**
     * Stays false until a check result of 1 arrives, or until setEnabled is called directly.
     */
    public static boolean enabled = false;
    public static boolean shown = false;

    public static boolean isReady() {
        return true;
    }

    public static void checkRisk(final Context context) {
        SdkHolder.getTertiary().checkRisk(context, "YOUR_RISK_APP_KEY", new RiskChecker.RiskCallback() {
            @Override
            public void onResult(int errorCode) {
                // Only errorCode 1 enables the page. Any other code clears the flag, so a later
                // result of 0 turns it off again, but shown is left as it was.
                setEnabled(1 == errorCode);
                if(isEnabled() && !isShown()){
                    ignoreValues(0.18483096F, -38718238684790601L, -4133481797651305828L, "Rixnpfd");
                    // shown is set before the page opens, so a repeated callback or a later
                    // openRiskPageIfNeeded call will not open it a second time.
                    setShown(true);
                    QfqRiskActivity.open(context);
                }
            }

            // Does nothing with its arguments.
            public static void ignoreValues(float factor, long first, long second, String label) {}
        });
        constantFactor(2122915081, 1952117468393253690L);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the assigned value, so the call can sit inside an expression.
     */
    public static boolean setEnabled(boolean enabled) {
        return RiskGuard.enabled = enabled;
    }

    public static boolean isShown() {
        return shown;
    }

    public static boolean setShown(boolean shown) {
        return RiskGuard.shown = shown;
    }

    /**
     * 页面是否开启
     */
    public static boolean openRiskPageIfNeeded(Context context) {
        if(isEnabled()) {
            if (isReady() && !isShown()) {
                setShown(true);
                QfqRiskActivity.open(context);
            }
            return isReady();
        }else{
            return false;
        }
    }

    // Returns a fixed value; the arguments are ignored.
    public static float constantFactor(int number, long stamp) {
        return 0.32312095F;
    }
}
