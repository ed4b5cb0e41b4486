/*
 * Shows the user's coin wallet as a full-screen dialog activity, with a list of withdrawal
 * amounts, a supplement button for watching videos and a two-step guide kept in MMKV. Wallet
 * balance and the withdrawal list arrive through two LiveData observers registered in onCreate;
 * each list delivery stores the WeChat binding flag and video count, fills the adapter and may
 * query whether the floating packet is shown. A click on a list item runs withdrawCheck, then a
 * verification-code request, then either a verify dialog or the video tips screen. A withdrawal
 * request is sent only from onAdClosed, when a result with request code 1234 has led to a cached
 * ad and the returned intent carries a positive coin. Every step reports to QfqStatistics, tagged
 * with the entry source.
 */
package vip.qqf.common_library.reward;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;

import app.component.base.ab.ABTestConfig;
import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;
import ran8.yohten1.hftipcxgr.storage.QfqBaseDataModel;
import ran8.yohten1.hftipcxgr.storage.QfqWithdrawListModel;
import ran8.yohten1.hftipcxgr.storage.QfqWithdrawModel;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.stats.AdUtils;

import app.withdraw.WithdrawManager;

import app.date.DateUtil;
import app.helper.ToastUtils;
import app.helper.AccessibilityHelper;
import app.util.DensityUtil;
import app.config.ConfigManager;
import app.context.UserCenter;
import core.base.base.wechat.WxLoginHelper;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqImageUtil;
import vip.qqf.common_library.R;

/**
 * Activity styled as a dialog; the back key is swallowed, so the close button is the only exit
 * offered by the shown code.
 */
public class QfqWalletDialog extends QfqBaseActivity {
    /**
     * Guide step values stored under GUIDE_STEP_COUNT; showGuide starts at GUIDE_STEP_SUPPLEMENT
     * and counts down, so the supplement hint is shown before the withdraw hint.
     */
    public static final int GUIDE_STEP_WITHDRAW = 1;
    public static final int GUIDE_STEP_SUPPLEMENT = 2;
    public static final String GUIDE_STEP_COUNT = "GUIDE_STEP_COUNT";
    /**
     * MMKV key holding a millisecond time; before it passes, the float-packet query is skipped.
     */
    private static final String REQUEST_SHOW_GET_PACKET_TIME = "REQUEST_SHOW_GET_PACKET_TIME";
    private TextView tvMoney;
    private TextView tvCash;
    private TextView tvRemainCount;
    private ImageView ivFinger;
    private ImageView ivSupplement;
    private ImageView ivWithdraw;
    private TextView tvGuideText;
    private TextView tvOk;
    private View maskLayer;
    private WithdrawAdapter mAdapter;
    /**
     * Makes the guide start only on the first list delivery per activity instance, not on every
     * refresh from onResume or after a withdrawal.
     */
    private boolean firstLoadWithdrawList = true;
    /**
     * Set from the list model's wechat field, where 1 means bound; until the first list arrives it
     * is false, so withdrawCheck stops at the binding branch.
     */
    private boolean isBindWechat;
    /**
     * Filled from the float-packet reply; false also makes the supplement and packet buttons show
     * the used-up toast.
     */
    private boolean isShowMyWallet;
    /**
     * Today's remaining video views from the list model; updateVideoCount clamps negative values
     * to zero.
     */
    private int videoCount;
    /**
     * 用户点击的提现金额(币)
     */
    private int withdrawCoin;

    private boolean isNeedVerificationCode;

    /**
     * 提现入口，用于数据统计
     */
    private String enterFrom;
    /**
     * Root view whose background is cleared while the guide is on and restored when it ends;
     * showGuide uses its null state to know which mode is active.
     */
    private View root;

