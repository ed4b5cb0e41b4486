/*
 * Runs a foreground service that keeps an ongoing notification showing today's step count and
 * refreshes it whenever StepManager reports a change. onCreate creates the channel on Android 8.0
 * and later, posts the notification with a stop action, starts the step sensor when permission
 * allows, and registers this service as a listener; onDestroy undoes these steps. The stop action
 * comes back through onStartCommand, which saves a flag and stops the service. onChange reads the
 * manager and builder fields that onCreate sets and onDestroy clears, so it skips updates once
 * they are gone.
 */
package vip.qqf.walk.core;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.tencent.mmkv.MMKV;

import app.steps.StepManager;
import app.steps.StepListener;
import app.steps.StepData;
import app.steps.StepSensorListener;

import vip.qqf.common.utils.QfqSystemUtil;

public class WalkingService extends Service implements StepListener {
    public NotificationManager notificationManager = null;
    public NotificationCompat.Builder notificationBuilder;
    public int notificationId;

    @Override
    public void onChange(StepData data) {
        try {
            int stepCount = data.count;

            SpannableStringBuilder sb = new SpannableStringBuilder("今日步数: ");

            // With SPAN_INCLUSIVE_EXCLUSIVE, text appended after the digits falls outside the
            // span, so the unit keeps the default color.
            sb.append(String.valueOf(stepCount), new ForegroundColorSpan(Color.parseColor("#f48f5c")), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            sb.append("步");
            if (notificationManager != null && notificationBuilder != null) {
                notificationManager.notify(notificationId, notificationBuilder.setContentText(sb).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 前台通知: 今日步数, 可关闭
        notificationId = 1001;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; the "walking" channel must be created
        // before a notification that names it is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("walking", "计步", NotificationManager.IMPORTANCE_LOW));
        }
        // Targets this same service with the action string that onStartCommand checks, so the
        // button's intent arrives there.
        Intent stop = new Intent(this, WalkingService.class).setAction("ACTION_STOP_FOREGROUND_SERVICE");
        notificationBuilder = new NotificationCompat.Builder(this, "walking")
                .setSmallIcon(animal.apple.duoduowalkingthird.R.mipmap.ic_launcher)
                .setContentText("今日步数: " + StepManager.getInstance().getStepCount() + "步")
                .setOngoing(true)
                .addAction(0, "关闭", PendingIntent.getService(this, 0, stop, PendingIntent.FLAG_IMMUTABLE));
        // The first notification uses the step count read at creation time; onChange replaces it
        // later.
        startForeground(notificationId, notificationBuilder.build());

        // From Q the step sensor needs the activity permission; the StepManager listener below is
        // registered regardless.
        if (!QfqSystemUtil.isAtLeastQ() || checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
            //初始化传感器
            StepSensorListener.getInstance().start(this);
        }

        // 注册步数变更监听器
        StepManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        notificationBuilder = null;
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
            notificationManager = null;
        }

        // 反注册步数变更监听器
        StepManager.getInstance().removeListener(this);

        StepSensorListener.getInstance().stop();
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();

        if ("ACTION_STOP_FOREGROUND_SERVICE".equals(action)) {
            // Saves the flag with MMKV before stopSelf, which leads to onDestroy and the teardown
            // there.
            MMKV.defaultMMKV().encode("SHOW_NOTIFICATION", false);
            stopSelf();
        }

        // If the process is killed, the system restarts the service and redelivers the last
        // intent.
        return START_REDELIVER_INTENT;
    }
}
