package vip.qqf.walk;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

import app.withdraw.WithdrawManager;
import core.base.base.ad.AdListener;
import ran8.yohten1.hftipcxgr.QfqBaseMainActivity;
import ran8.yohten1.hftipcxgr.splash.QfqSplashManager;
import vip.qqf.walk.core.WalkingService;
import walkapp.module.sport.timer.WalkTimeManager;

/**
 * The walk app's launcher: the SDK's main screen with the step count service (unless its
 * notification was closed); once the splash is over, and the user logged in, the walk notice is
 * scheduled and the awards are checked.
 */
public class MainActivity extends QfqBaseMainActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MMKV.defaultMMKV().decodeBool("SHOW_NOTIFICATION", true)) {
            startService(new Intent(this, WalkingService.class));
        }
        QfqSplashManager.getInstance().addListener(new AdListener() {
            @Override
            public void onAdShow(String code) {
            }

            @Override
            public void onAdFinished(int action) {
                WalkTimeManager.getInstance().register(MainActivity.this);
                WithdrawManager.checkAwardStatus(MainActivity.this, false);
            }
        });
    }
}
