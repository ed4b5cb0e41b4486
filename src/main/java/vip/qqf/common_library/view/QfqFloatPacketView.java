/*
 * A floating red-packet widget that stays hidden until a chain of checks allows it to show.
 * loadAbConfig fetches the A/B config, refreshFloatPacket adds the cached or freshly loaded
 * withdraw list, and requestFloatPacketVisibility checks local conditions and a stored suppression
 * time before asking the server; onSuccess stores the server's answer and onFinish shows or hides
 * the view. Tapping, or shaking when shake is enabled, opens the packet dialog, and its result
 * triggers a fresh loadAbConfig. Accelerometer listening only starts once bindLifecycle has
 * attached an observer, which registers on resume and unregisters on pause.
 */
package vip.qqf.common_library.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

import app.component.base.ab.ABTestConfig;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.storage.QfqWithdrawListModel;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.stats.AdUtils;
import app.stats.UpdaterHolder;

import app.util.DensityUtil;

import app.withdraw.WithdrawManager;

import app.helper.AccessibilityHelper;
import app.date.DateUtil;
import app.config.ConfigManager;

import vip.qqf.common_library.R;
import vip.qqf.common_library.reward.QfqFloatPackageDialog;

/**
 * 悬浮红包view
 */

public class QfqFloatPacketView extends FrameLayout implements SensorEventListener {

    /**
     * Created on the first showShakeAnimation call and added to floatLayout, so it stays null
     * until then, which is why pauseShake checks for null.
     */
    public LottieAnimationView shakeView;//摇一摇的动画view
    /**
     * Added directly to this frame rather than to floatLayout, so it can still play after
     * openPackageDialog hides floatLayout.
     */
    public LottieAnimationView closeAnimView;//关闭动画

    public final QfqFloatLayout floatLayout;//悬浮布局
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public LifecycleObserver lifecycleObserver;

    /**
     * Boxed so that null can mean "no answer": it is reset to null before each request and only
     * becomes true or false when onSuccess parses the response.
     */
    public Boolean showFloatHongBao;//悬浮红包是否展示
    /**
     * Set in openPackageDialog and cleared only after the dialog result has been handled, so taps
     * or shakes during that time are ignored.
     */
    public boolean dialogShowing;//红包对话框是否已经弹出
    /**
     * Gates onSensorChanged; it is true only while the looping shake animation is shown instead of
     * the static image.
     */
    public boolean shakeEnabled;//摇一摇功能是否启用

    public QfqFloatPacketView(@NonNull Context context) {
        this(context, null);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public QfqFloatPacketView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflation must come before the findViewById calls below, which look up views from this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_qfq_float_packet, this);

        initCloseAnimView();
        setVisibility(GONE);
        setTranslationZ(10);
        floatLayout = (QfqFloatLayout) findViewById(R.id.float_view);
        floatLayout.setOnClickListener(this::onFloatClick);

