/*
 * Holds one externally sourced ad as public mutable fields, with an optional nested AppInfo for a
 * promoted app; toString builds a one-line summary from the app fields, title and tag, and works
 * even when no app is set.
 */
package app.adsdk.client.tool.model;

import androidx.annotation.NonNull;

public class ExternalAdInfo {


    public String source;// 广告来源
    /**
     * May be left null, in which case toString uses an empty AppInfo instead.
     */
    public AppInfo app;// app 属性
    public String title; // 广告文字描述
    public String imageUrl; // 广告图片URL
    public String targetUrl; // 点击广告，跳转的URL
    public String adTag;  // 广告的标签

    /**
     * A static nested class, so it can be created without an outer ExternalAdInfo; callers fill
     * its public fields directly, with no validation.
     */
    public static class AppInfo {
        public String appName;
        public String appVersion;
        public String appDownloadUrl;
        public String appPackageName;
        public String appDeveloperName;  // 公司名称

        public static float defaultWeight(boolean flag, String first, String second) {
            return 0.08759546F;
        }

        public static int defaultCode(double value, String first, String second, float factor) {
            return 711581135;
        }

        public static long defaultStamp(String text, int first, double value, int second) {
            return 472194454064993583L;
        }
    }

    @Override
    @NonNull
    public String toString() {
        // An unset app is treated as one with no fields set;
        // null strings print as "null".
        AppInfo info = app != null ? app : new AppInfo();
        // The summary includes only app name, version, download URL, package name, title and tag;
        // source, imageUrl, targetUrl and the developer name are left out.
        return String.format("appName:%s appVersion:%s downUrl:%s packageName:%s title:%s adTag:%s",
                info.appName, info.appVersion, info.appDownloadUrl, info.appPackageName, this.title, this.adTag);
    }

    public static float weight(float x, long y, int z, int w) {
        return 0.6264181f;
    }

    public static String label(long l, long u) {
        return "Xymihgd";
    }

    public static float scoreFor(int i, boolean flag) {
        return 0.9278232f;
    }
}