    /**
     * 判断是否需要验证码
     */
    private void checkVerifyCode() {
        //检查是否需要验证码
        isNeedVerificationCode=false;
        // Picks the beta or release host from the SDK configuration; the same choice appears in
        // getBaseUrl and getWithdrawUrl, each with its own hosts.
        final String url = QfqManager.getInstance().getConfiguration().isBeta()
                ? "http://beta-one.example/"
                : "https://api-one.example/";
        QfqHttpUtil util = QfqHttpUtil.newPost();
        util.setBaseUrl(url);
        util.setPath("api/hong-bao-withdraw/verification-code");
        util.addParam("coin", withdrawCoin);
        // On success, a true flag opens QfqWithdrawVerifyDialog and a false one goes straight to
        // the video tips screen. If the reply lacks the key, the JSONException is only printed and
        // neither path runs.
        util.execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {

                    @Override
                    public void onSuccess(JSONObject object) {
                        super.onSuccess(object);
                        try {
                            // Stored in the field as well as used here; the field is reset to
                            // false at the start of each check.
                            isNeedVerificationCode =object.getBoolean("isNeedVerificationCode");
                            if (isNeedVerificationCode){
                                QfqWithdrawVerifyDialog.open(QfqWalletDialog.this);
                            }else {
                                checkVerifyCodeSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        super.onFailure(errorMessage);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtils.showShort(QfqWalletDialog.this, errorMessage);
                        }
                    }
                });
    }
    /**
     * 检查是否需要验证码成功
     */
    private void checkVerifyCodeSuccess(){
        // Opens the video tips screen with the chosen coin amount and the same ad placement name
        // that onActivityResult later loads.
        QfqWithdrawVideoTipsActivity.open(this, withdrawCoin, "home_tempo_fullscreen");
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the dialog disappears at
        // once.
        overridePendingTransition(0, 0);
    }

