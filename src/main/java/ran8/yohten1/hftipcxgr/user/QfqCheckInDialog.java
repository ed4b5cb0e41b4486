/*
 * Runs the daily check-in popup as an activity. It shows a seven-day reward track, a rotating
 * winner ticker, a feed ad, and one or two check-in buttons. onCreate builds the views, starts the
 * ticker and observes the home-setting model. onSettingChanged stores that model in value, and
 * fillData re-renders everything from it. The normal button posts a check-in and can offer a
 * reward-doubling video that ends in a MultipleDo request. The red-packet button and the delayed
 * auto check-in hand off to QfqCheckInPacketDialog instead. One Handler carries the ticker and
 * auto check-in runnables, and it and the countdown timer are cleared on close and in onDestroy.
 */
package ran8.yohten1.hftipcxgr.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.tencent.mmkv.MMKV;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.sdk.tool.view.round.widget.GeneralRoundFrameLayout;

import app.client.main.R;
import ran8.yohten1.hftipcxgr.ad.QfqAdLoaderUtil;
import ran8.yohten1.hftipcxgr.storage.QfqHomeSettingModel;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

import app.helper.StatusBarUtil;
import app.helper.ToastUtils;
import app.helper.AdManager;
import app.helper.DurationFormatter;
import app.util.DensityUtil;
import app.ad.listener.AdRewardListener;
import app.ad.listener.AdDialogConfig;
import app.context.UserCenter;
import app.context.ApiUrls;

import app.stats.RewardAdApi;
import app.stats.UpdaterHolder;

import vip.qqf.common.QfqStatistics;
import vip.qqf.common.utils.QfqFunctionUtil;
import vip.qqf.common.utils.QfqPreferencesUtil;
import vip.qqf.common.utils.QfqStringUtil;

public class QfqCheckInDialog extends AppCompatActivity {

    private ImageView[] dayIvArr;

    private TextView broastTv;
    private TextView nextCheckInInfoTv;
    private TextView[] dayBottomTvArr;

    private ImageButton btn_red_packet;
    private ImageButton iv_close;

    private Button btn_normal;

    private LottieAnimationView[] dayLvArr;

    private GeneralRoundFrameLayout ad_container;
    private CountDownTimer countDownTimer;


    /**
     * Latest home-setting model; null until onSettingChanged accepts one, and every render and
     * statistics call reads it.
     */
    private QfqHomeSettingModel value;

    /**
     * Copied from the model's display-red-packet flag before each fillData; it decides which
     * button is primary and whether the red-packet button is shown at all.
     */
    private boolean mRedPackageCheckEnable;
    /**
     * Pending auto check-in posted by fillData; every manual check-in path removes it first so the
     * automatic hand-off cannot fire after the user has chosen.
     */
    private Runnable mClickRunnable;
    /**
     * Ticker runnable that randomBroast reposts for itself; kept so the previous one can be
     * removed before a new one is queued.
     */
    private Runnable mRunnable;
    private int mNextDelay = 0;
    private Handler handler = new Handler();
    /**
     * When false, the first model delivered to onSettingChanged is skipped as stale, and only the
     * refresh requested in onCreate is rendered.
     */
    private boolean isLatestData = false;
    private final String feedAdCode;
    private final String videoCode;

    public QfqCheckInDialog() {
        feedAdCode = "checkin_direct_feed";
        videoCode = "checkin_multiple_reward";
    }

    /**
     * Builds an endless pulse that scales from 1.0 to 1.1 around the view's centre while fading to
     * 0.9 alpha, reversing every 500 ms. The AnimationSet shares one interpolator between both
     * parts, and fillAfter keeps the last frame. A null view is ignored.
     */
    public static void animScaleIn(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f,
                1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.9f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setFillAfter(true);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        if (view != null) {
            view.startAnimation(set);
        }
    }

    /**
     * Asks AdManager for the "checkin_feed" feed only when it is not already ready, so callers can
     * warm the ad before opening this popup.
     */
    public static void cacheCheckinFeed(Activity activity) {
        if (!AdManager.isFeedReady(activity, "checkin_feed")) {
            AdManager.showFeed(activity, "checkin_feed");
        }
    }

