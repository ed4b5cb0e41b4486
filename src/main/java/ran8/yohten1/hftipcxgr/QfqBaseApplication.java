/*
 * Serves as the abstract Application base that sets up plugin hosting, SDK login, analytics,
 * splash handling and image loading at process start. attachBaseContext runs first: it gives
 * WebView a per-process data directory on Android 9+ and attaches the RePlugin host using the
 * lazily built UpdateConfig. onCreate then finishes RePlugin setup and splits by process: the main
 * process gets the full SDK, splash, module and analytics setup plus callbacks that later attach
 * plugins and filter splash screens, while other processes run the androidx startup initializers
 * and a lighter SDK init.
 */
package ran8.yohten1.hftipcxgr;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.startup.AppInitializer;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginEventCallbacks;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.splash.QfqPrivacyActivity;
import ran8.yohten1.hftipcxgr.splash.QfqSplashConfig;
import ran8.yohten1.hftipcxgr.splash.QfqSplashManager;

import plugin.host.config.PluginConfig;
import plugin.host.config.PluginSettings;

import plugin.host.util.PluginUtils;

import app.stats.AdUtils;

import loader.core.base.callback.HostCallbacks;

import loader.core.base.manager.PluginManager;

import vip.qqf.common.utils.QfqSystemUtil;
import app.helper.ActivityLauncher;
import app.helper.AnalyticsInitializer;
import app.update.settings.UpdateConfig;

import app.ad.splash.SdkBootstrap;
import support.core.base.image.ImageLoaderImpl;

import app.module.ModuleRegistry;

import vip.qqf.common.module.IQfqModule;
import vip.qqf.common.utils.QfqImageUtil;

public abstract class QfqBaseApplication extends Application {

    private UpdateConfig qfqSdkConfig;
    /**
     * Static handle set at the start of onCreate; it is still null during attachBaseContext.
     */
    public static QfqBaseApplication instance;

    /**
     * 给SDK配置的参数
     */
    public abstract UpdateConfig createQfqSdkConfig();

    /**
     * 创建友盟push部分
     */
    public abstract void createUmengPushHandler();

    /**
     * 开屏配置信息
     */
    public QfqSplashConfig getSplashConfig() {
        return null;
    }

    /**
     * 不想自动初始化SDK，重写并返回false
     */
    public boolean autoInitSdk() {
        // Only gates requestLogin; QfqManager.init still runs in the main process when this
        // returns false.
        return true;
    }


    /**
     * 获取壁纸调起页面
     */
    public Class<? extends Activity> getSetWallpaperSuccessPage() {
        return null;
    }

    /**
     * 获取模块创建
     */
    public ModuleRegistry.ModuleFactory getQfqModuleCreator() {
        return null;
    }

    /**
     * 壁纸ID
     */
    public int getWallpaperResId() {
        return 0;
    }

    /**
     * 是否启用重量级插件系统
     */
    public boolean useRePlugin() {
        // With this default of false, initRePlugin never attaches the plugin manager, whatever the
        // login result or ad flag.
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);