    /**
     * 动态获取接口地址
     */
    private String getBaseUrl() {
        // Host for the float-packet query in onWithdrawListLoaded.
        String url;
        if (QfqManager.getInstance().getConfiguration().isBeta()) {
            url = "http://beta-two.example/";
        } else {
            url = "https://api-one.example/";
        }
        return url;
    }
    /**
     * Host for the withdrawal request; the release value carries a v2 path prefix, to which
     * withdraw appends its path.
     */
    private String getWithdrawUrl(){
        String url;
        if (QfqManager.getInstance().getConfiguration().isBeta()) {
            url = "http://beta-one.example/";
        } else {
            url = "https://api-two.example/v2/";
        }
        return url;
    }
    /**
     * Leaves out the super call, so the back key neither finishes the activity nor dismisses the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        //禁用返回键
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the layout is set, with the darker scrim that the non-guide branch of
        // showGuide restores.
        AdUtils.showAdDialog(this, false, "#B3000000", true);
        setContentView(R.layout.activity_qfq_wallet);
        Intent intent = getIntent();
        if (intent != null) {
            // Entry source attached to every statistics event; a missing or empty extra becomes
            // 未知来源, so statistics() never drops an event because of it.
            enterFrom = intent.getStringExtra("STATISTICS");
        }
        if (TextUtils.isEmpty(enterFrom)) {
            enterFrom = "未知来源";
        }

        statistics("弹窗展示");

        root = findViewById(R.id.root);
        tvMoney = findViewById(R.id.tv_money);
        tvCash = findViewById(R.id.tv_cash);
        tvRemainCount = findViewById(R.id.tv_remain_count);

        maskLayer = findViewById(R.id.mask_layer);
        ivFinger = findViewById(R.id.iv_finger);
        tvGuideText = findViewById(R.id.tv_guide_text);
        tvOk = findViewById(R.id.tv_ok);
        ivSupplement = findViewById(R.id.iv_supplement);
        ivWithdraw = findViewById(R.id.iv_withdraw);

        ImageView ivTips = findViewById(R.id.iv_tips);
        QfqImageUtil.load(ivTips, R.mipmap.wallet_tips);

        // The tips image acts as the big packet button and opens the same packet dialog as the
        // supplement button, but it does not advance the guide.
        QfqFunctionUtil.setClickEvent(ivTips, this::onPacketButtonClick);

        AccessibilityHelper.installAccessibilityDelegate(ivSupplement);

        QfqFunctionUtil.setClickEvent(findViewById(R.id.iv_help), this::openHelp);
        QfqFunctionUtil.setClickEvent(tvOk, this::showGuide);
        QfqFunctionUtil.setClickEvent(ivSupplement, this::onSupplementClick);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.iv_close), this::closeDialog);
        QfqFunctionUtil.setClickEvent(findViewById(R.id.iv_detail), this::navToDetail);
        QfqFunctionUtil.setClickEvent(ivWithdraw, this::withdrawFirstItem);

        // Item clicks go straight to withdrawCheck with the bound model.
        mAdapter = new WithdrawAdapter(this::withdrawCheck);
        RecyclerView mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setAdapter(mAdapter);

        // Both observers are tied to this activity's lifecycle; the list observer also starts the
        // guide and the float-packet query.
        UserCenter.getInstance().getWithdrawData().observe(this, this::onWalletDataLoaded);
        WithdrawManager.getWithdrawLiveData().observe(this, this::onWithdrawListLoaded);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1234: a full-screen video is loaded under home_tempo_fullscreen, and its
        // callback hands the returned intent to onAdClosed.
        if (requestCode == 1234) {
            QfqAdLoaderUtil.loadFullScreenVideoDefault(this, "home_tempo_fullscreen", (isCachedAd, adName) -> onAdClosed(data, isCachedAd, adName));
        }else if (requestCode==4321){
            // Request code 4321 continues the verification flow only when the result is RESULT_OK;
            // any other result ends it quietly.
            if (resultCode==RESULT_OK){
                //验证码输入成功
                checkVerifyCodeSuccess();
            }
        }
    }

    private void onAdClosed(Intent data, boolean isCachedAd, String adName) {
        // 触发提现
        if (isCachedAd && data != null) {
            // A missing extra gives 0, which the check below treats as nothing to withdraw, as
            // does a failed ad load.
            int withdrawCoin = data.getIntExtra("coin", 0);
            if (withdrawCoin > 0) {
                withdraw(withdrawCoin);
            }
        }
    }

    @Override
    public void onResume() {
        // The refreshed list comes back through the LiveData observer, so the video count and
        // WeChat flag are updated after returning from other screens.
        super.onResume();
        //重新刷新提现列表
        WithdrawManager.refreshWithdrawList();
    }

    private void navToDetail() {
        startActivity(new Intent(this, QfqWithdrawDetailActivity.class));
    }

    private void openHelp() {
        startActivity(new Intent(this, QfqWithdrawHelpDialog.class));
    }

    private void closeDialog() {
        // The AB config callback decides whether an interaction ad is shown; finish is called
        // right after the request, without waiting for it.
        ConfigManager.getABTestConfig(this::showInteractionAd);
        finish();
    }

    private void withdrawFirstItem() {
        // ivWithdraw is only visible during the withdraw guide step, so this works on the first
        // list entry; an empty list returns null and the click does nothing.
        QfqWithdrawModel model = mAdapter.getModel(0);
        if (model != null) {
            withdrawCheck(model);
            showGuide();
        }
    }


    private void showGuide() {
        MMKV mmkv = MMKV.defaultMMKV();
        // With no stored value the step is 2. Trace: first call shows the supplement hint and
        // stores 1, the next shows the withdraw hint and stores 0, and every later call takes the
        // else branch and hides the guide without changing the stored value.
        int guideStep = mmkv.decodeInt(GUIDE_STEP_COUNT, GUIDE_STEP_SUPPLEMENT);
        if (guideStep == GUIDE_STEP_WITHDRAW || guideStep == GUIDE_STEP_SUPPLEMENT) {
            // The background check makes the lighter scrim and the cleared background apply once,
            // when the guide first appears, not again on the second step.
            if (root.getBackground() != null) {
                AdUtils.showAdDialog(this, false, "#99000000", true);
                root.setBackground(null);
            }
            if (guideStep == GUIDE_STEP_SUPPLEMENT) {
                // Moves the finger onto the supplement button: top aligned to the header plus
                // 38dp, end aligned to the button minus 34dp.
                ViewGroup.LayoutParams fingerParams = ivFinger.getLayoutParams();
                if (fingerParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fingerParams;
                    params.topToTop = R.id.iv_header;
                    params.endToEnd = R.id.iv_supplement;

                    params.topMargin = DensityUtil.dpToPx(this, 38);
                    params.rightMargin = DensityUtil.dpToPx(this, 34);
                    ivFinger.setLayoutParams(fingerParams);
                }

                // Raising the supplement button's Z lifts it above the mask layer so it stays
                // visible and clickable during this step.
                ivSupplement.setTranslationZ(1.0f);
                tvGuideText.setText("看视频即可补充金币");
                ivWithdraw.setVisibility(View.GONE);
            }
            // Withdraw step: the finger points at the list's top right corner, the button's Z is
            // reset and ivWithdraw appears as the click target.
            if (guideStep == GUIDE_STEP_WITHDRAW) {
                ViewGroup.LayoutParams fingerParams = ivFinger.getLayoutParams();
                if (fingerParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fingerParams;
                    params.endToEnd = params.topToTop = R.id.rv_list;
                    params.topMargin = DensityUtil.dpToPx(this, 32);
                    params.rightMargin = DensityUtil.dpToPx(this, 57);
                    ivFinger.setLayoutParams(fingerParams);
                }
                ivSupplement.setTranslationZ(0);
                tvGuideText.setText("金币足够即可提现");
                ivWithdraw.setVisibility(View.VISIBLE);
            }
            // Mask, finger, text and OK button are shown for both steps; tapping OK calls
            // showGuide again to move to the next step.
            maskLayer.setVisibility(View.VISIBLE);
            ivFinger.setVisibility(View.VISIBLE);
            tvGuideText.setVisibility(View.VISIBLE);
            tvOk.setVisibility(View.VISIBLE);

            // The decrement is stored at once, so a guide step already shown is not repeated after
            // the activity is recreated.
            guideStep--;
            mmkv.encode(GUIDE_STEP_COUNT, guideStep);
        } else {
            // Restores the darker scrim and root background only when the guide had cleared them,
            // so repeated calls after the guide has ended change nothing.
            if (root.getBackground() == null) {
                AdUtils.showAdDialog(this, false, "#B3000000", true);
                root.setBackgroundColor(Color.parseColor("#B3000000"));
            }
            maskLayer.setVisibility(View.GONE);
            ivFinger.setVisibility(View.GONE);
            tvGuideText.setVisibility(View.GONE);
            tvOk.setVisibility(View.GONE);
            ivWithdraw.setVisibility(View.GONE);
        }
    }

    private void showInteractionAd(ABTestConfig testConfig) {
        // A null config counts as no interaction ad.
        if (testConfig != null && testConfig.isShowInteractionAfterDialogClose()) {
            QfqAdLoaderUtil.showInteractionAd(this, 0, "withdraw_interaction", false);
        }
    }

    private void withdrawCheck(QfqWithdrawModel model) {
        // Status 1 is also the disabled look in the adapter, so clicks on greyed items are ignored
        // before any statistics are sent.
        if(model.status==1){
            //不可点击的状态直接返回
            return;
        }
        withdrawCoin = model.coin;
        statistics("提现点击", withdrawCoin);
        // An unbound account never reaches the balance check; when a WeChat login cache exists, a
        // preference with a formatted page path and device token is stored, and the click ends
        // here either way.
        if (!isBindWechat) {
            //绑定微信
            if (WxLoginHelper.loadLoginCache(this, QfqManager.getInstance().getWeChatAppId(this)) != null) {
                AdUtils.setPreference("YOUR_MINI_PROGRAM_ID", String.format(Locale.getDefault(), "pages/xnkad2/a?a=1&_token=%s", AdUtils.getDeviceId()));
            }
            return;
        }
        // Compared against the coin balance held by UserCenter, not the text shown in tvMoney.
        if (UserCenter.getInstance().getCoin() < withdrawCoin) {
            ToastUtils.showShort(this, "您账户金币余额不足");
            statistics("提现失败", withdrawCoin, "您账户金币余额不足");
            return;
        }
        // isMeetViewCount gates the server steps; otherwise the model's own message is both shown
        // in a toast and sent as the failure reason.
        if (model.isMeetViewCount) {
            checkVerifyCode();
        } else {
            ToastUtils.showShort(this, model.message);
            statistics("提现失败", withdrawCoin, model.message);
        }
    }

    private void withdraw(int coin) {
        // GET to Withdraw/Withdraw on the withdrawal host with the coin count as its only
        // parameter.
        QfqHttpUtil util = QfqHttpUtil.newGet();
        util.setBaseUrl(getWithdrawUrl());
        util.setPath("Withdraw/Withdraw");
        util.addParam("coin", coin);
        util.execute(new QfqHttpUtil.JsonCallback<Object>(Object.class) {
                    @Override
                    public void onFinish(boolean isSuccess) {
                        super.onFinish(isSuccess);
                        if (isSuccess) {
                            statistics("提现成功", coin);
                            WithdrawManager.refreshWithdrawList();
                            // 10000 coins make one yuan. Example: 5000 gives 提现0.5元成功, and 30000
                            // gives 提现3元成功; at 10000 and above, integer division drops the
                            // fraction, so 15000 shows 1元.
                            String text = coin < 10000
                                    ? String.format(Locale.getDefault(), "提现%.1f元成功，微信稍后到账", coin / 10000f)
                                    : String.format(Locale.getDefault(), "提现%d元成功，微信稍后到账", coin / 10000);
                            ToastUtils.showShort(QfqWalletDialog.this, text);
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        super.onFailure(errorMessage);
                        // Failure is always recorded, even when there is no message to show.
                        statistics("提现失败", coin, errorMessage);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            ToastUtils.showShort(QfqWalletDialog.this, errorMessage);
                        }
                    }
                });
    }

    private void onSupplementClick() {
        // Both a positive video count and the server's isShowMyWallet flag are needed; if either
        // is missing, the used-up toast is shown.
        if (videoCount > 0 && isShowMyWallet) {
            statistics("补充");
            QfqWalletPacketDialog.open(this);
            showGuide();
        } else {
            ToastUtils.showShort(this, "今天次数已用完，请明天再来");
        }
    }

    private void onPacketButtonClick() {
        // Same gate as the supplement button, with a different statistics label and no guide step.
        if (videoCount > 0 && isShowMyWallet) {
            statistics("大按钮");
            QfqWalletPacketDialog.open(this);
        } else {
            ToastUtils.showShort(this, "今天次数已用完，请明天再来");
        }
    }

    private void onWalletDataLoaded(QfqBaseDataModel walletData) {
        // Null data or null ext leaves the previous balance text in place.
        if(walletData == null || walletData.ext == null){
            return;
        }
        tvMoney.setText(String.valueOf(walletData.ext.getCoin()));
        tvCash.setText(String.valueOf(walletData.ext.getCash()));
    }

    private void onWithdrawListLoaded(QfqWithdrawListModel data) {
        if (data == null) {
            return;
        }
        // Any wechat value other than 1 counts as not bound.
        isBindWechat = data.wechat == 1;
        mAdapter.setModels(data.list);
        videoCount = data.todayVideoTime;
        // Starting the guide here means it waits until list data exists, so withdrawFirstItem has
        // an item to work on.
        if (firstLoadWithdrawList) {
            //第一次加载数据，开始进行新手指引
            firstLoadWithdrawList = false;
            showGuide();
        }
        // MMKV returns 0 when the key was never written, so the query runs the first time.
        long requestTime = MMKV.defaultMMKV().decodeLong(REQUEST_SHOW_GET_PACKET_TIME);
        if (System.currentTimeMillis() > requestTime) {
            String url = getBaseUrl();
            // onSuccess stores isShowMyWallet from the reply, and onFinish redraws the supplement
            // button whatever the outcome.
            QfqHttpUtil.createGet(url, "api/hong-bao-withdraw/is-show-float-hong-bao").execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {
                @Override
                public void onFinish(boolean isSuccess) {
                    super.onFinish(isSuccess);
                    updateVideoCount();
                    // Only a successful reply saying the wallet is hidden suppresses further
                    // queries until the end of today; a failure or a true flag leaves the query on
                    // for the next list load.
                    if (isSuccess && !isShowMyWallet) {
                        MMKV.defaultMMKV().encode(REQUEST_SHOW_GET_PACKET_TIME, DateUtil.getTodayEndMillis());
                    }
                }

                @Override
                public void onSuccess(JSONObject object) {
                    super.onSuccess(object);
                    if (object != null) {
                        try {
                            // If the key is missing, the exception is printed and the flag keeps
                            // its previous value.
                            isShowMyWallet = object.getBoolean("isShowMyWallet");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else {
            updateVideoCount();
        }
    }

    private void updateVideoCount(){
        // Guards the remaining-count text against negative server values.
        if (videoCount < 0) {
            videoCount = 0;
        }

        // 设置补充按钮的状态
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivSupplement.getLayoutParams();
        // When shown, the button is 43dp tall and its image depends on remaining views; when
        // hidden it shrinks to 32.5dp and always uses the disabled image.
        if (isShowMyWallet) {
            params.height = DensityUtil.dpToPx(this, 43);
            params.topMargin = DensityUtil.dpToPx(this, 10);
            ivSupplement.setLayoutParams(params);
            QfqImageUtil.load(ivSupplement, videoCount > 0 ? R.mipmap.ic_qfq_wallet_supplement : R.mipmap.ic_qfq_wallet_supplement_disabled);
        } else {
            params.height = DensityUtil.dpToPx(this, 32.5f);
            params.topMargin = DensityUtil.dpToPx(this, 16);
            ivSupplement.setLayoutParams(params);
            QfqImageUtil.load(ivSupplement, R.mipmap.ic_qfq_wallet_supplement_disabled);
        }

        // 设置剩余次数文案
        tvRemainCount.setText(String.format(Locale.getDefault(), "今天剩余观看次数:%d", videoCount));

    }




    /**
     * Holds one withdrawal item's views; the two state methods switch which amount label and which
     * images are shown.
     */
    public static class WithdrawViewHolder extends RecyclerView.ViewHolder {
        public TextView moneyTopText;
        public TextView moneyBottomText;
        public TextView moneyCenterText;
        public ImageView packetImage;
        public ImageView withdrawImage;