    /**
     * Renders the whole popup from value and is called again whenever the countdown ends or a new
     * model arrives. Each call re-sends the display statistic and replaces any pending auto
     * check-in rather than stacking a second one.
     */
    private void fillData() {
        if (value == null)
            return;
        QfqAdLoaderUtil.loadFeedAdDefault(this, ad_container, "checkin_feed",null);
        // The close button appears only when the model's closable flag equals exactly 1; other
        // values hide it.
        iv_close.setVisibility(value.getCheckinCloseAble() == 1 ? View.VISIBLE : View.GONE);
        iv_close.setOnClickListener(this::onCloseClick);
        // The model's consecutive-day count selects which of the seven day cells is highlighted.
        updateCoinState(value.getCheckinKeepDays());
        updatePacketBtn();
        updateWaitingState();
        updateNormalBtn();
        if (value.isIsautocheckin()) {
            if (mClickRunnable != null) {
                handler.removeCallbacks(mClickRunnable);
            }
            mClickRunnable = () -> autoCheckIn();
            // When the model asks for auto check-in, autoCheckIn runs after 5 seconds unless a
            // click or close removes it first.
            handler.postDelayed(mClickRunnable, 5000);
        }
        sendStatistics(0, "签到弹窗展示");
        //预加载信息流广告
        if (!AdManager.isFeedReady(this, "checkin_direct_feed")) {
            AdManager.showFeed(this, "checkin_direct_feed");
        }
    }

    /**
     * Must run right after setContentView and before randomBroast or fillData, because those
     * methods write to the views looked up here. Each of the three day arrays holds the seven
     * cells in day order, index 0 being day 1.
     */
    private void initView() {
        broastTv = findViewById(R.id.broastTv);
        iv_close = findViewById(R.id.iv_close);
        dayIvArr = new ImageView[]{findViewById(R.id.iv_day1_bg),
                findViewById(R.id.iv_day2_bg), findViewById(R.id.iv_day3_bg),
                findViewById(R.id.iv_day4_bg), findViewById(R.id.iv_day5_bg),
                findViewById(R.id.iv_day6_bg), findViewById(R.id.iv_day7_bg)};

        dayLvArr = new LottieAnimationView[]{findViewById(R.id.lv_day1), findViewById(R.id.lv_day2),
                findViewById(R.id.lv_day3), findViewById(R.id.lv_day4),
                findViewById(R.id.lv_day5), findViewById(R.id.lv_day6),
                findViewById(R.id.lv_day7)};

        dayBottomTvArr = new TextView[]{findViewById(R.id.tv_day1_state), findViewById(R.id.tv_day2_state),
                findViewById(R.id.tv_day3_state), findViewById(R.id.tv_day4_state),
                findViewById(R.id.tv_day5_state), findViewById(R.id.tv_day6_state),
                findViewById(R.id.tv_day7_state)};

        nextCheckInInfoTv = findViewById(R.id.tv_check_in_info);
        // Starts hidden; updateWaitingState shows it only while check-in is unavailable.
        nextCheckInInfoTv.setVisibility(View.GONE);
        btn_red_packet = findViewById(R.id.btn_red_packet);
        btn_normal = findViewById(R.id.btn_normal);
        ad_container = findViewById(R.id.ad_container);
    }

    /**
     * Redeems a doubling key with the server and then closes the popup. Success needs status 0, a
     * model object and a model coin count above 0. On success a reward popup shows that coin count
     * with the ext totals, and the activity finishes when the popup closes. Every other outcome
     * (error, null response, zero coins) finishes at once.
     */
    private void multipleDo(String code, String adCode) {
        JSONObject root = new JSONObject();
        try {
            root.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UpdaterHolder.getApiClient().submitData(ApiUrls.getV2ApiUrl(), "Charge/MultipleDo", root,
                new RewardAdApi.ResponseCallback() {
                    @Override
                    public void onErrorResponse(String errorMsg) {
                        onPopClosed(errorMsg);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response == null) {
                            onPopClosed(null);
                            return;
                        }
                        int status = response.optInt("status");
                        JSONObject model = response.optJSONObject("model");
                        int coinCount = 0;
                        if (model != null) {
                            coinCount = model.optInt("coin");
                        }
                        if (status == 0 && model != null && coinCount > 0) {
                            try {
                                JSONObject ext = response.optJSONObject("ext");
                                String generalRewardTip = "%d≈%.2f元";
                                AdDialogConfig config = new AdDialogConfig();
                                config.setTitle("获得奖励");
                                config.setRewardCount(coinCount);
                                config.setAdCode(adCode);
                                // A missing ext object or ext coin makes this throw; the catch
                                // below then finishes the activity instead of showing the popup.
                                config.setCoinDesc(String.format(generalRewardTip, ext.getInt("coin"), ext.optDouble("cash")));
                                config.setVisible(true);
                                config.setNoCache(true);
                                QfqAdLoaderUtil.showPopWindowWithInfo(QfqCheckInDialog.this, qfqNotificationName(), config, data -> onPopClosed(data));
                            } catch (Exception e) {
                                e.printStackTrace();
                                QfqCheckInDialog.this.finish();
                            }
                        } else {
                            QfqCheckInDialog.this.finish();
                        }
                    }

                    private void onPopClosed(String data) {
                        QfqCheckInDialog.this.finish();
                    }
                });
    }

