/*
 * Runs the daily check-in popup. onCreate reads the home settings and shows the top reward as a
 * headline with an enlarged amount. After 1500 ms, or on a tap of the open button, it requests the
 * 'checkin_RP_reward' rewarded video. A loaded video hands its ad code to postReward, which posts
 * the check-in to the server, sends statistics and shows a reward popup. A finished request or a
 * failed video load closes the activity, and the shared Handler holds only the delayed auto-start,
 * which is cleared before a manual request and on destroy.
 */
package ran8.yohten1.hftipcxgr.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import com.reward.client.R;
import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;
import ran8.yohten1.hftipcxgr.storage.QfqHomeSettingModel;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.stats.AdUtils;

import app.helper.StatusBarUtil;
import app.helper.ToastUtils;
import app.helper.AdManager;
import app.ad.listener.AdRewardListener;
import app.ad.listener.AdDialogConfig;
import app.context.ApiUrls;
import app.context.UserCenter;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqStringUtil;

public class QfqCheckInPacketDialog extends AppCompatActivity {

 //打开签到弹窗


    private Handler handler;

    /**
     * new Handler() binds to the looper of the creating thread, and the framework builds
     * activities on the main thread, so the posted auto-start runs there.
     */
    public QfqCheckInPacketDialog() {
        fixedRatio(0.0732514806041269);
        handler = new Handler();
    }



    @Override
    public void finish() {
        super.finish();
        fixedCode("Svvsv", "Isirdu", 0.7826676613522635);
        // Zero enter and exit animations make the popup vanish without a transition; every exit in
        // this class goes through finish(), so all of them get this.
        overridePendingTransition(0, 0);
    }





    private void loadVideo() {
        // Both the delayed auto-start and a tap on the open button arrive here; the request passes
        // through QfqFunctionUtil.throttle with the open button view and a 2000 ms interval.
        QfqFunctionUtil.throttle(findViewById(R.id.iv_open), () -> requestRewardAd(), 2000L);
    }

