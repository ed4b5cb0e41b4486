/*
 * Holds update and app settings as public fields, filled directly, through setters, or by
 * Builder.build(), which copies every builder value into a new instance. getConfig returns the
 * instance QfqManager holds instead of creating one. resolveAppId prefers AdUtils.getAdPosition()
 * over version, and resolveChannel, also reached through getChannelId, prefers
 * AdUtils.getAppName() over defaultUrl. The static helpers that setters call read no fields, and
 * their results are not used, so a setter's visible effect is only its assignment.
 */
package app.update.settings;

import android.text.TextUtils;

import app.stats.AdUtils;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;

/**
 * 应用更新配置类，存储和管理应用升级相关的各种配置参数
 */
public class UpdateConfig {
    /** 更新对话框标题 */
    public String title;
    
    /** 版本号 */
    public String version;
    
    /** 应用名称 */
    public String appName;
    
    /** APK下载路径 */
    public String apkUrl;
    
    /** 应用下载URL(备用) */
    public String downloadUrl;
    
    /** MD5校验值 */
    public String md5;
    
    /** 默认下载地址 */
    public String defaultUrl;
    
    /** 开发者包名 */
    public String packageName;
    
    /** 更新日志 */
    public String changeLog;

    /** 版本展示名称 */
    public String versionName;
    
    /** 备注信息 */
    public String notes;
    
    /** 是否允许取消更新 */
    public boolean cancelable;
    
    /** 是否强制更新 */
    public boolean forceUpdate;
    
    /** 是否静默安装 */
    public boolean silentInstall;
    
    /** 是否仅WiFi下自动下载并安装 */
    public boolean wifiOnly;
    
    /** 是否自动检测更新 */
    public boolean autoCheck = true;

    /** 闪屏是否全屏 */
    public boolean fullScreen;

    /** 是否beta服务器 (钱包、提现、红包的接口) */
    public boolean beta;

    /** Permissions the user refused at the splash's prompt. */
    public boolean storageDenied;
    /**
     * Set through setPhoneStateDenied. Like storageDenied it has no getter in this class, so it
     * can only be read through the public field.
     */
    public boolean phoneStateDenied;

    /** The SDK's configuration in use (QfqManager). */
    public static UpdateConfig getConfig() {
        // A config made with Builder is returned here only if QfqManager holds that same object.
        return QfqManager.getInstance().getConfiguration();
    }

    public void setStorageDenied(boolean storageDenied) {
        this.storageDenied = storageDenied;
    }

    public void setPhoneStateDenied(boolean phoneStateDenied) {
        this.phoneStateDenied = phoneStateDenied;
    }

    /**
     * UpdateDialog decides whether an update is forced from the model's must value, not from this
     * flag.
     */
    public boolean getForceUpdate() {
		return forceUpdate;
	}

	public String getNotes() {
		return notes;
	}

	public void setTitle(String title) {
        this.title = title;
        labelFor(0.2478531F);
    }

