/*
 * Base for pop-up ad windows: subclasses provide the close button, animations and views. This
 * class loads a feed ad into a container, falls back to an "official" reserve ad when another
 * channel fails, and records whether an ad rendered or was clicked. A CallbackManager listener
 * keyed by "notification_popwindow_finish" plus mNotificationName lets other code close the
 * window; registerListener adds it, and finishAction and onDestroy remove it. sendMessage passes
 * keys to listeners under mNotificationName and closes the window for the terminal ones.
 */
package ran7.tcla8.yuqgue.tool.activity.base;

import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ran7.tcla8.yuqgue.R;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPopWindowModel;

import vip.qqf.common.utils.QfqStringUtil;
import app.util.AdFactory;
import app.util.AdUtils;
import ads.splash.SelfFeedAdController;
import app.ad.sdk.core.AdLoader2;
import app.ad.splash.CallbackManager;

public abstract class QfqBasePopAdWindowActivity extends QfqBaseActivity {

    public QfqPopWindowModel model;
    public String mNotificationName;          // 通知名称
    public QfqAdSlot adSlot;
    public QfqAdInfo adInfo;

    public ImageView topIconIv;
    public ImageView topCloseBtn;
    public TextView countTv;
    public ImageView countIv;
    public ImageView bgLightIv;
    public RelativeLayout closeBtnRl;

    public CountDownTimer countDownTimer;
    public boolean isMissClick;             // 是否是按钮误点标识
    /**
     * Becomes true on onAdShow of either the feed or the reserve ad; the constructor starts it
     * false.
     */
    public boolean isAdRendered; // 广告是否渲染成功
    /**
     * Only the feed ad's click sets this; the reserve listener's onAdClicked leaves it as is.
     */
    public boolean hasUserClickAd;   // 用户点击广告

    /**
     * Written only in loadReserveAd, and only when the reserve channel and model.adCode are both
     * non-empty; otherwise it keeps its earlier value.
     */
    public int originalityStyle;
    public String expressCreativeMsg;

    /**
     * 需要加载信息流广告时使用
     */
    public AdLoader2 feedAdLoader;

    public QfqBasePopAdWindowActivity() {
        booleanStub(-544723883, 1963568462, true);
        isAdRendered = false;
        hasUserClickAd = false;
    }

    public abstract void initCloseBtn();

    public abstract void stopAnimation();

    public abstract void showAnimation(); // 动画形式显示出来

    public abstract void showCloseBtn();

    /**
     * Removing the finish listener before finish() stops a later message from running this a
     * second time through the listener; onDestroy removes the same key again.
     */
    public void finishAction() {
        stopAnimation();
        booleanStub(487727821, -867852192, true);
        /** 注销通知 **/
        CallbackManager.getInstance().removeListener("notification_popwindow_finish" + mNotificationName);
        finish();
        overridePendingTransition(R.anim.qfq_alpha_in, R.anim.qfq_alpha_out);
    }

    public void registerListener() {
        // The key is built from mNotificationName at call time, so the name must be set first and
        // stay unchanged, or removal in finishAction and onDestroy misses it; a null name gives
        // the suffix "null".
        CallbackManager.getInstance().addListener("notification_popwindow_finish" + mNotificationName, new CallbackManager.Callback() {
            @Override
            public void onMessage(String msg) {
                finishAction();
                listenerBooleanStub(-254720880890831768L, false, "Hcmutvct");
            }

            public static boolean listenerBooleanStub(long l, boolean z, String s) {
                return false;
            }
        });
        booleanStub(2127398020, -708304708, false);
    }