    /**
     * Gives the reward popup the simple class name, "QfqCheckInDialog", as its notification name.
     */
    private String qfqNotificationName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Fills the ticker with a random line, then reschedules itself 2 to 5 seconds later, so it
     * runs until the handler is cleared.
     */
    private void randomBroast() {
        Random random = new Random();
        String phoneNumber = "";
        for (int i = 0; i < 6; i++) {
            // Adds six random lowercase letters, char codes 97 to 122.
            phoneNumber = phoneNumber + (char) (97 + (Math.random() * 26));
        }
        // nextInt(899) + 100 gives 100 to 998, so this part is always three digits, which the span
        // offset below relies on.
        int moneyPart = random.nextInt(899) + 100;
        String number;
        // randomPersent is an int from 0 to 99, so the fractional bounds act as whole-number cuts.
        // The buckets hold 16, 8, 9, 9, 20, 9, 10 and 19 values, which sum to 100. For example, 62
        // misses every bound up to 61.25 and lands on "2.24".
        int randomPersent = random.nextInt(100);
        if (randomPersent <= 15) {
            //六元
            number = "6";
        } else if (randomPersent <= 23.75) {
            //5.25
            number = "5.25";
        } else if (randomPersent <= 32.5) {
            number = "4.12";
        } else if (randomPersent <= 41.25) {
            number = "3.88";
        } else if (randomPersent <= 61.25) {
            number = "2.16";
        } else if (randomPersent <= 70) {
            number = "2.24";
        } else if (randomPersent <= 80) {
            number = "1.88";
        } else
            number = "1";
        String string = "趣友" + phoneNumber + moneyPart + " 获得" + number + "元红包";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(string);
        // Offset 14 is 2 prefix characters plus 6 letters, 3 digits and the 3-character " 获得". The
        // span therefore colours exactly the amount, whatever its length.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB821")),
                14, 14 + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        broastTv.setText(stringBuilder);
        // nextInt(4) + 2 gives a delay of 2 to 5 seconds.
        mNextDelay = random.nextInt(5 - 2 + 1) + 2;
        if (mRunnable != null) {
            handler.removeCallbacks(mRunnable);
        }
        QfqCheckInDialog dialog = this;
        mRunnable = () -> dialog.randomBroast();
        handler.postDelayed(mRunnable, mNextDelay * 1000);
    }

    /**
     * Sends one check-in-window event with the model's counts and the user's coin balance, so
     * value must already be set. The window type follows the countdown alone. The reward is added
     * only when non-zero, and the event only when non-empty.
     */
    private void sendStatistics(int reward, String event) {
        QfqStatistics statistics = QfqStatistics.create("checkinWindows")
                .params("checkin_times", value.getCheckinTimes())
                .params("continuous_checkin_days", value.getCheckinKeepDays())
                .params("account_coins", UserCenter.getInstance().getCoin())
                .params("windows_type", value.getCheckinCountdown() != 0 ? "不可签到" : "可签到");
        if (reward != 0)
            statistics.params("checkin_goldearned_number", reward);
        if (!QfqStringUtil.isStringEmpty(event))
            statistics.params("checkin_event", event);
        statistics.send();
    }

    /**
     * Looks up a TextView by id, sets its text and returns it.
     */
    private TextView setTextView(@IdRes int resID, CharSequence content) {
        TextView textView = findViewById(resID);
        textView.setText(content);
        return textView;
    }

    /**
     * Plays a rewarded video and, only on success, redeems the doubling code through multipleDo.
     * Failure leaves the popup as it is. Once the video is ready, it requests the feed ad that the
     * result popup will show.
     */
    private void showVideo(String code, String videoAdCode, String feedAdCode) {
        QfqAdLoaderUtil.loadRewardedVideoAd(this, videoAdCode, true, false, new AdRewardListener() {
            @Override
            public void onResult(boolean success, String errorMsg) {
                if (success) {
                    multipleDo(code, feedAdCode);
                }
            }

            @Override
            public void onAdReady() {
                if (!AdManager.isFeedReady(QfqCheckInDialog.this, feedAdCode)) {
                    AdManager.showFeed(QfqCheckInDialog.this, feedAdCode);
                }

            }
        });
    }