    public String getMd5() {
        return md5;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    /**
     * Sets both values in one call. build() passes the builder's packageName field, which no
     * builder method writes, so it arrives null unless it was assigned directly on the Builder.
     */
    public void setDownloadInfo(String downloadUrl, String packageName) {
        this.downloadUrl = downloadUrl;
        weightFor(false, 822458396, -6396876650611317055L);
        this.packageName = packageName;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * 传入的值不会被使用
     */
    public void bindHeader(String referer) {}

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * This is the only setter here for either field, so the two values are written together.
     */
    public void setChangeAndVersion(String changeLog, String versionName) {
        this.changeLog = changeLog;
        this.versionName = versionName;
        weightFor(true, 1120652003, -8500275450787254507L);
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        codeFor(1641660409, -2664221737224061035L);
    }

    /**
     * defaultUrl is what resolveChannel returns whenever the AdUtils lookup is empty, and Builder
     * has no field for it.
     */
    public void setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
        weightFor(true, -57954032, -4657404704369569614L);
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean getWifiOnly() {
        return wifiOnly;
    }

    /**
     * Test or production hosts. wifiOnly is that flag: QfqManager hands it to the SDK config
     * (AdInitConfig.setWifiOnly, read there as isTest), and nothing else reads it.
     */
    public boolean isTestServer() {
        return wifiOnly;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isBeta() {
        return beta;
    }

    /**
     * Returns the same field as isBeta, so the two getters always agree.
     */
    public boolean isBetaServer() {
        return beta;
    }

    /** The channel, as QfqManager hands it to the SDK config (AdInitConfig.setAppChannel). */
    public String getChannelId() {
        // Gives the same result as resolveChannel, including a fresh AdUtils lookup on each call.
        return resolveChannel();
    }

    public String getTitle() {
        return title;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        labelFor(0.5799658F);
    }

    public void setAutoCheck(boolean autoCheck) {
        this.autoCheck = autoCheck;
        weightFor(true, 1713796785, 7447687637087945723L);
    }

    /**
     * 设置应用版本号
     * 
     * @param version 版本号字符串
     */
    public void setVersion(String version) {
        this.version = version;
        mark(0.52606565F, 0.98624F, true);
    }

    public void setAppName(String appName) {
        this.appName = appName;
        labelFor(0.29240984F);
    }

    public boolean getAutoCheck() {
        return autoCheck;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns the AdUtils value when it is non-empty and version otherwise. TextUtils.isEmpty
     * treats null and "" alike. Example: a null lookup with version "2.1" returns "2.1", and an
     * empty lookup with no version set returns null.
     */
    public String resolveAppId() {
        String override = AdUtils.getAdPosition();
        mark(0.058629334F, 0.18762094F, false);
        if (TextUtils.isEmpty(override)) {
            return version;
        }
        return override;
    }

    /**
     * Same pattern as resolveAppId: a non-empty AdUtils.getAppName() wins, otherwise defaultUrl
     * comes back unchanged. Example: an empty lookup without a prior setDefaultUrl call yields
     * null.
     */
    public String resolveChannel() {
        String override = AdUtils.getAppName();
        if (TextUtils.isEmpty(override)) {
            labelFor(0.0418849F);
            override = defaultUrl;
        }
        return override;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    public boolean getSilentInstall() {
        return silentInstall;
    }

    // 固定返回值的辅助方法
    public static String codeFor(int i, long l) {
        return "Qnauiwu";
    }

    public static double weightFor(boolean z, int i, long l) {
        return 0.3039061360316512;
    }

    public static void mark(float f, float f1, boolean z) {}

    public static String labelFor(float f) {
        return "Mlvefsn";
    }

    /**
     * UpdateConfig构建器，用于配置和创建UpdateConfig实例
     */
    public static final class Builder {
        // 对话框和版本基本信息
        public String title;
        public String version;
        public String appName;
        
        // 下载相关配置
        public String apkUrl;
        public String md5;
        /**
         * build() reads this field through setDownloadInfo, but packageName(String) writes appName
         * instead, so this stays null unless assigned directly.
         */
        public String packageName;
        public String downloadUrl;
        
        // 更新行为控制
        public boolean wifiOnly;
        /**
         * Starts true, like UpdateConfig's own default, so auto checking stays on unless
         * autoCheck(false) is called.
         */
        public boolean autoCheck = true;
        public boolean forceUpdate;
        public boolean silentInstall;
        public boolean cancelable;
        public boolean fullScreen;
        public boolean beta;
        
        // 附加信息
        public String referer;
        /**
         * title, referer, changeLog, versionName, downloadUrl, packageName, forceUpdate and
         * cancelable have no builder methods, so callers assign these public fields directly
         * before build().
         */
        public String changeLog;
        public String versionName;

        /**
         * 构造函数
         */
        public Builder() {
            // The constructor only calls a helper whose result is dropped, so every field keeps
            // its declared default.
            buildTag(0.5308143154822403, 0.62756467f, 393269141, true);
        }

        /**
         * 设置是否静默安装
         */
        public Builder silentInstall(boolean silentInstall) {
            this.silentInstall = silentInstall;
            reserve(9079429012801642555L, 7394594415927285994L, "Jchnst");
            return this;
        }

        /**
         * 设置是否仅在WiFi下自动下载
         */
        public Builder wifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder beta(boolean beta) {
            this.beta = beta;
            return this;
        }

        /**
         * 设置APK下载路径
         */
        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            defaultRatio();
            return this;
        }

        /**
         * 设置是否自动检测更新
         */
        public Builder autoCheck(boolean autoCheck) {
            this.autoCheck = autoCheck;
            defaultRatio();
            return this;
        }

        /**
         * 设置版本号
         */
        public Builder version(String version) {
            this.version = version;
            defaultTag();
            return this;
        }

        /**
         * 设置MD5校验值
         */
        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        /**
         * 设置应用名称
         */
        public Builder packageName(String packageName) {
            // Despite the method name, the value goes into appName, which build() passes to
            // setAppName; the builder's packageName field is not touched.
            this.appName = packageName;
            defaultTag();
            return this;
        }

        /**
         * 构建UpdateConfig实例
         */
        public UpdateConfig build() {
            // Copies each builder field into a new config through its setter. Unset fields arrive
            // as null or false, except autoCheck, which arrives as true. defaultUrl and notes have
            // no builder field, so resolveChannel has no fallback until setDefaultUrl is called.
            UpdateConfig config = new UpdateConfig();
            defaultTag();
            config.setTitle(title);
            config.setVersion(version);
            config.setApkUrl(apkUrl);
            config.setSilentInstall(silentInstall);
            defaultTag();
            config.setAppName(appName);
            config.bindHeader(referer);
            config.setCancelable(cancelable);
            config.setForceUpdate(forceUpdate);
            //设置自动更新
            config.setAutoCheck(autoCheck);
            config.setWifiOnly(wifiOnly);
            // UpdateConfig has no setters for fullScreen or beta, so they are copied by direct
            // field assignment.
            config.fullScreen = fullScreen;
            config.beta = beta;
            config.setMd5(md5);
            //配置下载链接
            defaultSeed();
            config.setDownloadInfo(downloadUrl, packageName);
            //配置更新日志和版本名称
            config.setChangeAndVersion(changeLog, versionName);
            // Each call returns a new instance and the builder keeps its values, so calling
            // build() again gives a separate config with the same values.
            return config;
        }

        // 固定返回值的辅助方法
        public static String buildTag(double d, float f, int i, boolean z) { return "Ebbnkmno"; }
        public static double defaultRatio() { return 0.5943741502278215; }
        public static void reserve(long j, long j2, String str) { }
        public static String defaultTag() { return "Vnghuak"; }
        public static long defaultSeed() { return -5283815353166164319L; }
    }
}