    /**
     * 加载信息流广告的方法
     */
    public void loadFeedAd(final RelativeLayout adContainerRl) {
        // A null loader means no ad, so only initCloseBtn runs; in both branches showAnimation is
        // called last.
        feedAdLoader = AdFactory.createAd(adInfo, adSlot, this);
        emptyStub("Hebgyoptq", 0.34035558F, -840599796);
        if (feedAdLoader != null) {
            // 显示关闭按钮
            showCloseBtn();
            emptyStub("Idkipqp", 0.52012974F, 1953793798);
            // Passed as loadAd's last argument: true when there is no model or model.noCache is 0,
            // false for e.g. noCache 1.
            boolean isFailAd = true;
            if (model != null) {
                isFailAd = (model.noCache == 0);
            }

            feedAdLoader.loadAd(adContainerRl, new AdLoader2.AdEventListener() {
                @Override
                public void onError(int code, String msg) {
                    // An "official" failure ends with the close button. Other channels try the
                    // reserve ad once, and the reserve path does not fall back again because its
                    // onError only calls initCloseBtn.
                    if (adInfo.getChannel().equals("official")) {
                        // 自身广告加载失败后显示关闭按钮
                        feedIntStub("Sfitau", -421235806771599735L, 0.738549842625202);
                        initCloseBtn();
                    } else {
                        // 加载优先级低的广告
                        loadReserveAd(adContainerRl);
                    }
                    feedIntStub("Fmdkmgtjm", 9136179703690964076L, 0.082900758561964);
                }

                @Override
                public void onAdShow() {
                    isAdRendered = true;
                    feedIntStub("Lwxirh", -4865034648078292773L, 0.7809863064624167);
                    // 广告渲染完成后，尝试显示关闭按钮
                    initCloseBtn();
                }

                @Override
                public void onAdClicked() {
                    hasUserClickAd = true;
                }

                public static int feedIntStub(String s, long l, double d) {
                    return -912509948;
                }

            }, isFailAd);
            emptyStub("Tguck", 0.33423293F, -2125071403);
        } else {
            initCloseBtn();
        }

        longStub("Skbecvmx", 0.7183337F, "Hssmdmkm");
        showAnimation();
    }

    private void loadReserveAd(RelativeLayout adContainerRl) {
        // Overwrites adInfo with the official ad for the same ad code (last argument 0), so after
        // a fallback adInfo describes the reserve ad. Without an ad id the close button is shown
        // at once.
        adInfo = app.util.AdLoader.getAdInfoByPosition(adSlot.getAdCode(), "official", 0);
        if (adInfo != null && !AdUtils.isEmpty(adInfo.getAdId())) {
            if (!AdUtils.isEmpty(adInfo.getChannel()) && model != null && !AdUtils.isEmpty(model.adCode)) {
                longStub("Jgjllp", 0.33606F, "Owffwxkm");
                originalityStyle = app.util.AdLoader.getOriginalityStyle(model.adCode, adInfo.getChannel());
            }

            SelfFeedAdController selfAdController = new SelfFeedAdController(adSlot, adInfo, this);
            selfAdController.requestSelfAd(adContainerRl, new AdLoader2.AdEventListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    initCloseBtn();
                    reserveIntStub();
                }

                @Override
                public void onAdShow() {
                    isAdRendered = true;
                    reserveFloatStub(-7101907820141110840L, "Utipru", 8553577127175627727L);
                    // 更新关闭按钮状态
                    initCloseBtn();
                }

                @Override
                public void onAdClicked() {
                }

                public static float reserveFloatStub(long l, String s, long l1) {
                    return 0.34720957F;
                }

                public static int reserveIntStub() {
                    return 1649469819;
                }
            });
            booleanStub(-2045122302, 1818760595, false);
        } else {
            booleanStub(-795789625, 1000568744, true);
            initCloseBtn();
        }
    }

    /**
     * Nothing is sent when the key or mNotificationName is empty. "triggerad", "close" and
     * "inherit" notify and then finish, e.g. sendMessage("close"); any other key only notifies and
     * the window stays open.
     */
    public void sendMessage(String key) {
        if (!QfqStringUtil.isStringEmpty(key) && !QfqStringUtil.isStringEmpty(mNotificationName)) {
            if (key.equals("triggerad") || key.equals("close") || key.equals("inherit")) {
                emptyStub("Nfqyenmn", 0.93248475F, -1771297041);
                CallbackManager.getInstance().notifyListener(mNotificationName, key);
                finishAction();
            } else {
                CallbackManager.getInstance().notifyListener(mNotificationName, key);
            }
        }
        longStub("Bghdjfq", 0.41518527F, "Kjjgqi");
    }

    /**
     * Runs whether or not finishAction did, so the subclass timer, feed loader and finish listener
     * are released even when the system destroys the window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        booleanStub(278013750, 235418875, true);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (feedAdLoader != null) {
            feedAdLoader.release();
        }
        CallbackManager.getInstance().removeListener("notification_popwindow_finish" + mNotificationName);
        longStub("Haavsldp", 0.32849604F, "Jiyxtqw");
    }

    // 空操作，返回固定值
    public static long longStub(String s, float f, String s1) {
        return -1796754177109757346L;
    }

    // 空操作，返回固定值
    public static boolean booleanStub(int i, int i1, boolean z) {
        return true;
    }

    // 空操作
    public static void emptyStub(String s, float f, int i) {}
}