        // The listener is not registered here; registration happens only on ON_RESUME after
        // bindLifecycle is called.
        sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        AccessibilityHelper.installAccessibilityDelegate(findViewById(R.id.iv_float_view));
    }

    public final void initCloseAnimView() {
        closeAnimView = new LottieAnimationView(getContext());
        closeAnimView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(closeAnimView);
    }

    /**
     * Any earlier observer is removed from the given lifecycle before the new one is added, so
     * repeated calls with the same lifecycle keep a single observer and a single sensor
     * registration per resume.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        if (floatLayout != null) {
            floatLayout.bindLifecycle(lifecycle);

            if (lifecycle != null) {
                if (lifecycleObserver != null) {
                    lifecycle.removeObserver(lifecycleObserver);
                    lifecycleObserver = null;
                }
                lifecycleObserver = (LifecycleEventObserver) (source, event) -> {
                    onLifecycleEvent(source, event);
                };
                lifecycle.addObserver(lifecycleObserver);
            }
        }
    }

    private void refreshFloatPacket(ABTestConfig config) {
        // Uses the cached withdraw list if the live data already holds one; otherwise it loads the
        // list and continues from the callback.
        QfqWithdrawListModel model = WithdrawManager.getWithdrawLiveData().getValue();
        if (model == null) {
            WithdrawManager.loadWithdrawList(model1 -> {
                onWithdrawModelLoaded(config, model1);
            });
        } else {
            requestFloatPacketVisibility(config, model);
        }
    }

    /**
     * Entry point for the whole visibility check, and also rerun after the dialog closes.
     */
    public void loadAbConfig() {
        ConfigManager.fetchConfig(config -> {
            refreshFloatPacket(config);
        });
    }

    private void onWithdrawModelLoaded(ABTestConfig config, QfqWithdrawListModel withdrawListModel) {
        requestFloatPacketVisibility(config, withdrawListModel);
    }

    public final void requestFloatPacketVisibility(ABTestConfig config, QfqWithdrawListModel model) {
        // If any condition fails the view is hidden at once with no network call; for example,
        // todayVideoTime of 0 gives GONE.
        if (config != null && config.isShowFloatPacket() && UpdaterHolder.getApiClient().hasTurn() && model != null && model.list != null && !model.list.isEmpty() && model.todayVideoTime > 0) {
            // The stored time suppresses requests: after a successful "don't show" answer it holds
            // today's end, so no request is made until tomorrow. When this check fails, nothing
            // changes and the view keeps its current visibility.
            if (System.currentTimeMillis() > MMKV.defaultMMKV().decodeLong("REQUEST_SHOW_FLOAT_PACKET_TIME")) {
                showFloatHongBao = null;
                QfqHttpUtil.createGet(getBaseUrl(), "api/hong-bao-withdraw/is-show-float-hong-bao").execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {
                    @Override
                    public void onFinish(boolean success) {
                        super.onFinish(success);
                        // This reads the flag that onSuccess sets. It is cleared before each
                        // request, so a failed request or a missing field leaves it unset and
                        // the packet stays hidden.
                        if (showFloatHongBao != null && showFloatHongBao) {
                            setVisibility(VISIBLE);
                            floatLayout.setVisibility(VISIBLE);
                            ImageView iv_float_view = findViewById(R.id.iv_float_view);
                            ViewGroup.LayoutParams layoutParams = iv_float_view.getLayoutParams();
                            // When an ad is ready or the app name is "0", the static image is
                            // shown and shaking is disabled; otherwise the looping shake animation
                            // plays and a shake can open the dialog.
                            if (AdUtils.isAdReady() || TextUtils.equals("0", AdUtils.getAppName())) {
                                pauseShake();
                                shakeEnabled = false;
                            } else {
                                showShakeAnimation();
                                shakeEnabled = true;
                            }
                            iv_float_view.setLayoutParams(layoutParams);
                        } else {
                            setVisibility(GONE);
                            // Only a successful response writes the suppression time, and that
                            // includes a response missing the field. A failed request leaves it
                            // unchanged, so the next loadAbConfig asks again.
                            if (success) {
                                MMKV.defaultMMKV().encode("REQUEST_SHOW_FLOAT_PACKET_TIME", DateUtil.getTodayEndMillis());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        if (jsonObject != null) {
                            try {
                                // If the field is missing or not a boolean, the exception is
                                // swallowed and the flag stays unset.
                                showFloatHongBao = jsonObject.getBoolean("isShowFloatHongBao");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        // Sampling at game rate only while resumed means the accelerometer is not read in the
        // background.
        if (Lifecycle.Event.ON_RESUME == event) {
            sensorManager.registerListener(QfqFloatPacketView.this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            sensorManager.unregisterListener(QfqFloatPacketView.this, accelerometer);
        }
    }

    public final void showShakeAnimation() {
        if (shakeView == null) {
            shakeView = new LottieAnimationView(getContext());
            shakeView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(getContext(), 92.0F), DensityUtil.dpToPx(getContext(), 112.0F)));
            // A repeat count of -1 makes the Lottie animation loop until it is paused.
            shakeView.setRepeatCount(-1);
            shakeView.setAnimation("shake_packet.json");
            shakeView.setImageAssetsFolder("lottie/images_shake_packet/");
            floatLayout.addView(shakeView);
        }
        shakeView.playAnimation();
        // Hides the static image so the shake animation replaces it; pauseShake reverses this.
        findViewById(R.id.iv_float_view).setVisibility(GONE);
    }

    private void onFloatClick(View view) {
        openPackageDialog();
    }

    private void onPackageDialogResult(boolean result) {
        // Either way the view is re-evaluated; a true result first plays the close animation and
        // reloads when it ends. floatLayout stays GONE until a new check shows it again.
        if (result) {
            playCloseAnimation();
        } else {
            loadAbConfig();
            dialogShowing = false;
        }
    }

    public final void pauseShake() {
        // Pauses rather than removes the animation, so a later showShakeAnimation reuses the same
        // view.
        if (shakeView != null) {
            shakeView.pauseAnimation();
        }
        findViewById(R.id.iv_float_view).setVisibility(VISIBLE);
    }

    public final void openPackageDialog() {
        // Without this guard, a tap and the burst of shake events could each open another dialog.
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;
        floatLayout.setVisibility(GONE);
        QfqFloatPackageDialog.open(getContext(), result -> {
            onPackageDialogResult(result);
        });
    }

    public final void playCloseAnimation() {
        closeAnimView.setAnimation("close_float_packet.json");
        closeAnimView.playAnimation();
        // The listener is added after playback starts and removes itself in onAnimationEnd, so
        // listeners do not pile up across repeated closes.
        closeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                closeAnimView.removeAnimatorListener(this);
                closeAnimView.cancelAnimation();
                closeAnimView.setImageDrawable(null);
                loadAbConfig();
                dialogShowing = false;
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are ignored while the view is hidden or showing the static image, even though the
        // listener stays registered until ON_PAUSE.
        if (getVisibility() == VISIBLE && shakeEnabled) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                //三个方向的加速度都超过阈值时视为摇一摇
                if (Math.abs(x) > 8 && Math.abs(y) > 8 && Math.abs(z) > 8) {
                    openPackageDialog();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    //region sdk api
    private String getBaseUrl() {
        // The beta flag from the SDK configuration selects which host the request goes to.
        if (QfqManager.getInstance().getConfiguration().isBeta()) {
            return "http://beta.api.example/";
        }
        return "https://api.example/";
    }
    //endregion

}
