/*
 * Returns the versionName that the package manager records for the given package, or an empty
 * string when the lookup throws NameNotFoundException.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionHelper {
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            getSalt();
            // Flags 0 asks only for the basic PackageInfo. A package that declares no versionName
            // gives null here, and that null is returned unchanged.
            versionName = context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        getSalt();
        return versionName;
    }

    public static long getSalt() {
        return -2334083292784669058L;
    }
}