        public WithdrawViewHolder(@NonNull View itemView) {
            super(itemView);
            moneyTopText = itemView.findViewById(R.id.tv_money_top);
            moneyBottomText = itemView.findViewById(R.id.tv_money_bottom);
            moneyCenterText = itemView.findViewById(R.id.tv_money_center);
            packetImage = itemView.findViewById(R.id.iv_packet);
            withdrawImage = itemView.findViewById(R.id.iv_withdraw);
        }

        /**
         * The enabled look shows the amount under the packet; the disabled look shows it on top
         * and swaps both images for greyed versions.
         */
        public void showEnabledState() {
            moneyTopText.setVisibility(View.GONE);
            moneyBottomText.setVisibility(View.VISIBLE);
            packetImage.setImageResource(R.mipmap.bg_packet_withdraw);
            withdrawImage.setImageResource(R.mipmap.ic_btn_withdraw);
        }

        public void showDisabledState() {
            moneyTopText.setVisibility(View.VISIBLE);
            moneyBottomText.setVisibility(View.GONE);
            packetImage.setImageResource(R.mipmap.bg_packet_withdraw_disabled);
            withdrawImage.setImageResource(R.mipmap.ic_btn_withdraw_disabled);
        }
    }

    /**
     * Keeps its own copy of the list; setModels replaces it wholesale, and clicks are forwarded to
     * the listener given at construction.
     */
    public static class WithdrawAdapter extends RecyclerView.Adapter<WithdrawViewHolder> {

