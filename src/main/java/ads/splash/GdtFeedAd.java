/*
 * Loads one feed ad from the ad SDK into a caller's container and relays its show, click and error
 * events to an AdEventListener. show, or loadAd, which forwards to it, first checks that a
 * platform id exists and then picks one of two paths by render type. Type 0 inflates a local
 * layout and requests a unified ad, whose data bindAd and renderAdContent place into that layout;
 * type 1 requests an SDK-rendered express view and adds it directly. The loaded unified data and
 * express view are kept in fields so release can destroy them. adShown is shared by the video and
 * exposure callbacks so the listener hears onAdShow once per bound ad.
 */
package ads.splash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.ad.sdk.core.AdLoader2;
import app.util.AdUtils;
import app.context.ImageLoader;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import com.adhost.app.R;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

import ui.binder.ViewBinder;

public class GdtFeedAd extends BaseAdController implements AdLoader2 {
    public String appId;
    /**
     * This is not the container passed to show: loadUnifiedFeed sets it to the native_ad_container
     * view inside the inflated layout, and bindAd binds the ad to this inner view.
     */
    public NativeAdContainer adContainer;
    public MediaView mediaView;
    public NativeUnifiedAD unifiedAd;
    public NativeExpressAD expressAd;
    public ImageView posterImage;
    public RelativeLayout infoContainer;
    /**
     * Set to the first ad of a unified load and destroyed by release; it stays null on the express
     * path.
     */
    public NativeUnifiedADData adData;
    public ViewBinder viewBinder;
    /**
     * Set only on the express path, once a view has loaded and been added, so release can destroy
     * it.
     */
    private NativeExpressADView expressView;
    private View native3ImgView;
    /**
     * Guards listener.onAdShow: bindAd clears it, and whichever of onVideoStart or onADExposed
     * runs first sets it.
     */
    private boolean adShown;
    public GdtFeedAd(QfqAdSlot adSlot, QfqAdInfo info, Activity activity) {
        super(adSlot, info, activity, false);
    }

    /**
     * Destroys the unified ad data and the express view, whichever have loaded.
     */
    @Override
    public void release() {
        if(adData != null) {
            adData.destroy();
        }
        if(expressView != null) {
            expressView.destroy();
        }
    }

