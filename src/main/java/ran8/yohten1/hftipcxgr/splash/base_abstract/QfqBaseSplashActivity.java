/*
 * Abstract splash screen that asks once for storage and phone-state permissions, then waits for
 * the SDK's init result while a timed progress bar runs, and on success hands the ad container to
 * the splash manager to show an ad. onCreate calls initSplash(true) only after the privacy screen
 * has been shown. The permission prompt or its refusal re-enters initSplash(false), which
 * registers the init callback and calls the subclass hook. If the progress animator runs out
 * before init succeeds, it re-runs initSplash up to twice, then shows a tap-to-retry error. The ad
 * listener closes the activity when the ad finishes.
 */
package ran8.yohten1.hftipcxgr.splash.base_abstract;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ran8.yohten1.hftipcxgr.R;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.splash.QfqPrivacyActivity;
import ran8.yohten1.hftipcxgr.splash.QfqSplashConfig;
import ran8.yohten1.hftipcxgr.splash.QfqSplashManager;

import support.base.base.base.ConsentHelper;
import app.update.settings.UpdateConfig;

import vip.qqf.common.utils.QfqSystemUtil;
import app.helper.StatusBarUtil;
import app.helper.ToastUtils;
import app.helper.AnalyticsInitializer;
import app.helper.LimitWindowTracker;
import core.base.base.ad.AdListener;
import app.update.settings.BooleanCallback;
import core.base.base.wechat.WxLoginHelper;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.AnimationUtil;
import vip.qqf.common.utils.QfqPreferencesUtil;

public abstract class QfqBaseSplashActivity extends AppCompatActivity {

    /**
     * MMKV flag set after the user refuses consent or a permission result arrives; once true,
     * checkPermission returns null and the prompt is never shown again.
     */
    private static final String REQUESTED_PERMISSION_KEY = "REQUESTED_PERMISSION";
    public final String TAG = "QfqSplashActivity";
    /**
     * Static flag, true from onCreate until onDestroy, so other classes can read it.
     */
    public static boolean isOnCreate = false;
    // 请求读写手机权限
    private static final int PERMISSION_REQ_CODE = 70;
    /**
     * Set by the animator's cancel callback and reset right after each start; onAnimationEnd also
     * fires on cancel, and this flag keeps a cancelled run from counting as a timeout.
     */
    private boolean isCancel;
    /**
     * Set once the SDK reports success, so a later animator end does not start a retry.
     */
    private boolean isSdkInitSuccess;
    /**
     * Set by the retry tap so the next initSplash calls requestLogin instead of requestPermission.
     */
    private boolean retryInit;
    private View llProgressContainer;

    public ValueAnimator progressAnim;
    private ProgressBar pbSplash;   // 进度条
    private TextView tvStatus;
    private BooleanCallback mCallback;
    /**
     * Count of timeout-driven retries, from 0 up to 2; the animator end at 2 shows the error
     * instead of retrying again.
     */
    private int reloadSplashTimes;
    private ImageView btnWxLogin;   // 微信登录

    // 开屏代码位
    public String mSplashCode;
    public ViewGroup mAdContainer;

    @Override
    public void onBackPressed() {
        // 不响应
    }

    /**
     * 获取布局id
     */
    public int getContentLayoutId() {
        return R.layout.activity_qfq_splash;
    }

    /**
     * Called at the end of every initSplash pass that is not cut short by the permission prompt.
     */
    public abstract void onInitSplash();

    /**
     * Called only after onActivityResult gets RESULT_OK for request code 70, once the analytics
     * setup has run.
     */
    public abstract void onConsentToPrivacyAgreement();

    /**
     * Called after every init result, after the base class has started the ad or updated the login
     * button.
     */
    public abstract void onSdkInitResult(boolean isSuccess);

