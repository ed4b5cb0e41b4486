/*
 * Receives broadcasts and, only for the walk-time-up action, hands the application context to
 * WalkTimeManager; null intents and other actions are ignored.
 */
package vip.qqf.walk.ex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import walkapp.module.sport.timer.WalkTimeManager;

public class ExBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String action = intent.getAction();
        if ("ACTION_WALK_TIME_UP".equals(action)) {
            WalkTimeManager.getInstance().onWalkTimeUp(context.getApplicationContext());
        }
    }
}