        /**
         * Only setModels changes this list in the shown code; getModel and onBindViewHolder read
         * from it.
         */
        public final List<QfqWithdrawModel> models = new ArrayList<>();
        public final OnItemClickListener listener;

        public WithdrawAdapter(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        @NonNull
        @Override
        public WithdrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, since the RecyclerView attaches the item view
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qfq_wallet_withdraw, parent, false);
            return new WithdrawViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WithdrawViewHolder holder, int position) {
            QfqWithdrawModel model = models.get(position);
            String coinStr;
            // Same coin-to-yuan rule as the success toast: 8000 shows 0.8元, 20000 shows 2元, and
            // 25000 shows 2元 because of integer division.
            if (model.coin < 10000) {
                float coin1 = model.coin / 10000f;
                coinStr = String.format(Locale.getDefault(), "%.1f元", coin1);
            } else {
                int coin = model.coin / 10000;
                coinStr = String.format(Locale.getDefault(), "%d元", coin);
            }
            holder.moneyTopText.setText(coinStr);
            holder.moneyBottomText.setText(coinStr);
            // The center label shows the raw coin count, not the yuan amount.
            holder.moneyCenterText.setText(String.valueOf(model.coin));

            // Only status 1 is disabled; every other value looks enabled.
            if (model.status == 1) {
                // 显示为不可用状态
                holder.showDisabledState();
            } else {
                holder.showEnabledState();
            }
            AccessibilityHelper.installAccessibilityDelegate(holder.withdrawImage);
            // The listener is set again on every bind so that a recycled view always refers to the
            // model at its current position.
            QfqFunctionUtil.setClickEvent(holder.withdrawImage, () -> onItemClicked(model));
        }