    /**
     * 初始化界面控件
     */
    public void initLayoutView() {
        // findViewById needs the layout that onCreate sets before calling this.
        mAdContainer = findViewById(R.id.splash_container);

        llProgressContainer = findViewById(R.id.ll_progress_container);
        pbSplash = findViewById(R.id.pb_splash);
        tvStatus = findViewById(R.id.tv_status);

        // 登录相关
        initWechatLoginView();
    }

    /**
     * 微信登录按钮
     */
    private void initWechatLoginView() {
        btnWxLogin = findViewById(R.id.btn_wx_login);
        if (btnWxLogin != null) {
            btnWxLogin.setOnClickListener(view -> onWechatLoginClick(view));
        }
        // 全面屏适配
        if (QfqManager.getInstance().getConfiguration().isFullScreen()) {
            findViewById(R.id.iv_splash_top).setPadding(0, 0, 0, 0);
            findViewById(R.id.splash_container).setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The permission check runs only when isFirstInit is true; if a prompt is needed this returns
     * early, and the consent or permission result calls back with false so the prompt is not
     * repeated.
     */
    public void initSplash(boolean isFirstInit) {
        if (isFirstInit) {
            String[] permissions = checkPermission();
            if (permissions != null) {
                ConsentHelper.requestConsent(
                        isConsent -> handlePermissionCheck(permissions, isConsent));
                return;
            }
        }

        if ("splash".equals(mSplashCode)) {
            // 只有正规开屏才显示进度条
            startProgressAnimation();
        }

        // The callback is kept in a field so that repeated initSplash calls on retries register it
        // with the manager only once.
        if (mCallback == null) {
            mCallback = isSuccess -> onSdkInitDone(isSuccess);
            QfqManager.getInstance().addCallback(mCallback);
        }

        // Any retry, whether tapped or caused by a timeout, goes through requestLogin; the first
        // pass calls requestPermission only when the login state is not valid.
        if (retryInit || reloadSplashTimes > 0) {
            retryInit = false;
            QfqManager.getInstance().requestLogin(getApplication());
        } else if (!QfqManager.getInstance().isLoginStateValid()) {
            QfqManager.getInstance().requestPermission(this);
        }

        onInitSplash();
    }

    /**
     * 权限检查
     */
    private void handlePermissionCheck(String[] permissions, boolean isConsent) {
        if (isConsent) {
            boolean isTrackStorage = false;
            // Storage is tracked once, even though both storage permissions are always requested
            // together.
            for (String permission : permissions) {
                // 统计权限弹窗展示
                if (!isTrackStorage && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                        || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
                    isTrackStorage = true;
                    LimitWindowTracker.trackWindowShown("存储权限");
                }
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    LimitWindowTracker.trackWindowShown("读手机信息权限");
                }
            }
            // 申请权限
            ActivityCompat.requestPermissions(QfqBaseSplashActivity.this, permissions, PERMISSION_REQ_CODE);
        } else {
            MMKV.defaultMMKV().encode(REQUESTED_PERMISSION_KEY, true);
            initSplash(false);
        }
    }

    /**
     * 检查是否需要获取权限,
     * 仅支持存储权限和获取手机信息权限
     *
     * @return 无，返回null, 有的话，返回需要获取的权限列表
     */
    private String[] checkPermission() {
        // 已经询问过权限申请
        if (MMKV.defaultMMKV().decodeBool(REQUESTED_PERMISSION_KEY)) {
            return null;
        }

        List<String> permissions = new ArrayList<>();
        // 是否需要请求存储权限
        if (shouldRequestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || shouldRequestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // 预览SDK不申请手机信息权限
        if (!QfqSystemUtil.isAtLeastQ()) {
            // 是否需要请求获取手机信息权限
            if (shouldRequestPermission(Manifest.permission.READ_PHONE_STATE)) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
        }
        return !permissions.isEmpty() ? permissions.toArray(new String[0]) : null;
    }

    /**
     * 判断是否需要申请权限
     */
    private boolean shouldRequestPermission(String permission) {
        // Each kind has a preference key that is set once a result for that kind comes back. It
        // returns true only for an ungranted permission that was never recorded, or one the system
        // would still explain with a rationale; a recorded permission with no rationale gives
        // false, even if it was denied.
        String key = Manifest.permission.READ_PHONE_STATE.equals(permission) ?
                "request_phone_permission" : "request_storage_permission";
        // 系统再次询问, 返回true，否则返回false
        if (!QfqPreferencesUtil.getBoolean(this, key, false) ||
                shouldShowRequestPermissionRationale(permission)) {
            return checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * 请求读存储/机信息权限结果
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQ_CODE) {
            // 已经询问过权限申请
            MMKV.defaultMMKV().encode(REQUESTED_PERMISSION_KEY, true);
            // 请求权限被取消
            if (permissions.length == 0) {
                return;
            }
            // 保存权限
            boolean isTrackStorage = false;
            // Index i pairs each permission with its grant result; the storage event uses the
            // result of whichever storage permission comes first.
            for (int i = 0; i < permissions.length; i++) {
                boolean isGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                String permission = permissions[i];
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    QfqPreferencesUtil.putBoolean(QfqBaseSplashActivity.this, "request_phone_permission", true);
                    LimitWindowTracker.trackWindowEvent("读手机信息权限", isGranted);
                }
                if (!isTrackStorage && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                        || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
                    isTrackStorage = true;
                    QfqPreferencesUtil.putBoolean(QfqBaseSplashActivity.this, "request_storage_permission", true);
                    LimitWindowTracker.trackWindowEvent("存储权限", isGranted);
                }
            }
            // 记录被拒绝的权限
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    boolean isGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    if (!isGranted) {
                        UpdateConfig.getConfig().setStorageDenied(true);
                    }
                }
                if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    boolean isGranted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    if (!isGranted) {
                        UpdateConfig.getConfig().setPhoneStateDenied(true);
                    }
                }
            }
            // 继续初始化
            initSplash(false);
        }
    }

    /**
     * SDK初始化结果
     */
    private void onSdkInitDone(boolean isSuccess) {
        // On success the ad load starts. On failure the UI changes only when the layout has the
        // login button, and onSdkInitResult is called in both cases.
        if (isSuccess) {
            isSdkInitSuccess = true;
            startSplash();
            QfqManager.getInstance().bindShareCode(getApplicationContext());
        } else if (btnWxLogin != null) {
            // 初始化失败
            if (QfqManager.getInstance().isLoginStateValid()) {
                stopProgressAnimation();
                // 微信登录出错
                if (3 == QfqManager.getInstance().getLoginState()) {
                    wechatLoginError();
                }
                btnWxLogin.setVisibility(View.VISIBLE);
            } else {
                btnWxLogin.setVisibility(View.GONE);
            }
        }
        onSdkInitResult(isSuccess);
    }

    /**
     * 开始微信登录
     */
    private void onWechatLoginClick(View view) {
        // 已经登陆中
        if (2 == QfqManager.getInstance().getLoginState()) {
            return;
        }
        // 统计-点击微信登陆按钮
        QfqStatistics.create("wechatLogin")
                .params("login_state", "登陆点击")
                .send();
        // 更新登录状态为微信登录中
        QfqManager.getInstance().updateLoginState((byte) 2);
        // 检查登陆条件
        if (TextUtils.isEmpty(QfqManager.getInstance().getWeChatAppId(getApplicationContext()))) {
            QfqManager.getInstance().onLoginFailed();
            ToastUtils.showShort(getApplicationContext(), "请联系客服绑定微信APPId");
            // 统计-点击微信登陆按钮
            QfqStatistics.create("wechatLogin")
                    .params("login_state", "登陆取消,缺少APPID")
                    .send();
            return;
        }
        // 没有微信
        if (WxLoginHelper.loadLoginCache(getApplicationContext(),
                QfqManager.getInstance().getWeChatAppId(getApplicationContext())) == null) {
            QfqManager.getInstance().onLoginFailed();
            // 统计-点击微信登陆按钮
            QfqStatistics.create("wechatLogin")
                    .params("login_state", "登陆取消,没有微信")
                    .send();
            return;
        }
        // 是否已经注销
        if (QfqPreferencesUtil.getBoolean(getApplicationContext(), "logout_close_account", false)) {
            QfqManager.getInstance().onLoginFailed();
            ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.qfq_logout));
            // 统计-点击微信登陆按钮
            QfqStatistics.create("wechatLogin")
                    .params("login_state", "登陆取消,账户已注销")
                    .send();
            return;
        }
        // 开始登陆
        btnWxLogin.setVisibility(View.GONE);
        WxLoginHelper.startWxLogin(getApplicationContext(),
                QfqManager.getInstance().getWeChatAppId(getApplicationContext()));
        if (progressAnim == null || !progressAnim.isRunning()) {
            startProgressAnimation();
        }
    }

    /**
     * 启动进度条动画
     */
    private void startProgressAnimation() {
        // Cancelling the old animator fires its cancel and end callbacks with isCancel true, so it
        // does not trigger a retry.
        if (progressAnim != null) {
            progressAnim.cancel();
            progressAnim = null;
        }
        // The range stops at 99; only wechatLoginError sets the bar to 100.
        progressAnim = ValueAnimator.ofInt(1, 99);
        final QfqSplashConfig config = QfqSplashManager.getInstance().getSplashConfig();
        llProgressContainer.setVisibility(View.VISIBLE);
        progressAnim.addUpdateListener(animation -> updateProgressText(config, animation));
        progressAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (QfqManager.getInstance().isLoginStateValid()) {
                    wechatLoginError();
                } else if (!isCancel && !isSdkInitSuccess) {
                    // 加载时间消耗完毕
                    if (reloadSplashTimes == 2) {
                        sdkInitError();
                    } else {
                        reloadSplashTimes++;
                        initSplash(true);
                    }
                }
            }
        });
        progressAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // The default is 15000 ms unless the config gives a positive timeout.
        long duration = 15000L;
        if (config != null && config.getLoadSplashTimeout() > 0) {
            duration = config.getLoadSplashTimeout();
        }
        progressAnim.setDuration(duration);
        AnimationUtil.fixDurationScale();
        progressAnim.start();
        // Reset after start, because cancelling the previous animator set it to true.
        isCancel = false;
    }

    /**
     * Hides the progress area even when no animator is running; it is called when the ad shows and
     * in onDestroy.
     */
    private void stopProgressAnimation() {
        if (progressAnim != null && progressAnim.isRunning()) {
            progressAnim.cancel();
        }
        llProgressContainer.setVisibility(View.GONE);
    }

    /**
     * 更新进度条文字
     */
    private void updateProgressText(QfqSplashConfig config, ValueAnimator animation) {
        // The animator was built with ofInt, so the value is an Integer.
        int progress = (int) animation.getAnimatedValue();
        pbSplash.setProgress(progress);
        String message;
        if (QfqManager.getInstance().isLoginStateValid()) {
            // 微信登录中
            message = String.format("微信登录中…%d%%", progress);
        } else if (reloadSplashTimes > 0) {
            try {
                // 重新加载
                String reloadTips = "正在重试加载第%d次…%d%%";
                if (!TextUtils.isEmpty(config.getReloadSplashTips())) {
                    reloadTips = config.getReloadSplashTips();
                }
                message = String.format(Locale.getDefault(), reloadTips, reloadSplashTimes, progress);

            } catch (Exception e) {
                message = String.format(Locale.getDefault(), "正在重试加载第%d次…%d%%", reloadSplashTimes, progress);
            }
        } else {
            try {
                // 正在加载资源
                String loadTips = "正在加载资源…%d%%";
                if (!TextUtils.isEmpty(config.getLoadSplashTips())) {
                    loadTips = config.getLoadSplashTips();
                }
                message = String.format(Locale.getDefault(), loadTips, progress);
            } catch (Exception e) {
                message = String.format(Locale.getDefault(), "正在加载资源…%d%%", progress);
            }
        }
        tvStatus.setText(message);
    }

    /**
     * 微信登陆错误
     */
    private void wechatLoginError() {
        if (3 != QfqManager.getInstance().getLoginState()) {
            return;
        }
        if (progressAnim != null && progressAnim.isRunning()) {
            progressAnim.cancel();
        }
        // Set by hand because the animator never goes past 99.
        pbSplash.setProgress(100);
        tvStatus.setText("微信登录失败, 点击重试");
    }

    /**
     * Cancels the countdown, shows the configured error text or a default one, and makes the whole
     * progress area the retry button.
     */
    private void sdkInitError() {
        if (progressAnim != null && progressAnim.isRunning()) {
            progressAnim.cancel();
        }
        QfqSplashConfig config = QfqSplashManager.getInstance().getSplashConfig();
        String errorMsg = config != null ? config.getLoadSplashErrorTips() : null;
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "加载失败，点击重试";
        }
        tvStatus.setText(errorMsg);
        llProgressContainer.setOnClickListener(view -> onRetryClick(view));
    }

    /**
     * 重新开始加载
     */
    private void onRetryClick(View view) {
        // The listener is removed so one error allows only one retry. reloadSplashTimes stays at
        // 2, so if that retry also times out, the error comes back at once.
        llProgressContainer.setOnClickListener(null);
        retryInit = true;
        initSplash(true);
    }

    /**
     * Codes other than "splash" clear the container padding and pass true as the last loadSplash
     * argument.
     */
    private void startSplash() {
        if (!"splash".equals(mSplashCode)) {
            mAdContainer.setPadding(0, 0, 0, 0);
        }

        QfqSplashManager.getInstance().addListener(new AdListener() {
            @Override
            public void onAdShow(String adPackage) {
                stopProgressAnimation();
            }

            @Override
            public void onAdFinished(int duration) {
                // The activity closes with a fade when the manager reports the ad finished.
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        QfqSplashManager.getInstance().loadSplash(this, mAdContainer, mSplashCode, !"splash".equals(mSplashCode));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 70 is also used for activity results. RESULT_CANCELED exits the app through
        // the "EXIT_APP" broadcast, and RESULT_OK sets up analytics and then calls the subclass
        // hook; initSplash is not called here.
        if (requestCode == PERMISSION_REQ_CODE) {
            if (resultCode == RESULT_CANCELED) {
                exitApp();
            } else if (resultCode == RESULT_OK) {
                // 同意隐私协议后初始化
                AnalyticsInitializer.setupSensorsAnalytics(getApplication());
                AnalyticsInitializer.initOnStartup();
                AnalyticsInitializer.initApp(getApplication());
                onConsentToPrivacyAgreement();
            }
        }
    }

    private void exitApp() {
        sendBroadcast(new Intent("EXIT_APP"));
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The translucent status bar is set before super.onCreate.
        StatusBarUtil.setTranslucentStatus(QfqBaseSplashActivity.this);
        super.onCreate(savedInstanceState);
        isOnCreate = true;
        setContentView(getContentLayoutId());
        QfqStatistics.create("app_init_w")
                .params("init_state_w", "启动页展示")
                .send();
        initLayoutView();
        if (getIntent() != null) {
            mSplashCode = getIntent().getStringExtra("code");
        }
        if (TextUtils.isEmpty(mSplashCode)) {
            mSplashCode = "splash";
        }
        // Init starts here only when QfqPrivacyActivity.hasShow returns true; otherwise nothing in
        // onCreate starts it.
        if (QfqPrivacyActivity.hasShow(QfqBaseSplashActivity.this)) {
            // 已经同意协议，初始化广告
            initSplash(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here, as onBackPressed is also a no-op.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        isOnCreate = false;
        // Stopping the animator marks it cancelled, so its end callback does not start a retry
        // after the activity is destroyed.
        stopProgressAnimation();
        super.onDestroy();
    }
}
