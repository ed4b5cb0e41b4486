/*
 * Floating red-packet dialog built on QfqBasePackageDialog. It is launched through the static open
 * and shows a feed ad whose code alternates between two variants. The packet opens from the
 * button, or from a strong accelerometer shake when the shake background is used. Opening plays a
 * rewarded video. On success it posts the float-packet award request and shows the coin pop
 * window, and that window's callback marks success and finishes. On finish, onPacketClose reports
 * openPacketSuccess to the static callback, which is then cleared.
 */
package vip.qqf.common_library.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.storage.QfqRewardModel;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.stats.AdUtils;

import app.date.RiskGuard;

import app.helper.ToastUtils;

import vip.qqf.common_library.R;

public class QfqFloatPackageDialog extends QfqBasePackageDialog implements SensorEventListener {

    /**
     * Static, so it is held from open until finish or onDestroy. A later open replaces it.
     */
    private static OpenPacketCallback sCallback;
    /**
     * These counters persist across dialog instances in the process. An even count picks the first
     * code and an odd count picks the home1_ variant, so successive packets alternate.
     */
    private static int homeEnvelopeFeedCount;
    private static int homeGetCoinFeedCount;

    public static void open(Context context, OpenPacketCallback callback) {
        // When the risk page opens instead, the method returns before storing the callback, so
        // that callback is never invoked.
        if (RiskGuard.openRiskPageIfNeeded(context)) {
            return;
        }
        Intent intent = new Intent(context, QfqFloatPackageDialog.class);
        sCallback = callback;
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    private boolean openPacketSuccess;
    private Sensor sensor;
    private SensorManager sensorManager;
    private boolean hasOpenPacket;

    private String getBaseUrl() {
        String url;
        // The beta configuration switches to a separate base URL.
        if (QfqManager.getInstance().getConfiguration().isBeta()) {
            url = "http://beta.rewards-test.example/";
        } else {
            url = "https://rewards-api.example/";
        }
        return url;
    }

    private void postReward(String adcode) {
        QfqHttpUtil request = QfqHttpUtil.newPost();
        request.setBaseUrl(getBaseUrl());
        request.setPath("api/hong-bao-withdraw/award-float-hong-bao");
        request.addParam("adcode", adcode);
        request.execute(new QfqHttpUtil.JsonCallback<QfqRewardModel>(QfqRewardModel.class) {
            @Override
            public void onSuccess(QfqRewardModel model) {
                super.onSuccess(model);
                if (model == null) {
                    return;
                }
                String feedLabel;
                // The counter advances only on a successful response with a model. For example,
                // counts 0, 1, 2 give home_get_coin_feed, home1_get_coin_feed, home_get_coin_feed.
                if (homeGetCoinFeedCount % 2 == 0) {
                    feedLabel = "home_get_coin_feed";
                } else {
                    feedLabel = "home1_get_coin_feed";
                }
                homeGetCoinFeedCount++;
                loadPopWindow(feedLabel, model.coin, this::onOpenSuccess);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(QfqFloatPackageDialog.this, message);
                }
                // On failure the dialog closes with openPacketSuccess still false, so the callback
                // receives false.
                QfqFloatPackageDialog.this.finish();
            }

            private void onOpenSuccess(String value) {
                // Set before finish so that onPacketClose reports true.
                openPacketSuccess = true;
                QfqFloatPackageDialog.this.finish();
            }
        });
    }

    private void onRewardVideoResult(boolean success, String adcode) {
        if (success) {
            postReward(adcode);
        } else {
            // A failed or skipped video closes the dialog and reports false.
            finish();
        }
    }

    @Override
    public void finish() {
        // super.finish reaches onPacketClose first, so the result is delivered before the callback
        // is cleared.
        super.finish();
        if (sCallback != null) {
            sCallback = null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String envelopeFeedCode;
        if (homeEnvelopeFeedCount % 2 == 0) {
            envelopeFeedCode = "home_envelope_feed";
        } else {
            envelopeFeedCode = "home1_envelope_feed";
        }
        loadFeed(envelopeFeedCode);
        homeEnvelopeFeedCount++;
        // Shake mode is used only when no ad is ready and the app name is not "0". Otherwise
        // sensorManager stays null, and onResume and onStop skip sensor registration.
        if (!AdUtils.isAdReady() && !TextUtils.equals("0", AdUtils.getAppName())) {
            findViewById(R.id.bg_dialog).setBackgroundResource(R.mipmap.bg_float_package_shake);
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
    }

    @Override
    public void onDestroy() {
        if (sCallback != null) {
            sCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPacketClose() {
        // isFinishing() is still false here on the first finish. Because finish then clears
        // sCallback, the result is reported at most once per open.
        if (sCallback != null && !isFinishing()) {
            sCallback.onResult(openPacketSuccess);
        }
    }

    @Override
    public void onPacketOpen() {
        // Both the button and the shake call this. The base loadVideo ignores a second call while
        // a video is loading.
        loadVideo("home_envelope_reward", this::onRewardVideoResult);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null && sensor != null) {
            // Registered on every resume. It is unregistered in onStop and after the first
            // qualifying shake.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            float values[] = event.values;
            // At rest, gravity (about 9.8 m/s²) lies mostly along one axis, so requiring more than
            // 8 on all three axes at once takes vigorous motion.
            float X = values[0];
            float Y = values[1];
            float Z = values[2];
            // open the packet once the device is shaken hard on all three axes
            if (Math.abs(X) > 8 && Math.abs(Y) > 8 && Math.abs(Z) > 8) {
                // The latch stops a burst of sensor events, or a re-registration on a later
                // resume, from opening the packet twice.
                if (hasOpenPacket) {
                    return;
                }
                hasOpenPacket = true;
                if (sensorManager != null && sensor != null) {
                    sensorManager.unregisterListener(this, sensor);
                }
                onPacketOpen();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops accelerometer updates while the dialog is not visible. onResume registers them
        // again.
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this, sensor);
        }
    }

    /**
     * Receives true only when the award pop window's listener fired; every other exit delivers
     * false.
     */
    public interface OpenPacketCallback {
        //hasReward
        void onResult(boolean success);
    }
}
