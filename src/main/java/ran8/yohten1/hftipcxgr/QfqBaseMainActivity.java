package ran8.yohten1.hftipcxgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.splash.QfqSplashManager;
import ran8.yohten1.hftipcxgr.storage.QfqHomeSettingModel;
import ran8.yohten1.hftipcxgr.view.QfqPager;

import app.context.UserCenter;
import app.helper.ToastUtils;
import app.withdraw.WithdrawManager;
import core.base.base.ad.AdListener;

import vip.qqf.common.bottom_tab.BottomTabManager;
import vip.qqf.common.module.IQfqModule;
import vip.qqf.common_library.view.QfqFloatPacketView;

/**
 * The main screen: the server's modules as bottom tabs over their pages. It starts the splash over
 * itself, and once the splash is over asks for the check-in and newcomer dialogs. EXIT_APP (privacy
 * refused) closes it.
 */
public class QfqBaseMainActivity extends AppCompatActivity {
    /** The request code of the check-in and newcomer dialogs. */
    public static final int HOME_DIALOG_CODE = 71;
    public QfqPager pager;

    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new QfqPager(this);
        setContentView(pager);
        pager.setOnTabSelectedListener(position -> BottomTabManager.getInstance().putValue(pager.getPage(position).getConfig().getName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(exitReceiver, new IntentFilter("EXIT_APP"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(exitReceiver, new IntentFilter("EXIT_APP"));
        }
        // The tabs come from the template of the ad config, which the SDK start fetches.
        QfqManager.getInstance().addCallback(success -> {
            if (success && !isFinishing()) {
                pager.initPages(this);
            }
        });
        QfqSplashManager.getInstance().addListener(new AdListener() {
            @Override
            public void onAdShow(String code) {
            }

            @Override
            public void onAdFinished(int action) {
                UserCenter.getInstance().loadCheckinSetting(QfqBaseMainActivity.this, HOME_DIALOG_CODE);
                WithdrawManager.checkAwardStatus(QfqBaseMainActivity.this, false);
                QfqFloatPacketView floatPacket = findViewById(R.id.float_packet_view);
                floatPacket.bindLifecycle(getLifecycle());
                floatPacket.loadAbConfig();
            }
        });
        QfqSplashManager.startSplash(this, getIntent().getStringExtra("code"));
    }

    public IQfqModule getCurModule() {
        return pager.getPage(pager.getCurPageIndex());
    }

    public void switchTab(String name) {
        int index = pager.getPageIndex(name);
        if (index >= 0) {
            pager.setCurPage(index);
        }
    }

    /**
     * The newcomer dialog hands back its reward (count, unit): the newcomer video that the day's
     * setting names plays (none for npVideoType 3), then the reward is told. The home data counts as
     * ready once a dialog is done.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != HOME_DIALOG_CODE) {
            return;
        }
        QfqHomeSettingModel setting = UserCenter.getInstance().getHomeSetting().getValue();
        if (resultCode == RESULT_OK && data != null && setting != null) {
            String reward = "获得新人奖励" + new DecimalFormat("0.#").format(data.getFloatExtra("count", 0)) + data.getStringExtra("unit");
            if (setting.isNoVideo4NewCommer()) {
                ToastUtils.showShort(this, reward);
            } else {
                boolean fullScreen = setting.isShowFullScreenVideo();
                QfqAdLoaderUtil.loadVideoAdDefault(this, fullScreen ? 5 : 4, fullScreen ? "np_fullscreen" : "np_reward",
                        (isSuccess, msg) -> ToastUtils.showShort(this, reward));
            }
        }
        UserCenter.getInstance().dataReady.setValue(true);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }
}