    /**
     * Marks days 1 through rewardDay; the count is clamped to the seven cells, and zero or a
     * negative value leaves every cell untouched. Only the cell for rewardDay turns green, with
     * the remaining claims and a looping Lottie animation, and only while claims remain. Example:
     * rewardDay 3 with 2 remaining greys days 1–2 as "已领取" and shows "可领2次" on day 3. With 0
     * remaining, day 3 is greyed too.
     */
    private void updateCheckInStateWithDay(int rewardDay) {
        boolean checkInAllDays = value.getCheckinRemain() == 0;
        int dayCount = rewardDay > dayBottomTvArr.length ? dayBottomTvArr.length : rewardDay;
        for (int index = 0; index < dayCount; index++) {
            boolean isBigTitle = (index + 1) == 7;
            TextView textView = dayBottomTvArr[index];
            int na = index + 1;
            if (na == rewardDay && !checkInAllDays) {
                textView.setBackgroundResource(isBigTitle ? R.drawable.ten_green_big : R.drawable.tian_green_bottom);
                String normalDesc = "可领";
                textView.setText(normalDesc + value.getCheckinRemain() + "次");
                LottieAnimationView view = dayLvArr[index];
                view.setVisibility(View.VISIBLE);
                view.playAnimation();
                view.setRepeatCount(LottieDrawable.INFINITE);
            } else {
                // Each greyed cell's background depends on its position: day 3 uses five_gray, day
                // 7 uses ten_gray, and the rest use tian_dark.
                dayIvArr[index].setBackgroundResource(na == 3 ? R.drawable.five_gray : !isBigTitle ? R.drawable.tian_dark : R.drawable.ten_gray);
                textView.setBackgroundResource(isBigTitle ? R.drawable.ten_gray_big : R.drawable.tian_gray_bottom);
                textView.setText("已领取");
            }
        }
    }

    /**
     * Writes coin amounts only when the model's list has exactly seven entries, filling the labels
     * for days 1, 2, 4, 5 and 6 from indices 0, 1, 3, 4 and 5.
     */
    private void updateCoin() {
        if (value.getCheckinCoinList() == null || value.getCheckinCoinList().size() != 7)
            return;
        setTextView(R.id.tv_day1_coin, String.valueOf(value.getCheckinCoinList().get(0)));
        setTextView(R.id.tv_day2_coin, String.valueOf(value.getCheckinCoinList().get(1)));
        setTextView(R.id.tv_day4_coin, String.valueOf(value.getCheckinCoinList().get(3)));
        setTextView(R.id.tv_day5_coin, String.valueOf(value.getCheckinCoinList().get(4)));
        setTextView(R.id.tv_day6_coin, String.valueOf(value.getCheckinCoinList().get(5)));
    }

    /**
     * Fills the coin labels first and then the per-day state; a null model leaves the track
     * unchanged.
     */
    private void updateCoinState(int rewardDay) {
        if (value == null)
            return;
        updateCoin();
        updateCheckInStateWithDay(rewardDay);
    }

