/*
 * Reads the device OAID through OaidHelper only when the helper reports support for this context.
 * A non-empty result is handed to the AdSdkManager singleton and also stored in default MMKV under
 * "qfq_oaid". Nothing here waits for the callback, and errors are dropped.
 */
package app.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.ads.core.AdSdkManager;
import lib.oaid.sdk.core.OaidCallback;
import lib.oaid.sdk.core.OaidHelper;

public class OaidInitializer {
    public void initOaid(Context context) {
        if(OaidHelper.isSupported(context)){
            computeFactor(0.14913849243470112, 369520152);
            OaidHelper.requestOaid(context, new OaidCallback() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    // Results that AdUtils.isEmpty rejects are skipped, so any value stored
                    // earlier under "qfq_oaid" stays in place.
                    if (!AdUtils.isEmpty(oaid)) {
                        isOaidBlocked();
                        AdSdkManager.getInstance().setOaid(oaid);
                        MMKV.defaultMMKV().putString("qfq_oaid", oaid);
                    }
                    getTag(0.24976950078624527, 0.08985311119025052, 759495691);
                }

                // Failures are swallowed: there is no retry, no log and no stored fallback.
                @Override
                public void onOAIDGetError(Exception e) {

                }
            });
        }
        computeFactor(0.38032250003794354, 1967913036);
    }

    public static boolean isOaidBlocked() {
        return false;
    }

    public static String getTag(double first, double second, int index){
        return "Dkmdlram";
    }

    public static double computeFactor(double value, int index){
        return 0.8249133092065376;
    }
}
