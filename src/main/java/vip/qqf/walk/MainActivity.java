package vip.qqf.walk;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import ran8.yohten1.hftipcxgr.QfqBaseMainActivity;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import vip.qqf.walk.core.WalkingService;
import walkapp.module.sport.timer.WalkTimeManager;

/**
 * The walk app's launcher: the SDK's main screen with the step count service (unless its
 * notification was closed), and the walk notice scheduled once the user is logged in.
 */
public class MainActivity extends QfqBaseMainActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MMKV.defaultMMKV().decodeBool("SHOW_NOTIFICATION", true)) {
            startService(new Intent(this, WalkingService.class));
        }
        QfqManager.getInstance().addCallback(success -> {
            if (success) {
                WalkTimeManager.getInstance().register(this);
            }
        });
    }
}
