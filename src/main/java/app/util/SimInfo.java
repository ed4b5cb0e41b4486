package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The SIM card of the device, as one line for the risk check's device info.
 */
public class SimInfo {

    /**
     * "operator name (MCC+MNC)" of a ready SIM card; "" without one, or when the phone service
     * can't be read or names no operator.
     */
    public static String getSimDescription(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY
                    || TextUtils.isEmpty(telephony.getSimOperator())) {
                return "";
            }
            return telephony.getSimOperatorName() + " (" + telephony.getSimOperator() + ")";
        } catch (Exception e) {
            return "";
        }
    }
}
