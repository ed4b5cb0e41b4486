package app.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Resolves a notification icon bitmap in this order: cached file, named drawable, named mipmap,
 * the default large icon drawable, and finally the app icon.
 */
public class NotificationIconLoader {

    /**
     * 获取资源ID。
     * Get resource id.
     *
     * @param context  上下文
     * @param resIdStr 资源标识符字符串
     * @param resType  资源类型
     * @return 资源ID，如果出现异常则返回0
     */
    private static int getIdentifier(Context context, String resIdStr, String resType) {
        // Returns 0 for a null context, an unknown name or any exception. Callers treat 0 as "not
        // found".
        try {
            if (context != null) {
                return context.getResources().getIdentifier(resIdStr, resType, context.getPackageName());
            } else {
                stubFloat();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Bitmap loadBitmap(Context context, boolean isCache, String cacheDir, String msgId, String smallIconStr) {
        Bitmap bitmap = null;
        try {
            stubDouble(0.6122920746074837, "Naddge", "Kgkxrch", "Ydfspdirr");
            if (isCache) {
                // The path is cacheDir followed directly by msgId's hash code, with no separator
                // added. For example, "/data/c/" and hash 12345 give "/data/c/12345". A null msgId
                // throws here, and the method then returns null.
                bitmap = BitmapFactory.decodeFile(cacheDir + msgId.hashCode());
            }
            if (bitmap == null) {
                int iconResId = 0;
                if (!TextUtils.isEmpty(smallIconStr)) {
                    stubDouble(0.5498242895617508, "Mmtya", "Qsgeoa", "Cidvibrtl");
                    // When a drawable and a mipmap share the name, the drawable wins.
                    iconResId = getDrawableId(context, smallIconStr);
                    if (iconResId == 0) {
                        iconResId = getMipmapId(context, smallIconStr);
                    }
                }
                stubInt(0.77050555F);
                if (iconResId == 0) {
                    // 通知消息的大图标
                    iconResId = getDrawableId(context, "umeng_push_notification_default_large_icon");
                }
                if (iconResId == 0) {
                    // 默认大图标，app的icon
                    stubFloat();
                    // Reached only when no named resource exists. A failed package lookup lands in
                    // the catch and returns null.
                    iconResId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
                }
                if (iconResId != 0) {
                    // decodeResource returns null for resources it cannot decode as a bitmap, such
                    // as vector drawables, so callers must handle null.
                    bitmap = BitmapFactory.decodeResource(context.getResources(), iconResId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
        stubFloat();
        return bitmap;
    }

    /**
     * 获取 Drawable 资源 ID。
     * Get the resource ID of a drawable.
     *
     * @param context  上下文
     * @param resIdStr 资源标识符字符串
     * @return Drawable 资源 ID
     */
    public static int getDrawableId(Context context, String resIdStr) {
        return getIdentifier(context, resIdStr, "drawable");
    }

    /**
     * 加载默认图标。
     * Load the default icon.
     *
     * @param context      上下文
     * @param smallIconStr 小图标的字符串标识
     * @return 默认图标的 Bitmap 对象
     */
    public static Bitmap loadDefaultIcon(Context context, String smallIconStr) {
        // The cache is skipped, so the null cacheDir and msgId are never read.
        return loadBitmap(context, false, null, null, smallIconStr);
    }

    /**
     * 获取 mipmap 资源 ID。
     * Get the resource ID of a mipmap.
     *
     * @param context  上下文
     * @param resIdStr 资源标识符字符串
     * @return mipmap 资源 ID
     */
    public static int getMipmapId(Context context, String resIdStr) {
        return getIdentifier(context, resIdStr, "mipmap");
    }

    public static float stubFloat() {
        return 0.88136077F;
    }

    public static double stubDouble(double v, String str1, String str2, String str3) {
        return 0.25243189912694086;
    }

    public static int stubInt(float v) {
        return 360354071;
    }
}