    @Override
    public void show(ViewGroup adContainer, @NonNull final AdEventListener listener) {
        // Only whether the id is empty matters here; an empty id ends the request with code 3000
        // before any SDK call.
        appId = app.util.AdLoader.getIdByChannel("gdt");
        if(!AdUtils.isEmpty(appId)) {
            this.reporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
            // Render type 0 takes the unified path and 1 the express path; any other value starts
            // no load and calls no listener method.
            if (getAdInfo().getRenderType() == 0) {
                loadUnifiedFeed(adContainer, listener);
            }else if (getAdInfo().getRenderType() == 1) {
                loadExpressFeed(adContainer, listener);
            }
        }else {
            listener.onError(3000, "广告平台出错");
        }
    }
    /**
     * The SDK listener is built first, but the views that bindAd needs are looked up below before
     * loadData starts the request, so they are set by the time onADLoaded runs.
     */
    public final void loadUnifiedFeed(final ViewGroup adContainer, final AdLoader2.AdEventListener listener) {
        unifiedAd = new NativeUnifiedAD(getActivity(), getAdInfo().getAdId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is passed to the listener as an error. Only the first ad is
                // used, even if more arrive.
                if(null != list && list.size() > 0) {
                    adData = list.get(0);
                    bindAd(adData,listener);
                } else {
                    listener.onError(3000, "信息流异常");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's own message goes only to the event reporter, while the listener gets
                // the fixed code 3000.
                reportEvent("QFQFeedAd", "onError", adError.getErrorMsg());
                listener.onError(3000, "信息流异常");
            }
        });
        //视频素材要求的最小视频时长，单位：秒。请慎重设置，如设置为5，代表广告会选择时长大于等于5s的视频素材来投放
        unifiedAd.setMinVideoDuration(5);
        //视频素材要求的最大视频时长，单位：秒。请慎重设置，如设置为5，代表广告会选择时长小于等于5s的视频素材来投放
        unifiedAd.setMaxVideoDuration(40);
        unifiedAd.setVideoPlayPolicy(1);
        unifiedAd.setVideoADContainerRender(1);
        // Inflated with no parent, then added to the caller's container right after the request is
        // sent.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_gdt_ad_layout, null);
        mediaView = root.findViewById(R.id.gdt_media_view);
        posterImage = root.findViewById(R.id.img_poster);
        // This assigns the field, not the parameter of the same name; bindAd later binds the ad to
        // this inner container.
        this.adContainer = root.findViewById(R.id.native_ad_container);
        infoContainer = root.findViewById(R.id.ad_info_container);
        native3ImgView = root.findViewById(R.id.native_3img_ad_container);
        viewBinder = new ViewBinder(root.findViewById(R.id.qfq_gdt_root));
        // Asks for one ad, which matches onADLoaded, since that callback uses only the first
        // entry.
        unifiedAd.loadData(1);
        adContainer.addView(root);
    }
    public final void loadExpressFeed(final ViewGroup adContainer, final AdEventListener listener) {
        // The SDK renders this ad itself, at the size from createAdSize, so none of the local
        // layout is used on this path.
        expressAd = new NativeExpressAD(getActivity(), createAdSize(), this.getAdInfo().getAdId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                reportEvent("QFQFeedAd", "onError", error.getErrorMsg());
                listener.onError(3000, "信息流异常");
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // As in the unified path, a null or empty list is passed to the listener as an error.
                if(null != list && list.size() > 0) {
                    NativeExpressADView expressADView = list.get(0);
                    // Kept so release can destroy it; the view is added to the caller's container
                    // before render, and the outcome arrives in onRenderSuccess or onRenderFail.
                    expressView = expressADView;
                    adContainer.addView(expressADView);
                    expressADView.render();
                } else {
                    listener.onError(3000, "信息流异常");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                reportEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                listener.onError(3000, "信息流异常");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // On this path the show event is sent on render success, and the exposure callback
                // below is left empty.
                reportEvent("QFQFeedAd", "onAdShow", "");
                listener.onAdShow();
                // Channel show is recorded with 0 here and in onADExposed, while the splash path
                // in SplashInteractionListener uses 1.
                onChannelShow(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        expressAd.loadAD(1);
    }
    /**
     * Full width with automatic height, so the SDK sizes the express view to its content.
     */
    public final ADSize createAdSize() {
        return new ADSize(ADSize.FULL_WIDTH,ADSize.AUTO_HEIGHT);
    }

    /**
     * 视频广告各种配置
     */
    public final VideoOption createVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        //设置广告播放策略（移动网络是否自动播放）
        builder.setAutoPlayPolicy(1);
        //设置静音播放视频
        builder.setAutoPlayMuted(true);
        //设置详情页视频不静音
        builder.setDetailPageMuted(false);
        //设置是否需要展示视频封面图
        builder.setNeedCoverImage(true);
        //设置是否需要进度条
        builder.setNeedProgressBar(true);
        //设置是否启用视频详情页
        builder.setEnableDetailPage(true);
        //设置是否允许用户控制视频播放
        builder.setEnableUserControl(false);
        return builder.build();
    }

    @Override
    public void loadAd(ViewGroup adContainer, @NonNull AdEventListener listener, boolean canClick) {
        // The canClick flag is not passed on; loading always goes through show.
        show(adContainer, listener);

    }

    public final void bindAd(NativeUnifiedADData data, final AdEventListener listener) {

        // This runs before the pattern branches below, so for video (type 2) the poster it makes
        // visible is hidden again just after.
        renderAdContent(data);
        // Cleared before any callback is registered, so the first show of this ad reaches the
        // listener.
        adShown = false;
        List<View> clickViews = new ArrayList<>();
        // The info area is clickable for every pattern, and each branch adds its own extra view.
        clickViews.add(infoContainer);
        // Pattern 2 is the video branch: the media view is shown and bound with createVideoOption,
        // and the start of the video counts as a show.
        if(data.getAdPatternType() == 2) {
            posterImage.setVisibility(View.GONE);
            tagFor(false);
            mediaView.setVisibility(View.VISIBLE);
            data.bindAdToView(getActivity(), adContainer, null, clickViews);
            data.bindMediaView(mediaView, createVideoOption(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int i) {
                    reportEvent("QFQFeedAd", "onVideoLoad", "");
                }

                @Override
                public void onVideoStart() {
                    reportEvent("QFQFeedAd", "onVideoAdStartPlay", "");
                    // For video, onAdShow can come from here or from onADExposed below; the
                    // listener sees it only once.
                    if (!adShown) {
                        adShown = true;
                        listener.onAdShow();
                    }
                }

                @Override
                public void onVideoPause() {
                    reportEvent("QFQFeedAd", "onVideoAdPaused", "");
                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoCompleted() {
                    reportEvent("QFQFeedAd", "onVideoAdComplete", "");
                }

                @Override
                public void onVideoError(AdError adError) {
                    reportEvent("QFQFeedAd", "onError", "填充成功，展示失败");
                }

                @Override
                public void onVideoClicked() {
                    reportEvent("QFQFeedAd", "onAdClicked", "");
                    listener.onAdClicked();
                }
            });
        }else if(data.getAdPatternType() == 1) {
            clickViews.add(posterImage);
            // Resizes the inner container to the slot width at the picture's aspect ratio before
            // binding; see adjustHeightByRatio.
            adjustHeightByRatio(adContainer, data.getPictureHeight(), data.getPictureWidth());
            data.bindAdToView(getActivity(), adContainer, null, clickViews);
        }else if(data.getAdPatternType() == 4){
            clickViews.add(posterImage);
            adjustHeightByRatio(adContainer, data.getPictureHeight(), data.getPictureWidth());
            data.bindAdToView(getActivity(), adContainer, null, clickViews);
        }else {
            // Three-image and any unknown type. This container comes from the inflated root.
            clickViews.add(native3ImgView);
            data.bindAdToView(getActivity(), adContainer, null, clickViews);
        }

        // Registered for every pattern after binding, so exposure and clicks from here feed the
        // same listener as the video callbacks.
        data.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                reportEvent("QFQFeedAd", "onAdShow", "");
                if (!adShown) {
                    adShown = true;
                    listener.onAdShow();
                }
                // Unlike onAdShow, the channel show is recorded on each exposure callback, not
                // only the first.
                onChannelShow(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onADClicked() {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onADError(AdError adError) {
                reportEvent("QFQFeedAd", "onError", adError.getErrorMsg());
                // An error after binding is still passed on with code 3000, even if the ad has
                // already been shown.
                listener.onError(3000, "信息流异常");
            }
        });

    }

    /**
     * Sets the width to the slot's ad width and the height in proportion nH/nW: for a 720-wide
     * slot and a 1280x720 picture (nW 1280, nH 720), the height is (int)(720 * 0.5625) = 405. If
     * either size is zero or negative, the view is left as it is.
     */
    public final void adjustHeightByRatio(View view, int nH, int nW) {
        if (nH > 0 && nW > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = adSlot.getAdWidth();
            layoutParams.height = (int) (layoutParams.width * ((float) nH / (float) nW));
            view.setLayoutParams(layoutParams);
        }
    }
    /**
     * 绑定数据
     *
     * @param nativeUnifiedAdData 广告数据
     */
    public final void renderAdContent(NativeUnifiedADData nativeUnifiedAdData) {
        // Fills the layout's text and images by pattern: 1 and 2 use the poster and description, 3
        // uses the three image views plus title and description, and 4 uses the poster through
        // viewBinder; other types set nothing.
        int adPatternType = nativeUnifiedAdData.getAdPatternType();
        if ((adPatternType == 1) || (adPatternType == 2)) {
            posterImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getActivity(), nativeUnifiedAdData.getImgUrl(), posterImage);
            viewBinder.find(R.id.text_desc).setText(nativeUnifiedAdData.getDesc());
        } else if (adPatternType == 3) {
            //3图
            viewBinder.find(R.id.img_1).setImage(nativeUnifiedAdData.getImgList().get(0), false, true);
            // Indices 0 to 2 of the image list are read, so a three-image ad must carry at least
            // three images or these calls throw an IndexOutOfBoundsException.
            viewBinder.find(R.id.img_2).setImage(nativeUnifiedAdData.getImgList().get(1), false, true);
            viewBinder.find(R.id.img_3).setImage(nativeUnifiedAdData.getImgList().get(2), false, true);
            viewBinder.find(R.id.native_3img_title).setText(nativeUnifiedAdData.getTitle());
            viewBinder.find(R.id.native_3img_desc).setText(nativeUnifiedAdData.getDesc());

        } else if (adPatternType == 4) {
            viewBinder.find(R.id.img_poster).showPoster();
            tagFor(true);
            viewBinder.find(R.id.text_desc).setText(nativeUnifiedAdData.getDesc());
        }


    }

    public static String tagFor(boolean z) {
        return "Wxury";
    }

}
