/*
 * Shows splash ads both on demand and when the app comes back from the background after a
 * configured gap. A process-wide observer records when the app goes to the background and, on
 * return, calls startSplash, which opens the configured splash screen or the launcher intent.
 * loadSplash runs the ad load through the SDK adapter, arms a load timeout on a main-looper
 * handler and retries once on a backup channel. Each outcome ends in notifyFinished, which tells
 * every registered listener the result once and then drops it. The singleton also keeps the
 * loading flag, the time the app went to the background and the last background code shown.
 */
package ran8.yohten1.hftipcxgr.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.adsdk.client.tool.model.QfqAdSlot;

import ran8.yohten1.hftipcxgr.sdk.QfqManager;

import app.ad.splash.SdkHolder;
import app.ad.sdk.core.SplashAd;

import vip.qqf.common.utils.QfqSystemUtil;
import app.helper.ActivityLauncher;
import lib.core.base.intercept.StringCheck;
import core.base.base.ad.AdListener;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * 开屏广告管家。
 */
public class QfqSplashManager
{
    private static final String TAG = "QfqSplashManager";
    private static final QfqSplashManager INSTANCE = new QfqSplashManager();

    private StringCheck splashFilter;
    private QfqSplashConfig splashConfig;
    private final List<AdListener> listeners = new ArrayList<>();
    private long backgroundTime;
    private boolean loading = false;
    /**
     * Message 46 marks a pending load timeout; when it fires, listeners get finish action 4.
     * cancelTimeout and the hasMessages guard in loadSplashAd rely on this same message code.
     */
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what) {
                case 46:
                    notifyFinished(4);
                    break;
            }
        }
    };
    /**
     * Set only when a background code's ad is shown, so a load that fails leaves the previous code
     * in place.
     */
    private String lastBackgroundCode;

    public static QfqSplashManager getInstance()
    {
        return INSTANCE;
    }

    private QfqSplashManager()
    {
    }

    /**
     * 初始化QfqSplashManager，并且加载启动配置
     *
     * @param application    application
     * @param splashConfig   开屏配置
     */
    public void init(Application application, QfqSplashConfig splashConfig)
    {
        // Skips every other process, so the config is loaded and the lifecycle observer registered
        // once, in the main process only.
        if (!QfqSystemUtil.isMainProcess(application)) {
            return;
        }
        loadConfig(application, splashConfig);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver()
        {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground()
            {
                // 记录切换到后台的时间点
                backgroundTime = System.nanoTime();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground()
            {
                //  如果能初始化，并且超过设置时间时弹出广告
                if (QfqManager.getInstance().isSdkInitialized()
                    && isTimeout()
                    && !loading)
                {
                    // On the first start after launch backgroundTime is still 0, so isTimeout is
                    // false and this path only runs after a real return from the background.
                    startSplash(application, getBackgroundSplashCode());
                }
                // Cleared on every foreground, so isTimeout stays false until the next ON_STOP
                // records a new time.
                backgroundTime = 0;
            }

        });
    }

    private void loadConfig(Context context, QfqSplashConfig splashConfig)
    {
        // A config cached in preferences as JSON takes priority over the one passed in; if neither
        // exists a default config is built, so splashConfig is non-null after init.
        String json = QfqPreferencesUtil.getString(context, "qfq_splash_config");
        QfqSplashConfig configCache = QfqStringUtil.fromJson(json, QfqSplashConfig.class);
        this.splashConfig = configCache != null ? configCache : splashConfig;
        if (this.splashConfig == null) {
            this.splashConfig = new QfqSplashConfig();
        }
    }


    public void setSplashFilter(StringCheck splashFilter)
    {
        this.splashFilter = splashFilter;
    }


    public QfqSplashConfig getSplashConfig()
    {
        return splashConfig;
    }

    public StringCheck getSplashFilter()
    {
        return splashFilter;
    }

    /**
     * 判断是否已经过了设置的时间
     *
     * @return true表示已超过设置的时间
     */
    public boolean isTimeout()
    {
        // The elapsed nanoseconds are turned into milliseconds before comparing. For example, with
        // a max timeout of 30000 and 45 s in the background, 45000 > 30000 gives true; after 20 s
        // it gives false.
        return splashConfig != null
            && splashConfig.isSupportTimeoutStarted()
            && backgroundTime != 0
            && (System.nanoTime() - backgroundTime) / 1000000L > splashConfig.getMaxTimeout();
    }


    @SuppressLint("AllowAllHostnameVerifier")
    private void loadSplashAd(final AppCompatActivity activity, final ViewGroup container,
        final String code, final String backupChannel, final boolean showVideo)
    {
        final QfqAdSlot qfqAdSlot = new QfqAdSlot.Builder()
            .adCode(code)
            .adViewAcceptedSize(1080, 1920)
            .isOtherSplash(showVideo)
            .build();

        SplashAd splashAd;
        // Only the first attempt arms the timeout and checks for a load in progress. A retry on a
        // backup channel skips both, so the first attempt's timer keeps running through the retry.
        if (TextUtils.isEmpty(backupChannel)) { //无备用渠道
            if (timeoutHandler.hasMessages(46)) {
                Log.w(TAG, "u can't load splash, because the splash is loading");
                return;
            }

            // The timeout falls back to 15000 ms unless the config gives a positive value.
            long defaultTimeOut = 15000;
            if (splashConfig != null && splashConfig.getLoadSplashTimeout() > 0) {
                defaultTimeOut = splashConfig.getLoadSplashTimeout();
            }
            timeoutHandler.sendEmptyMessageDelayed(46, defaultTimeOut);
            splashAd = SdkHolder.getAdapter().load(qfqAdSlot, activity);
        } else {        //有备用渠道
            splashAd = SdkHolder.getAdapter().load(qfqAdSlot, backupChannel, activity);
        }
        if (splashAd == null)
        {
            Log.w(TAG, "loadSplash:无法获取QfqSplashAdLoader");
            notifyFinished(2);
        } else {
            QfqStatistics.create("appSenseVisitor").send();

            //开始准备广告数据
            boolean isCache = splashConfig == null || splashConfig.isShouldCache();
            // Set before show so that a foreground event during the ad does not start a second
            // splash; notifyFinished clears it.
            loading = true;
            splashAd.show(container, new SplashAd.SplashAdCallback()
            {
                @Override
                public void onAdShow()
                {
                    // Only the two background codes are remembered, so getBackgroundSplashCode
                    // alternates between them and ignores other codes.
                    if (code.equals("splash2")
                        || code.equals("splash2_backup"))
                    {
                        lastBackgroundCode = code;
                    }
                    notifyAdShow(code);
                }

                @Override
                public void onAdDismissed()
                {
                    notifyFinished(0);
                }

                @Override
                public void onAdClicked()
                {
                }

                /**
                 * 无备用渠道时，若返回了备用渠道则用其重新加载
                 *
                 * @param errorCode 状态码
                 * @param message 状态码含义
                 * @param nextBackupChannel 备用渠道
                 */
                @Override
                public void onError(int errorCode, String message, String nextBackupChannel)
                {
                    Log.e(TAG, "onError:[code=" + errorCode + ", message=" + message +
                        ", message2=" + nextBackupChannel + "]");
                    // Retries only from a first attempt (no backup channel yet) that got a backup
                    // channel back. A failure on the backup channel itself finishes with action 2,
                    // so there is at most one retry.
                    if (TextUtils.isEmpty(backupChannel) && !TextUtils.isEmpty(nextBackupChannel)) {
                        loadSplashAd(activity, container, code, nextBackupChannel, showVideo);
                    } else {
                        notifyFinished(2);
                    }
                }

                @Override
                public void onTimeout()
                {
                    notifyFinished(1);
                }
            }, isCache);
        }
    }

    /**
     * 取消超时
     */
    private void cancelTimeout()
    {
        if (!timeoutHandler.hasMessages(46)) {
            return;
        }

        // Passing null clears every message and callback on this handler, not only message 46.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    private void notifyFinished(int action)
    {
        loading = false;
        // 超时的消息已经处理，无需再取消
        if (action != 4) {
            cancelTimeout();
        }
        // Each listener is called once and then removed, so a caller must call addListener again
        // for every splash it wants to hear about.
        for (final Iterator<AdListener> iterator = listeners.iterator(); iterator.hasNext(); )
        {
            final AdListener listener = iterator.next();
            listener.onAdFinished(action);
            iterator.remove();
        }
    }


    /**
     * Alternates between the two codes: null gives "splash2", after "splash2" is shown it gives
     * "splash2_backup", and after the backup is shown it gives "splash2" again.
     */
    private String getBackgroundSplashCode() {

        if (this.lastBackgroundCode == null) {
            return "splash2";
        } else if (lastBackgroundCode.equals("splash2")) {
            return "splash2_backup";
        } else {
            return "splash2";
        }
    }

    private void notifyAdShow(String code)
    {
        // Showing the ad stops the load timeout. Listeners are kept here because only
        // notifyFinished removes them.
        cancelTimeout();
        for (final AdListener listener : listeners)
        {
            listener.onAdShow(code);
        }
    }


    public void addListener(AdListener adListener) {
        if (adListener == null)
        {
            return;
        }
        // Duplicates are found with equals, so the same listener added twice is notified once.
        if (listeners.contains(adListener))
        {
            return;
        }
        listeners.add(adListener);
    }

    /**
     * 加载开屏广告
     *
     * @param appCompatActivity 依赖View
     * @param container         广告显示容器
     * @param code              广告code
     * @param showVideo         true视频，
     */
    public void loadSplash(AppCompatActivity appCompatActivity,
        ViewGroup container, String code, boolean showVideo)
    {
        loadSplashAd(appCompatActivity, container, code, null, showVideo);
    }



    /**
     * start 开屏页面
     */
    public static void startSplash(Context context) {
        startSplash(context, null);
    }

    /**
     * 启动开屏页面
     */
    public static void startSplash(Context context, String code) {

        // The whitelist check applies to background codes only. If the top task's activity is
        // whitelisted the method returns without notifying listeners, so they wait for a later
        // finish.
        if ("splash2".equals(code) || "splash2_backup".equals(code)) {
            ComponentName baseComponentName = ActivityLauncher.getTopTaskComponent(context);
            if (baseComponentName != null) {
                String baseClassName = baseComponentName.getClassName();
                for (String name : getSplashWhiteList()) {
                    if (name.equals(baseClassName)) {
                        return;
                    }
                }
            }
        }

        StringCheck splashFilter = getInstance().getSplashFilter();
        // A rejected code finishes with action 3, which drops all listeners. The null code from
        // the one-argument overload is also passed to the filter.
        if (splashFilter != null && !splashFilter.test(code)) {
            getInstance().notifyFinished(3);
            return;
        }

        // If the app has tasks, the configured splash activity is opened directly with the code as
        // an extra. Otherwise the launcher intent is sent through a PendingIntent.
        if (QfqSystemUtil.checkAppTasks(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            Intent intent = new Intent(context, getInstance().getSplashConfig().getSplashActivity());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtras(bundle);
            ActivityLauncher.startActivity(context, intent);
        }  else { // 如果没有打开activity
            sendSplashIntent(context, code);
        }

        // Turns off the transition animation, in addition to the NO_ANIMATION flag, when the
        // caller is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    private static void sendSplashIntent(Context context,  String code) {
        // The splash is reached through the launcher entry of this package, so the launcher
        // activity must read the "code" extra to show the right ad.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            Log.w(TAG, "获取launchIntent失败");
            return;
        }
        launchIntent.putExtra("code", code);
        // A random request code makes this PendingIntent unlikely to match an earlier one, so its
        // own "code" extra is the one delivered.
        PendingIntent pendingIntent =  PendingIntent.getActivity(context, new Random(System.nanoTime()).nextInt(), launchIntent, PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            Log.w(TAG, "PendingIntent发送失败:" + e.getMessage());
        }
    }


    /**
     * Names of activities that block background splashes when they are on top of the task.
     */
    public static Set<String> getSplashWhiteList() {
        return IQfqModule.splashWhiteList;
    }

}
