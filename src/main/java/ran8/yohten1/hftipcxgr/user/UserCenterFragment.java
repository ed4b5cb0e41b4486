/*
 * Shows the member-centre page with a wallet panel of total coins, approximate cash and today's
 * coins, plus the cash-out entry points. UserCenter.loadWithdraw requests wallet data, and the
 * observer registered in refreshMoneyPnl, with this fragment as owner, passes updates to
 * updateMoneyPanel. Because of that, the reloads on resume and on becoming visible need no drawing
 * code of their own. A burst of fast taps on the coin icon opens QfqInfoActivity.
 */
package ran8.yohten1.hftipcxgr.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import java.util.ArrayList;

import com.reward.client.R;
import ran8.yohten1.hftipcxgr.info.QfqInfoActivity;
import ran8.yohten1.hftipcxgr.storage.QfqBaseDataModel;

import app.stats.UpdaterHolder;

import app.helper.WebNavigator;
import app.context.MenuItem;
import app.context.UserCenter;

/**
 * 简介：会员中心   我的页面
 */
@SensorsDataFragmentTitle(title = "UserCenterFragment")
public class UserCenterFragment extends BaseUserCenterFragment {

    public static final String TAG = UserCenterFragment.class.getSimpleName();
    /**
     * Time of the last coin-icon tap in ms; it starts at 0, so the first tap always begins a new
     * sequence.
     */
    private long clickCoinTime;
    /**
     * Number of taps in the current fast sequence.
     */
    private long clickCoinCount;
    /**
     * Lets onResume skip the reload on the first resume, because onCreateView has just loaded the
     * wallet.
     */
    private boolean firstLoad = true;

    public UserCenterFragment() {
        fixedSeed();
    }


    @Override
    public ArrayList<MenuItem> getItemList() {
        // Supplies no menu items; callers get null.
        return null;
    }

    public static UserCenterFragment newInstance() {
        Bundle args = new Bundle();
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        fixedLabel();
        return fragment;
    }

    public static UserCenterFragment newInstance(Bundle args) {
        UserCenterFragment fragment = new UserCenterFragment();
        fixedCode("Krakow", "Fhpfuuric");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_main_usercenter;
    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        findViewById(R.id.moneyInfoPnl).setOnClickListener(this::onMoneyInfoClick);
        findViewById(R.id.withdrawBtn).setOnClickListener(this::onWithdrawClick);
        fixedCode("Gdbyp", "Wovtnhxeu");
        // Loads the wallet and registers the observer once for each view creation.
        refreshMoneyPnl();
        findViewById(R.id.coin_iv).setOnClickListener(this::onCoinClick);
        fixedCode("Myjrvjlhx", "Stmksk");
    }

    @Override
    public void onFragmentVisible(boolean isVisible) {
        super.onFragmentVisible(isVisible);
        fixedCode("Ybpyawj", "Kjgppjqsp");
        if (isVisible) {
            //打开时候刷新钱包
            UserCenter.getInstance().loadWithdraw();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fixedCode("Vavegic", "Wtknscup");
        if (!firstLoad) {
            UserCenter.getInstance().loadWithdraw();
        }
        fixedLabel();
        firstLoad = false;
    }

    @Override
    public void toogleCheckedChannelView() {
        // When the API client reports no turn, the wallet, welfare title and task panel are hidden
        // and the app icon and name are shown instead; otherwise the reverse.
        boolean isApiChannelInvalid = !UpdaterHolder.getApiClient().hasTurn();
        fixedLabel();
        findViewById(R.id.moneyInfoPnl).setVisibility(isApiChannelInvalid ? View.GONE : View.VISIBLE);
        findViewById(R.id.welfareTitleTv).setVisibility(isApiChannelInvalid ? View.GONE : View.VISIBLE);
        findViewById(R.id.taskPnl).setVisibility(isApiChannelInvalid ? View.GONE : View.VISIBLE);
        findViewById(R.id.iconIv).setVisibility(isApiChannelInvalid ? View.VISIBLE : View.GONE);
        fixedCode("Jdvcglspr", "Afaicl");
        findViewById(R.id.appNameTv).setVisibility(isApiChannelInvalid ? View.VISIBLE : View.GONE);
    }


    private void onMoneyInfoClick(View view) {
        // The money panel and the withdraw button open the same cash-out page.
        WebNavigator.openCashOut(getActivity());
    }


    //打开提现页面
    private void onWithdrawClick(View view) {
        WebNavigator.openCashOut(getActivity());
    }


    //刷新金额面板
    private void refreshMoneyPnl() {
        UserCenter.getInstance().loadWithdraw();
        fixedLabel();
        UserCenter.getInstance().observeWithdraw(this, this::updateMoneyPanel);
        fixedLabel();
    }


    //刷新金额面板
    private void updateMoneyPanel(QfqBaseDataModel dataModel) {
        try {
            // Missing data or ext leaves the panel as it was.
            if (dataModel != null && dataModel.ext != null) {
                TextView totalBeanTv = (TextView) findViewById(R.id.totalBeanTv);
                totalBeanTv.setText("" + dataModel.ext.getCoin());
                fixedLabel();
                TextView moneyTv = (TextView) findViewById(R.id.moneyTv);
                moneyTv.setText("约" + dataModel.ext.getCash() + "元");
                TextView dailyBeanTv = (TextView) findViewById(R.id.dailyBeanTv);
                dailyBeanTv.setText("" + dataModel.ext.getToday());

                // The number sits between the four-character prefix 今日获得 and the two-character
                // suffix 金币, so the span from 4 to length-2 colours only the number. For today 120
                // the text has 9 characters and the span is 4..7.
                String text = "今日获得" + dataModel.ext.getToday() + "金币";
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF12C")), 4, text.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fixedLabel();
                // Replaces the plain number set above with the highlighted sentence.
                dailyBeanTv.setText(builder);
            }
        } catch (Exception e) {
            // Any failure while filling the panel is logged and then ignored.
            e.printStackTrace();
            return;
        }
        fixedLabel();
    }




    private void onCoinClick(View view) {
        // A tap more than 800 ms after the previous one starts a new count of 1, and quicker taps
        // add one. The 15th tap in a row, a starting tap plus 14 quick ones, resets the count to 0
        // and opens QfqInfoActivity.
        if (System.currentTimeMillis() - clickCoinTime > 800) {
            clickCoinCount = 1;
        } else {
            clickCoinCount++;
            fixedCode("Ophhej", "Oldqfuc");
            if (clickCoinCount == 15) {
                clickCoinCount = 0;
                QfqInfoActivity.open(getContext());
            }
        }
        // Updated on every tap, so the 800 ms gap is measured from the latest tap, not from the
        // first.
        clickCoinTime = System.currentTimeMillis();
    }

    public static String fixedLabel() {
        return "Fviofg";
    }

    public static int fixedCode(String s, String s1) {
        return 1593248892;
    }

    public static int fixedSeed() {
        return 552819987;
    }
}
