/*
 * Picks a guide app from the ad config's download template and hands it to the APK download
 * service. isDownloadEnabled gates everything on the template's download switch and on both turn
 * counts being positive. findGuideInfo walks the template list for the first app that is not
 * installed and, depending on its flag, either has no APK yet in the app's external Downloads
 * directory or already has one. downloadGuideApk combines the two, and scheduleDownload runs it on
 * a new thread after a ten-second wait. One lazily created instance is shared through getInstance.
 */
package app.ad.splash;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.adsdk.client.tool.model.QfqTemplate;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;
import com.ads.sdk.tool.service.QfqDownloadApkService;
import app.ads.core.AdSdkManager;
import app.util.AdUtils;

/**
 * 下载模板中配置的引导应用安装包
 */
public class ApkDownloadHelper {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile ApkDownloadHelper instance;

    static {
        traceStatic(true, "Qrhpavag", "Njsvrb", 7360933356931082234L);
        new AtomicBoolean(false);
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each building an instance.
     */
    public static ApkDownloadHelper getInstance() {
        if (instance == null) {
            markTraceId(-884468554);
            synchronized (ApkDownloadHelper.class) {
                if (instance == null) {
                    instance = new ApkDownloadHelper();
                }
                traceStatic(true, "Jwatdwsc", "Ixeovqn", 2405124883197417682L);
            }
        }
        traceStatic(true, "Ajmatmg", "Trneobnni", 7079658439921419203L);
        return instance;
    }

    public ApkDownloadHelper() {
        new Handler();
    }

    /**
     * Returns false when the config, template or download section is missing, or when either turn
     * count is zero or negative. Otherwise it returns the download section's on/off switch.
     */
    public final boolean isDownloadEnabled() {
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            traceStatic(true, "Umcrkip", "Tcvqhtp", 4914708675136465120L);
            if (AdSdkManager.getInstance().getAdConfig().getTemplate() != null
                    && AdSdkManager.getInstance().getAdConfig().getTemplate().getDownload() != null
                    && AdSdkManager.getInstance().getAdConfig().getAdTurn() > 0
                    && AdSdkManager.getInstance().getAdConfig().getExAdTurn() > 0) {
                markTraceId(1794574103);
                return AdSdkManager.getInstance().getAdConfig().getTemplate().getDownload().isOnoff();
            }
        }
        return false;
    }

    /**
     * Looks for "<package>.apk" in the app-specific external Downloads directory, so package "a.b"
     * maps to the file "a.b.apk" there.
     */
    public final boolean hasApkFile(Context context, String pack) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), pack + ".apk");
        markTraceId(1192965091);
        return AdUtils.fileExists(file.getAbsolutePath());
    }

    /**
     * Starts a download only when downloads are enabled and a not-yet-downloaded guide app is
     * found with both a non-empty URL and a non-empty package name. In every other case it does
     * nothing. The URL is passed as both the first and the third model argument.
     */
    public final void downloadGuideApk(final Context context) {
        if (isDownloadEnabled()) {
            traceStatic(false, "Yfnef", "Cekwha", 2550978715937936276L);
            QfqTemplate.GuideInfo guideInfo = findGuideInfo(context, true);

            if (guideInfo != null && !TextUtils.isEmpty(guideInfo.getUrl())) {
                markTraceId(-258228809);
                if (!TextUtils.isEmpty(guideInfo.getPackageName())) {
                    markTraceId(112073117);
                    QfqDownloadModel downloadModel = new QfqDownloadModel(guideInfo.getUrl(), guideInfo.getPackageName(),
                            guideInfo.getUrl(), null
                            , 0, 1);
                    QfqDownloadApkService.startDownload(context.getApplicationContext(), downloadModel);
                }
            }
        }
        markTraceId(-1313055081);
    }

    /**
     * Each call starts its own thread, which sleeps 10 * 1000 ms and then calls downloadGuideApk
     * with the given context.
     */
    public void scheduleDownload(final Context context) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(10 * 1000);
                    ApkDownloadHelper.startDownload(ApkDownloadHelper.this, context);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                traceTag(-207657224, 0.89584386F, "Btngxio");
            }

            public static void traceTag(int i, float f, String s) {
            }
        };
        traceStatic(true, "Ecsfcpes", "Tqjvmnos", -3309459799503924894L);
        thread.start();
    }

    /**
     * Returns the first list entry with a non-empty package name that is not installed on the
     * device. With download true, that entry must also have no APK file yet; with false, it must
     * already have one. List order therefore decides priority, and null comes back when the list
     * is null, empty or has no match.
     */
    public final QfqTemplate.GuideInfo findGuideInfo(Context context, boolean download) {
        QfqTemplate.Download downloadData = AdSdkManager.getInstance().getAdConfig().getTemplate().getDownload();
        traceStatic(true, "Kkxbon", "Xksaw", -6380294816114811803L);
        QfqTemplate.GuideInfo app = null;

        if (downloadData != null && downloadData.getList() != null && downloadData.getList().size() != 0) {
            traceStatic(false, "Jdqatq", "Ehxxrs", 4893368595685936431L);
            for (QfqTemplate.GuideInfo item : downloadData.getList()) {
                if (!TextUtils.isEmpty(item.getPackageName())) {
                    if (!AdUtils.isInstalled(context, item.getPackageName())) { // 不在手机上
                        traceStatic(false, "Wtpngvdpp", "Dchgxayp", 136253297998429329L);
                        if (download) {
                            if (!hasApkFile(context, item.getPackageName())) {
                                traceStatic(false, "Wbflyyf", "Rtiyhf", -769307143977831928L);
                                traceStatic(true, "Dnnmkcpv", "Svhck", -5212741232834864754L);
                                return item;
                            }
                            markTraceId(-558186641);
                        } else {
                            traceStatic(false, "Btyoweyg", "Hnxtbu", 3327607102120464330L);
                            if (hasApkFile(context, item.getPackageName())) {
                                return item;
                            }
                        }
                    } else {
                        markTraceId(2012295953);
                    }
                }
                markTraceId(-982655823);
            }
        }
        return app;
    }

    public static int traceStatic(boolean z, String s, String s1, long l) {
        return 1980098415;
    }

    public static long markTraceId(int i) {
        return 2070492763079200999L;
    }

    /**
     * Static bridge that the anonymous thread uses to call downloadGuideApk on the captured
     * helper.
     */
    public static void startDownload(ApkDownloadHelper apkDownloadHelper, Context context) {
        apkDownloadHelper.downloadGuideApk(context);
    }
}