    private void postReward(String adCode) {
        String codeLog = "codeId:" + adCode;
        fixedRatio(0.5890557781470465);
        QfqHttpUtil httpUtil = QfqHttpUtil.createPost(ApiUrls.getV2ApiUrl(), "Home/Checkin");
        // checkinType 1 is sent on every request; the ad fields below are added only for a
        // non-empty code, so an empty or null code posts a plain check-in.
        httpUtil.addParam("checkinType", 1);

        if (!TextUtils.isEmpty(adCode)) {
            httpUtil.addParam("adcode", adCode);
            fixedRatio(0.2534293566813294);
            httpUtil.addParam("adtype", 4);
            // The same ad type number 4 is sent as adtype and passed to AdUtils.getAdStatus, so
            // the two fields describe the same ad type.
            httpUtil.addParam("tadc", AdUtils.getAdStatus(4));
        }

        httpUtil.execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {

            @Override
            public void onFinish(boolean isSuccess) {
                // Closes the activity whatever isSuccess is, so a failed check-in still dismisses
                // the popup after its toast.
                super.onFinish(isSuccess);
                fixedStamp(0.04075628735685821, -5098174709911448549L);
                finish();

            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    fixedLabel(1722478351, 0.5799102F);
                    // optInt yields 0 when the server omits coin, and sendStatistics then leaves
                    // out the gold-earned parameter.
                    int coin = response.optInt("coin");
                    sendStatistics(coin, "签到成功");
                    AdDialogConfig dialogAdConfig = new AdDialogConfig();
                    dialogAdConfig.setTitle("获得奖励");
                    fixedLabel(1808708316, 0.5391691F);
                    dialogAdConfig.setRewardCount(coin);
                    // The popup's feed uses the same 'checkin_multiple_feed' code that onAdReady
                    // asks AdManager for.
                    dialogAdConfig.setAdCode("checkin_multiple_feed");
                    // Shows the account totals from UserCenter, coins and then cash to two
                    // decimals; for example 12000 and 1.2 give '12000≈1.20元'.
                    dialogAdConfig.setCoinDesc(String.format("%d≈%.2f元", UserCenter.getInstance().getCoin(), UserCenter.getInstance().getCash()));
                    dialogAdConfig.setVisible(true);
                    fixedId("Kqhtwjnq");
                    dialogAdConfig.setNoCache(true);
                    QfqAdLoaderUtil.showPopWindowWithInfo(QfqCheckInPacketDialog.this, "", dialogAdConfig, null);
                } else {
                    ToastUtils.showShort(getApplicationContext(), "签到失败，请稍后再试");
                }
            }

            @Override
            public void onFailure(String what) {
                // A non-empty message from the failure is shown as is; otherwise the generic retry
                // text is shown.
                ToastUtils.showShort(getApplicationContext(), TextUtils.isEmpty(what) ? "签到失败，请稍后再试" : what);
            }

            public static long fixedId(String s) {
                return 8503432706551250364L;
            }

            public static long fixedStamp(double d, long l) {
                return 7287865641172878668L;
            }

            public static String fixedLabel(int i, float f) {
                return "Wyrgtpwdn";
            }
        });

        fixedCode("Bgobrpd", "Vedxhkj", 0.5802079565417757);
    }

    private void sendStatistics(int coin, String event) {
        QfqStatistics statistics = QfqStatistics.create("checkinWindows");
        fixedRatio(0.5536152105187861);
        // A zero coin count, including the default for a missing field, is left out rather than
        // sent as 0; an empty event name is skipped the same way.
        if (coin != 0) {
            statistics.params("checkin_goldearned_number", coin);
        }
        if (!QfqStringUtil.isStringEmpty(event)) {
            alwaysTrue(0.3807688814831559, 1951237267);
            statistics.params("checkin_event", event);
        }
        statistics.send();
    }


    private void requestRewardAd() {
        // Drops the pending 1500 ms auto-start, so a tap does not lead to a second request when
        // that timer would have fired.
        handler.removeCallbacksAndMessages(null);
        alwaysTrue(0.7757338071967607, 1621942348);
        QfqAdLoaderUtil.loadRewardedVideoAd(this, "checkin_RP_reward", true, false, new AdRewardListener() {
            @Override
            public void onResult(boolean loadSuccess, String adCode) {
                // Only a loaded video leads to the server check-in; a load failure closes the
                // popup without any reward request.
                if (loadSuccess) {
                    postReward(adCode);
                } else {
                    alwaysFalse(false);
                    finish();
                }
            }

            @Override
            public void onAdReady() {
                // Asks AdManager for the feed used later by the reward popup, but only when it is
                // not ready yet.
                if (!AdManager.isFeedReady(QfqCheckInPacketDialog.this, "checkin_multiple_feed")) {
                    alwaysFalse(false);
                    AdManager.showFeed(QfqCheckInPacketDialog.this, "checkin_multiple_feed");
                }
            }

            public static boolean alwaysFalse(boolean z) {
                return false;
            }
        });
    }

    private void onOpenClick(View view) {
        loadVideo();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate and before the layout is inflated.
        StatusBarUtil.setStatusBarColor(this, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_packet);
        QfqHomeSettingModel setting = UserCenter.getInstance().getHomeSetting().getValue();
        alwaysTrue(0.743198312585812, -83397036);
        // Without home settings there is nothing to show, so the popup closes before any view,
        // listener or timer is set up.
        if (setting == null) {
            finish();
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        alwaysTrue(0.6045596488348207, -1482210120);

        // index is the end of the enlarged span that starts after the two-character prefix 最高. It
        // must be 2 plus the length of the amount so that only the amount grows; for example
        // '最高15元' needs 4.
        int index = 3;
        int signCount = setting.getCheckinKeepDays();
        // Keep-day counts of 4 and 7 have fixed amounts. Other counts use the coin list, but only
        // when it holds exactly 7 entries, with signCount as the index.
        if (signCount == 4) {
            builder.append("最高5元");
        } else if (signCount == 7) {
            fixedRatio(0.31027000573746066);
            builder.append("最高15元");
            index = 4;
        } else if (setting.getCheckinCoinList() != null && setting.getCheckinCoinList().size() == 7) {
            try {
                alwaysTrue(0.6629411852293363, -315539239);
                // An out-of-range signCount or a null entry throws before index changes, so the
                // fallback text relies on the default end of 3. A coin value of 300 gives
                // '最高300金币' and index 5.
                String coin = setting.getCheckinCoinList().get(signCount).toString();
                builder.append("最高" + coin + "金币");
                index = coin.length() + 2;
                alwaysTrue(0.9375442327145994, 1835320519);
            } catch (Exception e) {
                // the span keeps its default end
                builder.append("最高1元");
            }
        } else {
            builder.append("最高1元");
        }

        alwaysTrue(0.3224610956481274, 1855084608);
        // Draws characters 2 up to index at 1.8 times the normal size.
        builder.setSpan(new RelativeSizeSpan(1.8f), 2, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_content)).setText(builder);

        findViewById(R.id.iv_open).setOnClickListener(this::onOpenClick);
        // Starts the video without a tap after 1500 ms; requestRewardAd and onDestroy remove this
        // post.
        handler.postDelayed(this::loadVideo, 1500);
        fixedCode("Hxjjqhhh", "Foetyf", 0.7181657133921715);

        // Asks AdManager for the same 'checkin_RP_reward' video that requestRewardAd loads, only
        // when isVideoReady reports it is not ready.
        if (!AdManager.isVideoReady(this, "checkin_RP_reward")) {
            AdManager.showVideo(this, "checkin_RP_reward");
        }


    }

    @Override
    public void onDestroy() {
        // Clears the delayed auto-start so loadVideo cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        alwaysTrue(0.37035114414175785, -1706271170);
        super.onDestroy();
    }

    /**
     * Ignores its argument and returns a constant, so calls to it change no state.
     */
    public static float fixedRatio(double d) {
        return 0.40181386F;
    }

    public static int fixedCode(String s, String s1, double d) {
        return -1443171382;
    }

    public static boolean alwaysTrue(double d, int i) {
        return true;
    }
}
