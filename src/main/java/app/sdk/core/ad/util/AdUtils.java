package app.sdk.core.ad.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.callback.TapListener;

/**
 * Installs a downloaded APK.
 */
public class AdUtils {

    /**
     * Opens the system installer on the APK at path (through QfqFileProvider) and tells listener
     * 1; false when there is no such file.
     */
    public static boolean installApk(Context context, String path, TapListener listener) {
        File apk = new File(path);
        if (!apk.exists()) {
            return false;
        }
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        if (listener != null) {
            listener.onTap(1);
        }
        return true;
    }
}