    /**
     * Hidden when the model's check-in flag is off. In red-packet mode it is a plain text
     * secondary button with the general coin amount and a 2 dp top margin, and it is hidden while
     * check-in is unavailable. Otherwise it is the image-backed main button with an 18 dp margin,
     * pulsing while check-in is available.
     */
    private void updateNormalBtn() {
        if (!value.isIscheckin()) {
            btn_normal.setVisibility(View.GONE);
            return;
        }
        if (mRedPackageCheckEnable) {
            if (!isCheckEnable()) {
                btn_normal.setVisibility(View.GONE);
            } else {
                btn_normal.setBackground(null);
                if (value.getCheckinFromGeneral() > 0) {
                    btn_normal.setText("普通签到(" + value.getCheckinFromGeneral() + "金币)");
                } else {
                    btn_normal.setText("普通签到");
                }
                btn_normal.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_normal.getLayoutParams();
                layoutParams.topMargin = DensityUtil.dpToPx(this, 2.0f);
                btn_normal.setLayoutParams(layoutParams);
            }
        } else {
            if (isCheckEnable()) {
                animScaleIn(btn_normal);
                btn_normal.setBackgroundResource(R.drawable.normal_btn);
            } else {
                btn_normal.setBackgroundResource(R.drawable.sign_more_btn);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_normal.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dpToPx(this, 18.0f);
            btn_normal.setLayoutParams(layoutParams);
            btn_normal.setVisibility(View.VISIBLE);
            btn_normal.setText(null);
        }
        // The click handler is attached in every path that can leave the button visible.
        QfqFunctionUtil.setClickEvent(btn_normal, this::onNormalClick);
    }

    /**
     * In red-packet mode the button pulses with the red background while check-in is available and
     * otherwise shows the earn-more background. Without that mode it is hidden. The click handler
     * is attached in both cases.
     */
    private void updatePacketBtn() {
        if (mRedPackageCheckEnable) {
            if (!isCheckEnable()) {
                btn_red_packet.setBackgroundResource(R.drawable.sign_more_btn);
            } else {
                animScaleIn(btn_red_packet);
                btn_red_packet.setBackgroundResource(R.drawable.sign_red_btn_bg);
            }
        } else {
            btn_red_packet.setVisibility(View.GONE);
        }
        btn_red_packet.setOnClickListener(this::onPacketClick);
    }

    /**
     * When check-in is unavailable, an exhausted remaining count shows "明日再来吧". Otherwise a live
     * countdown runs, and any previous timer is cancelled first so repeated fillData calls do not
     * stack timers.
     */
    private void updateWaitingState() {
        if (!isCheckEnable()) {
            nextCheckInInfoTv.setVisibility(View.VISIBLE);
            if (value.getCheckinRemain() == 0) {
                nextCheckInInfoTv.setText("明日再来吧");
            } else {
                nextCheckInInfoTv.setText("距离下次签到：" + DurationFormatter.getInstance(getApplicationContext()).formatDuration(value.getCheckinCountdown()));
                if (countDownTimer != null)
                    countDownTimer.cancel();
                // The model's countdown is in seconds. For example, 90 becomes a 90000 ms timer
                // that ticks each second. When it finishes, zeroing the countdown and calling
                // fillData re-renders the popup, now checkable if claims remain.
                countDownTimer = new CountDownTimer(value.getCheckinCountdown() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        nextCheckInInfoTv.setText("距离下次签到：" + DurationFormatter.getInstance(QfqCheckInDialog.this.getApplicationContext()).formatDuration((int) millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        value.setCheckinCountdown(0);
                        fillData();
                    }
                }.start();
            }
        } else {
            nextCheckInInfoTv.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every handler task, both ticker and auto check-in, before closing so neither can fire
     * afterwards.
     */
    private void onCloseClick(View v) {
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        sendStatistics(0, "关闭按钮点击");
        finish();
    }

    /**
     * Runs when red-packet mode is on or check-in is available, and otherwise only closes the
     * popup. The normal check-in posts checkinType 0, shows the coins earned and offers a "double"
     * button. Choosing it plays the doubling video with the returned key, and any other popup
     * result closes the activity. A null body or a request failure shows a toast and closes.
     */
    private void onNormalClick() {
        if (mRedPackageCheckEnable || isCheckEnable()) {
            if (mClickRunnable != null) {
                handler.removeCallbacks(mClickRunnable);
            }
            QfqPreferencesUtil.putBoolean(this, "normal_red_package", true);
            sendStatistics(0, "普通签到点击");
            // Requests the doubling video now so it is more likely ready if the user picks
            // "double".
            if (!AdManager.isVideoReady(this, "checkin_multiple_reward")) {
                AdManager.showVideo(this, "checkin_multiple_reward");
            }
            QfqHttpUtil util = QfqHttpUtil.createPost(ApiUrls.getV2ApiUrl(), "Home/Checkin");
            util.addParam("checkinType", 0);
            util.execute(new QfqHttpUtil.JsonCallback<JSONObject>(JSONObject.class) {

                @Override
                public void onSuccess(JSONObject data) {
                    if (data != null) {
                        int coin = data.optInt("coin");
                        // The key is spelled "mutiple" in both places, and it must match the
                        // response exactly. Without it there is no rate and no key.
                        JSONObject multiple = data.optJSONObject("mutiple");
                        int doubleRate = multiple == null ? 0 : multiple.optInt("mutiple");
                        String code = multiple == null ? null : multiple.optString("key");
                        sendStatistics(coin, "签到成功");
                        AdDialogConfig config = new AdDialogConfig();
                        config.setTitle("获得奖励");
                        config.setRewardCount(coin);
                        config.setAdCode("checkin_direct_feed");
                        String coinTipsDesc = "%d≈%.2f元";
                        // The popup shows the user's current coin and cash totals, not the coins
                        // earned by this check-in.
                        config.setCoinDesc(String.format(coinTipsDesc, UserCenter.getInstance().getCoin(), UserCenter.getInstance().getCash()));
                        config.setTopButtonText("奖励翻倍");
                        config.setMultipleCount(doubleRate);
                        config.setTopButtonData("double");
                        config.setTopCloseVisible(true);
                        config.setNoCache(true);
                        QfqAdLoaderUtil.showPopWindowWithInfo(QfqCheckInDialog.this, qfqNotificationName(), config,
                                result -> {
                                    if ("double".equals(result)) {
                                        //看广告再多领一点
                                        showVideo(code, "checkin_multiple_reward", "checkin_direct_feed");
                                        sendStatistics(coin, "普通签到-翻倍奖励点击");
                                    } else {
                                        QfqCheckInDialog.this.finish();
                                    }
                                });
                        //重置信息流缓存标识
                        MMKV.defaultMMKV().encode("need_cache_checkin_feed", false);
                    } else {
                        ToastUtils.showShort(getApplicationContext(), "签到失败，请稍后再试");
                        QfqCheckInDialog.this.finish();
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    ToastUtils.showShort(getApplicationContext(), TextUtils.isEmpty(errorMsg) ? "签到失败，请稍后再试" : errorMsg);
                    QfqCheckInDialog.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * When check-in is unavailable, the click only closes the popup. Otherwise it cancels the
     * pending auto check-in, records the click, opens QfqCheckInPacketDialog and closes this
     * popup.
     */
    private void onPacketClick(View view) {
        if (!isCheckEnable()) {
            finish();
            return;
        }

        if (mClickRunnable != null) {
            handler.removeCallbacks(mClickRunnable);
        }
        if (isCheckEnable()) {
            sendStatistics(0, "红包签到点击");
            Intent intent = new Intent();
            intent.addFlags(0x00010000);
            intent.setClass(this, QfqCheckInPacketDialog.class);
            startActivity(intent);
        } else {
            sendStatistics(0, "赚取更多金币点击");
        }
        finish();
    }

    /**
     * Tests only the countdown, not the remaining claims. With a zero countdown it hands off to
     * the red-packet dialog and closes. Otherwise it records the statistic and leaves the popup
     * open.
     */
    private void autoCheckIn() {
        if (value.getCheckinCountdown() == 0) {
            sendStatistics(0, "红包签到点击");
            Intent intent = new Intent();
            intent.addFlags(0x00010000);
            intent.setClass(this, QfqCheckInPacketDialog.class);
            startActivity(intent);
            this.finish();
        } else {
            sendStatistics(0, "赚取更多金币点击");
        }
    }

    /**
     * When isLatestData starts false, the first delivery only flips the flag and is ignored, and
     * later non-null models are rendered. A model with check-in closed finishes the activity. The
     * red-packet flag is copied before fillData because both button updates read it.
     */
    private void onSettingChanged(QfqHomeSettingModel qfqHomeSettingModel) {
        if (!isLatestData) {
            isLatestData = true;
        } else {
            if (qfqHomeSettingModel != null) {
                value = qfqHomeSettingModel;
                if (value.isCheckinIsOpen()) {
                    mRedPackageCheckEnable = value.isDisplayRPBtn();
                    fillData();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Passing 0, 0 to overridePendingTransition closes the popup without an exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Check-in is available only when a model exists, its countdown is zero and at least one claim
     * remains.
     */
    public boolean isCheckEnable() {
        return value != null && value.getCheckinCountdown() == 0 && value.getCheckinRemain() > 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is made transparent before super.onCreate, so the change is in place when
        // the window is created.
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_3);
        initView();
        // The ticker starts before any model arrives because it does not read value.
        randomBroast();
        Intent intent = getIntent();
        if (intent != null) {
            isLatestData = intent.getBooleanExtra("isLatestData", isLatestData);
        }
        if (!isLatestData) {
            // When the caller did not pass fresh data, a settings reload is requested, and
            // onSettingChanged waits for that result.
            UserCenter.getInstance().loadCheckinSetting(null, 0);
        }
        UserCenter.getInstance().getHomeSetting().observe(this, this::onSettingChanged);
    }

    /**
     * Removing all handler callbacks stops the self-rescheduling ticker and any auto check-in, and
     * cancelling the timer prevents onFinish from calling fillData on a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
