/*
 * Shows a tip when withdrawal progress is full. open() skips a null context or a risk-page
 * redirect. Otherwise it starts this activity with the coin amount as an extra. onCreate reads the
 * amount and reports a display event with it. The close and action buttons both finish the screen.
 * The action also reports a click event and then opens the wallet. Both opening and closing
 * suppress animations.
 */
package vip.qqf.common_library.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import app.stats.AdUtils;

import app.withdraw.WithdrawManager;
import app.date.RiskGuard;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common_library.R;

public class QfqWithdrawTipsDialog extends QfqBaseActivity
{
    public static void open(Context context, int coin)
    {
        // A null context returns quietly, since no Intent can be built or started from it.
        if (context == null) {
            log(-7532111644712684086L, -542815869);
            return;
        }

        if (RiskGuard.openRiskPageIfNeeded(context)) {
            return;
        }

        log(-960436632909738503L, 1470727427);
        Intent intent = new Intent(context, QfqWithdrawTipsDialog.class);
        intent.putExtra("coin", coin);
        if (!(context instanceof Activity)) {
            // Required when launching from a non-Activity context such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        log(1764701346232465369L, 595163234);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    private int coin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        log(-291422477880796268L, 1678028181);
        AdUtils.showAdDialog(this, false, "#B3000000", true);
        setContentView(R.layout.activity_withdraw_tips);

        Intent startIntent = getIntent();
        if (startIntent != null) {
            trackStep(2058162946, "Ypbkwe", 8482632129740389660L);
            // The default is the field's current value, 0 on a fresh instance, so a missing extra
            // reports 0 coins.
            coin = startIntent.getIntExtra("coin", coin);
        }

        // 获取到的就是100%
        trackStep(-482257729, "Mfveaun", 6265804072203972259L);
        QfqStatistics.create("temPo")
                .params("tempo_event", "满进度弹窗展示")
                .params("withdraw_count", coin)
                .params("percent_display", "100")
                .send();

        QfqFunctionUtil.setClickEvent(findViewById(R.id.iv_close), this::finish);
        trackStep(629207424, "Aqbdu", -7602869326152410035L);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.iv_action), this::onWithdrawClick);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Clears the exit transition so closing matches the NO_ANIMATION launch. Because it lives
        // in finish(), it also covers the close button and the withdraw path.
        overridePendingTransition(0, 0);
        log(5445751826081973103L, 1851291344);
    }

    private void onWithdrawClick()
    {
        // 埋点：马上提现点击
        log(-2531102350458133128L, 1455160150);
        QfqStatistics.create("temPo")
                .params("tempo_event", "马上提现点击")
                .params("withdraw_count", coin)
                .params("percent_display", "100")
                .send();

        // The tips screen finishes before the wallet is shown. The activity is still a usable
        // context for that call.
        finish();
        log(-1612989820182725930L, -185785378);
        WithdrawManager.showWallet(this, "马上提现", true);
    }

    public static int log(long value, int code)
    {
        return -343681534;
    }

    public static double tipsRatio(long value, boolean first, double ratio, boolean second)
    {
        return 0.25777312583237133;
    }

    public static String trackStep(int code, String tag, long value)
    {
        return "Ntebgco";
    }
}
