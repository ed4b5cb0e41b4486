/*
 * Loads one template banner through the SDK's TTAdNative loader and places the rendered view into
 * a container supplied by the caller. show checks the SDK manager, creates the loader on first
 * use, rebuilds the event reporter and, only for render type 1, calls loadBannerAd. The load
 * callback swaps in the new express ad, wires the interaction, dislike and optional download
 * listeners, then starts rendering. The view reaches the container only in onRenderSuccess, and a
 * dislike empties the container again. expressAd is the shared state: each successful load
 * destroys the previous ad, and destroy releases the current one.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.sdk.core.BannerAd;
import app.ads.core.AdSdkManager;
import app.util.DensityUtil;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * 穿山甲的横幅广告实现
 */
public class GmBannerAdapter extends BaseAdController implements BannerAd {

    /**
     * Created on the first show and reused after that; destroy() leaves it alone.
     */
    public TTAdNative adNative;
    /**
     * Last ad returned by a load, kept so the next load or destroy can release it; null until the
     * first successful load.
     */
    public TTNativeExpressAd expressAd;

    /**
     * Passes false as the last base argument, where the full-screen adapter passes true.
     */
    public GmBannerAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity act) {
        super(adSlot, adInfo, act, false);
    }

    /**
     * 开始展示广告
     *
     * @param container ViewGroup
     * @param listener  BannerAdListener
     */
    @Override
    public void show(ViewGroup container, @NonNull BannerAdListener listener) {
        // Without the SDK manager nothing can load, so the listener gets 2200 and no loader or
        // reporter is created.
        if (AdSdkManager.getInstance().getTtAdManager() == null) {
            listener.onError(2200, "banner广告异常");
            return;
        }
        // The loader is bound to whatever activity getActivity returns on the first show.
        if (null == adNative) {
            adNative = AdSdkManager.getInstance().getTtAdManager().createAdNative(getActivity());
        }
        // The reporter is built again on every show call, for slot 2.
        reporter = QfqEventReporter.create(adSlot, 2, getAdInfo());
        // Any render type other than 1 ends with error 2201 and no request, after the reporter has
        // already been rebuilt.
        if (getAdInfo().getRenderType() == 1) {
            loadBannerAd(container, listener);
        } else {
            listener.onError(2201, "渲染方式异常");
        }
    }

    /**
     * 加载Banner。模板Banner
     */
    public final void loadBannerAd(final ViewGroup container, final BannerAdListener adapterListener) {
        final BannerAdListener listener = adapterListener;
        // The request is asynchronous; nothing is added to the container here, only in the render
        // callback below.
        adNative.loadBannerExpressAd(buildAdSlot(adSlot, getAdInfo().getAdId()),
                new TTAdNative.NativeExpressAdListener() {

                    /**
                     * 请求广告发生错误回调
                     *
                     * @param code 错误码
                     * @param msg  错误描述
                     */
                    @Override
                    public void onError(int code, String msg) {
                        // The SDK message is kept for the report and the caller, but the SDK's own
                        // code is replaced by 2200.
                        reportEvent("QFQBannerAd", "onError", msg);
                        listener.onError(2200, msg);
                    }

                    /**
                     * 请求广告成功回调
                     *
                     * @param ads 广告素材列表
                     */
                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result counts as a failure with the same 2200 code.
                        if (ads == null || ads.size() == 0) {
                            listener.onError(2200, "banner广告异常");
                            return;
                        }
                        // The previous ad is destroyed before it is replaced, so repeated shows on
                        // one adapter hold at most one live ad.
                        if (null != expressAd) {
                            expressAd.destroy();
                        }
                        // Only the first ad is used, matching the count of 1 set in buildAdSlot.
                        expressAd = ads.get(0);
                        //设置广告互动监听回调
                        setInteractionListener(expressAd, container, listener);
                        //渲染广告
                        expressAd.render();
                    }
                });
    }

    /**
     * 设置广告交互监听回调
     */
    public final void setInteractionListener(TTNativeExpressAd ad, final ViewGroup container,
                                             final BannerAdListener listener) {
        // The listener is attached before render() is called in onNativeExpressAdLoad, so the
        // render outcome reaches it.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            /**
             * 广告点击回调
             */
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent("QFQBannerAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            /**
             * 广告展示回调
             */
            @Override
            public void onAdShow(View view, int type) {
                reportEvent("QFQBannerAd", "onAdShow", "");
                listener.onAdShow();
                // The channel show is recorded with 2 after the caller's onAdShow has run.
                onChannelShow(getAdInfo().getChannel(), 2);
            }

            /**
             * 渲染失败的回调
             *
             * @param view      代表被渲染的view
             * @param msg       错误信息
             * @param errorCode 错误码
             */
            @Override
            public void onRenderFail(View view, String msg, int errorCode) {
                reportEvent("QFQBannerAd", "onRenderFail", msg);
                // The SDK message goes only to the report; the caller gets fixed text.
                listener.onError(2200, "banner广告异常");
            }

            /**
             * 渲染成功的回调，把广告view放入容器
             *
             * @param view     代表被渲染的view
             * @param dpWidth  view 的宽
             * @param dpHeight view 的高
             */
            @Override
            public void onRenderSuccess(View view, float dpWidth, float dpHeight) {
                // Clearing first means a new render replaces the old banner instead of stacking
                // under it.
                container.removeAllViews();
                container.addView(view);
            }
        });
        // Dislike is bound again for each new ad, against the same container.
        bindDislike(getActivity(), ad, container, listener);
        // A download listener is set only when the interaction type is 4; other types get none.
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    // The idle, active and paused callbacks do nothing; failed, finished and
                    // installed report "fileName,appName", e.g. "a.apk,Demo".
                    reportEvent("QFQBannerAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    reportEvent("QFQBannerAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    reportEvent("QFQBannerAd", "onInstalled", String.format("%s,%s", fileName, appName));
                }
            });
        }
    }

    /**
     * 设置广告的不喜欢回调，选择不喜欢后移除广告
     *
     * @param activity  上下文
     * @param ad        需要设置dislike的广告
     * @param container bannerContainer
     * @param listener  listener
     */
    public final void bindDislike(Activity activity, TTNativeExpressAd ad, final ViewGroup container,
                                  final BannerAdListener listener) {
        // The dislike callback is tied to the given activity.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                container.removeAllViews();
                // The null check matters because bindDislike is public, even though show marks its
                // listener @NonNull.
                if (listener != null) {
                    listener.onAdClose()
;
                }
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public final AdSlot buildAdSlot(QfqAdSlot param, String codeId) {
        // Asks for exactly one ad with deep links enabled; the download type is 0 when
        // adPopConfirm is 0 and 1 for any other value, e.g. 2 gives 1.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setSupportDeepLink(true);

        // show only reaches here with render type 1, so the size is always set on that path.
        if (getAdInfo().getRenderType() == 1) {
            //模板渲染时设置期望的广告尺寸
            int expressViewWidth = DensityUtil.pxToDp(getActivity(), param.getAdWidth());
            // The width goes through pxToDp from the slot's width; the height is passed as the
            // slot stores it.
            builder.setExpressViewAcceptedSize(expressViewWidth, param.getAdHeight());
        }
        AdSlot ret = builder.build();
        return ret;
    }

    /**
     * 释放Ad引用
     */
    @Override
    public void destroy() {
        // Only the last loaded express ad is destroyed; the native loader is kept for the next
        // show.
        if (null != expressAd) {
            // Neither adNative nor the view in the container is touched here.
            expressAd.destroy();
        }
    }

}