        //android9webview初始化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //9.0+
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                //避免多进程访问一个webview目录
                WebView.setDataDirectorySuffix(processName);
            }
        }


        //重量级插件初始化
        PluginSettings.silentInstall = getQfqSdkConfig().getSilentInstall();

        PluginConfig pluginConfig = new PluginConfig();
        pluginConfig.setDebugEnabled(true);
        pluginConfig.setHostCallbacks(new HostCallbacks(this));
        pluginConfig.setEventCallbacks(new RePluginEventCallbacks(this));
        // RePlugin expects this attach call in attachBaseContext and the matching
        // RePlugin.App.onCreate in onCreate; both run in every process.
        RePlugin.App.attachBaseContext(this, pluginConfig);


    }

    public UpdateConfig getQfqSdkConfig() {
        // Lazy and unsynchronized; if createQfqSdkConfig returns null, it is called again on every
        // access.
        if (qfqSdkConfig == null) {
            qfqSdkConfig = createQfqSdkConfig();
        }
        return qfqSdkConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        //重量级插件初始化
        RePlugin.App.onCreate();

        UpdateConfig qfqSdkConfig = getQfqSdkConfig();

        createUmengPushHandler();

        if (QfqSystemUtil.isMainProcess(this)) {
            //初始化SDK
            QfqManager.getInstance().init(this, qfqSdkConfig);
            if (autoInitSdk()) {
                //自动初始化SDK
                QfqManager.getInstance().requestLogin(this);
            }

            //私有化数数据部分
            // 判断是否展示过隐私协议
            if (QfqPrivacyActivity.hasShow(this)) {
                //隐私协议已经签署,在app级调用
                AnalyticsInitializer.setupSensorsAnalytics(this);
                AnalyticsInitializer.initOnStartup();
                //初始化SDK
                AnalyticsInitializer.initApp(this);
            }


            //开屏实例注入
            QfqSplashManager.getInstance().init(this, getSplashConfig());
            //图片加载器配置
            QfqImageUtil.init(new ImageLoaderImpl());

            //模块构建工厂配置
            ModuleRegistry.ModuleFactory qfqModuleCreator = getQfqModuleCreator();
            if (qfqModuleCreator != null) {
                ModuleRegistry.getInstance().setModuleFactory(qfqModuleCreator);
            } else {
                // A factory returning null for every class name keeps the registry from holding a
                // null factory.
                ModuleRegistry.getInstance().setModuleFactory(moduleClsName -> null);
            }

            //壁纸成功页配置
            if (qfqSdkConfig.getAutoCheck()) {
                AnalyticsInitializer.showSplashBitmap(this, getSetWallpaperSuccessPage(), getWallpaperResId());
            }

            //回调成功且开启插件功能时挂载插件
            QfqManager.getInstance().addCallback(success -> initRePlugin(success));

            //过滤设置
            QfqSplashManager.getInstance().setSplashFilter(activityName -> shouldInterceptSplash(activityName));

            SdkBootstrap.initTbs(this);
        } else {
            //初始化androidx别的sdk,注释掉会导致那些sdk未初始化
            AppInitializer appInitializer = AppInitializer.getInstance(this);
            try {
                Class<?> aClass1 = appInitializer.getClass();
                // Calls AppInitializer's non-public discoverAndInitialize by reflection so
                // manifest-declared androidx initializers still run in this process; if the method
                // is missing or its signature differs, the exception is printed and startup
                // continues without them.
                Method discoverAndInitialize = aClass1.getDeclaredMethod("discoverAndInitialize");
                discoverAndInitialize.setAccessible(true);
                discoverAndInitialize.invoke(appInitializer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            QfqManager.getInstance().initApp(this, qfqSdkConfig);
        }



        closeAndroidPDialog();
    }

    /**
     * 回调成功且开启插件功能时挂载插件
     *
     * @param success 回调结果
     */
    private void initRePlugin(boolean success) {
        // All three must hold: a successful result, useRePlugin overridden to true, and
        // AdUtils.getExAdTurn2() equal to 1.
        if (success && useRePlugin() && AdUtils.getExAdTurn2() == 1) {
            PluginManager.getInstance().attach(this);
        }
    }

    private boolean shouldInterceptSplash(String activityName) {
        //判断是不是插件页面内的特殊白名单
        ComponentName componentName = ActivityLauncher.getTopTaskComponent(this);
        if (componentName != null) {
            String pluginActivityName = PluginUtils.resolveActivityName(componentName.getClassName());
            if (TextUtils.isEmpty(pluginActivityName)) {
                return true;
            }
            return !IQfqModule.splashWhiteList.contains(pluginActivityName);
        } else {
            return true;
        }
    }


    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Sets ActivityThread's private mHiddenApiWarningShown flag on the current thread
            // object so the platform treats its hidden-API warning dialog as already shown; any
            // reflection failure is printed and ignored.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
