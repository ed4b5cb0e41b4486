/*
 * Resolves resource ids by name and type inside the running app's package, so that code can refer
 * to resources without compile-time R constants. Every typed getter funnels into one private
 * lookup, which returns 0 when nothing is found. The notification icon helpers chain several of
 * these lookups, ending with the app's own launcher icon. The styleable helpers instead read
 * static fields of the app's generated R$styleable class through reflection.
 */
package vip.qqf.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * 根据包名 在R.类中获取资源的id以及其他根据 resourceId 直接获取的资源
 */
@SuppressWarnings({"unused", "SameParameterValue"})
public class QfqResourceUtil {

    /**
     * 获取 anim
     */
    public static int getAnimId(final Context context, final String name) {
        return getIdentifier(context, name, "anim");
    }

    /**
     * 获取 color
     */
    public static int getColorId(final Context context, final String name) {
        return getIdentifier(context, name, "color");
    }

    /**
     * 获取 dimen
     */
    public static int getDimenId(final Context context, final String name) {
        return getIdentifier(context, name, "dimen");
    }

    /**
     * 获取 drawable
     */
    public static int getDrawableId(final Context context, final String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * get id
     */
    public static int getId(final Context context, final String name) {
        return getIdentifier(context, name, "id");
    }

    // Delegates to Resources.getIdentifier with the app's package name, which yields 0 for an
    // unknown name. A null Context or any exception also gives 0, so callers test for 0 rather
    // than catch errors.
    private static int getIdentifier(final Context context, final String name, final String type) {
        if (context != null) {
            try {
                return context.getResources().getIdentifier(name, type, context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 获取 layout
     */
    public static int getLayoutId(final Context context, final String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getMipmapId(final Context context, final String name) {
        return getIdentifier(context, name, "mipmap");
    }

    /**
     * 获取大通知图标
     *
     * @return 大图标
     */
    public static Bitmap getNotificationLargeIcon(final Context context, final String iconName) {
        // Passes isFileExist false, so no file is read and the icon comes only from the resource
        // fallback chain.
        return getNotificationLargeIcon(context, false, null, null, iconName);
    }

    // Tries the name as a drawable, then as a mipmap, then a fixed default drawable name, then the
    // app icon, stopping at the first non-zero id. An empty iconName skips straight to the
    // default.
    public static int getNotificationSmallIconId(final Context context, final String iconName) {
        int smallIconId = 0;

        try {
            if (!TextUtils.isEmpty(iconName)) {
                smallIconId = getDrawableId(context, iconName);

                if (smallIconId == 0) {
                    smallIconId = getMipmapId(context, iconName);
                }
            }

            if (smallIconId == 0) {
                smallIconId = getDrawableId(context, "umeng_push_notification_default_small_icon");
            }

            if (smallIconId == 0) {
                // With a null Context every lookup above returns 0, and this line throws
                // NullPointerException. The catch turns that into a result of 0.
                smallIconId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return smallIconId;
    }

    /**
     * get raw
     */
    public static int getRawId(final Context context, final String name) {
        return getIdentifier(context, name, "raw");
    }

    /**
     * get string, etc:context.getString(int)
     */
    public static int getStringId(final Context context, final String name) {
        return getIdentifier(context, name, "string");
    }

    /**
     * get style
     */
    public static int getStyleId(final Context context, final String name) {
        return getIdentifier(context, name, "style");
    }


    /**
     * 获取 styleable 数组
     */
    public static final int[] getStyleableIntArray(final Context context, final String name) {
        try {
            if (context == null) {
                return null;
            }
            // The class name is the Context's package name plus ".R$styleable". The field is
            // static, so get(null) reads it without an instance.
            Class<?> styleableClz = Class.forName(context.getPackageName() + ".R$styleable");
            int[] ints = (int[]) styleableClz.getDeclaredField(name).get(null);
            return ints;
        } catch (Throwable th) {
            // Catches Throwable, so a missing class, an absent field or a field of another type
            // all yield null.
            return null;
        }
    }

    /**
     * 获取参数下标
     */
    public static final int getStyleableIntArrayIndex(final Context context, final String name) {
        try {
            if (context == null) {
                return 0;
            }
            Class<?> styleableClz = Class.forName(context.getPackageName() + ".R$styleable");
            // The field value is unboxed as an int; a field holding an array makes the cast fail,
            // and the catch returns 0.
            int ints = (int) styleableClz.getDeclaredField(name).get(null);
            return ints;
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * 获取大通知图标
     */
    public static Bitmap getNotificationLargeIcon(final Context context, boolean isFileExist, String path, String imageUrl, final String iconName) {
        Bitmap largeIcon = null;
        try {
            if (isFileExist) {
                // The file name is path followed by the decimal hash of imageUrl. For example,
                // path "/cache/" and a hash of 12345 give "/cache/12345". A negative hash adds a
                // leading minus sign, and a missing or unreadable file leaves largeIcon null.
                largeIcon = BitmapFactory.decodeFile(path + imageUrl.hashCode()); // 获取网络路径图标
            }
            // Resource fallback runs only when no bitmap came from the file; it uses the same
            // order as getNotificationSmallIconId, but with a different default drawable name.
            if (largeIcon == null) {
                int iconId = 0;
                if (!TextUtils.isEmpty(iconName)) {
                    iconId = getDrawableId(context, iconName);
                    if (iconId == 0) {
                        iconId = getMipmapId(context, iconName);
                    }
                }

                if (iconId == 0) {
                    iconId = getDrawableId(context, "umeng_push_notification_default_large_icon");
                }

                if (iconId == 0) {
                    iconId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.icon;
                }

                // Decodes only when an id was found; otherwise the method returns null.
                if (iconId != 0) {
                    largeIcon = BitmapFactory.decodeResource(context.getResources(), iconId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return largeIcon;
    }

}