        /**
         * A null list clears the adapter instead of failing; notifyDataSetChanged redraws all
         * rows.
         */
        public void setModels(List<QfqWithdrawModel> models) {
            this.models.clear();
            if (models != null) {
                this.models.addAll(models);
            }
            notifyDataSetChanged();
        }

        private void onItemClicked(QfqWithdrawModel model) {
            if (listener != null) {
                listener.onClick(model);
            }
        }

        /**
         * Indexes out of range give null rather than an exception; withdrawFirstItem relies on
         * this for an empty list.
         */
        public QfqWithdrawModel getModel(int i) {
            if (i < 0 || i >= models.size()) {
                return null;
            }
            return models.get(i);
        }

        public interface OnItemClickListener {
            void onClick(QfqWithdrawModel model);
        }
    }

    /**
     * @param stringEvent 提现事件
     */
    private void statistics(String stringEvent) {
        // Sends the event with no coin count and no failure reason.
        statistics(stringEvent, 0, null);
    }

    /**
     * @param stringEvent 提现事件
     * @param coin        提现金额
     */
    private void statistics(String stringEvent, int coin) {
        statistics(stringEvent, coin, null);
    }

    /**
     * Nothing is sent when the entry source or the event name is empty. A coin count of 0 or less
     * is left out, so events without an amount carry no withdraw_count, and a failure reason is
     * added only when it is not empty.
     */
    private void statistics(String stringEvent, int coin, String reason) {
        if (!TextUtils.isEmpty(enterFrom) && !TextUtils.isEmpty(stringEvent)) {
            QfqStatistics statistics = QfqStatistics.create("withdrawDlg")
                    .params("withdraw_enter", enterFrom)
                    .params("withdraw_event", stringEvent);
            if (coin > 0) {
                statistics.params("withdraw_count", coin);
            }
            if (!TextUtils.isEmpty(reason)) {
                statistics.params("withdraw_fail", reason);
            }
            statistics.send();
        }
    }
}
