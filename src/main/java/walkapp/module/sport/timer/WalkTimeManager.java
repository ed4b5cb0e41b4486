package walkapp.module.sport.timer;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tencent.mmkv.MMKV;

import java.util.Date;

import app.config.ConfigManager;
import app.date.DateUtil;

import vip.qqf.walk.ex.ExBroadcastReceiver;
import vip.qqf.walk.ex.ExWalkCountNoticeActivity;

/**
 * The walk notice of the A/B config (hasWalkNotice): an alarm sends ACTION_WALK_TIME_UP to
 * ExBroadcastReceiver pullUpInterval seconds after a screen registers, and time-up opens
 * ExWalkCountNoticeActivity, at most pullUpNumber times a day.
 */
public class WalkTimeManager {
    private static final WalkTimeManager INSTANCE = new WalkTimeManager();

    public static WalkTimeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Schedules the next notice when the walk notice is on; a later call replaces the alarm.
     */
    public void register(Activity activity) {
        Context context = activity.getApplicationContext();
        ConfigManager.getABTestConfig(config -> {
            if (config == null || !config.isHasWalkNotice()) {
                return;
            }
            Intent intent = new Intent(context, ExBroadcastReceiver.class).setAction("ACTION_WALK_TIME_UP");
            PendingIntent timeUp = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + config.getPullUpInterval() * 1000L, timeUp);
            MMKV.defaultMMKV().encode("WALK_NOTICE_MAX", config.getPullUpNumber());
        });
    }

    public void onWalkTimeUp(Context context) {
        MMKV kv = MMKV.defaultMMKV();
        String today = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
        int times = today.equals(kv.decodeString("WALK_NOTICE_DATE")) ? kv.decodeInt("WALK_NOTICE_TIMES") : 0;
        if (times >= kv.decodeInt("WALK_NOTICE_MAX")) {
            return;
        }
        kv.encode("WALK_NOTICE_DATE", today);
        kv.encode("WALK_NOTICE_TIMES", times + 1);
        context.startActivity(new Intent(context, ExWalkCountNoticeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
