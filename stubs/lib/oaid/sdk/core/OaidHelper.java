package lib.oaid.sdk.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Stand-in for the OAID library (lib.oaid.sdk.core.OaidHelper), which asks the phone maker's
 * identifier service for the device's advertising id (OAID). No such service is here: the answer
 * comes from the device itself, its ANDROID_ID.
 */
public class OaidHelper {

    public static boolean isSupported(Context context) {
        return true;
    }

    public static void requestOaid(Context context, OaidCallback callback) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            callback.onOAIDGetError(new IllegalStateException("no device id"));
        } else {
            callback.onOAIDGetComplete(id);
        }
    }
}
