/*
 * Loads one feed ad from the ad SDK and shows it in a caller's container, either as a template ad
 * rendered by the SDK or as a native ad laid out from app layouts. show checks the SDK manager,
 * creates the native loader once, replaces the event reporter, and picks a path by render type: 0
 * goes to loadFeed, 1 to loadExpress, and any other value does nothing. Both paths request through
 * buildAdSlot; the template path continues in ExpressAdListener and its helper classes, which read
 * and write this object's public fields, while the native path fills a layout and hands it to
 * bindAdView.
 */
package ads.splash;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.AdLoader2;
import app.ads.core.AdSdkManager;
import app.ad.splash.DelayedTaskQueue;
import app.util.DensityUtil;
import app.context.ImageLoader;
import app.host.base.R;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * 信息流广告
 */
public class FeedAdLoader extends BaseAdController implements AdLoader2 {
    /**
     * Created on the first show and reused by later calls.
     */
    public TTAdNative adNative;
    // 信息流广告模板
    public TTNativeExpressAd expressAd;
    // 原生信息流广告
    public TTFeedAd feedAd;
    /**
     * Holds the delayed show tasks that ExpressInteractionListener posts when the container
     * carries a QfqPopWindowModel.BounceAdInfo tag.
     */
    public DelayedTaskQueue delayQueue = new DelayedTaskQueue();

    public FeedAdLoader(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity context) {
        super(adSlot, adInfo, context, false);
    }

    @Override
    public void loadAd(ViewGroup container, @NonNull AdEventListener listener, boolean isRetry) {
        // isRetry is not used; every call goes through show.
        show(container, listener);
    }

    @Override
    public void release() {
        // expressAd stays null until ExpressAdListener receives an ad, so a release before that
        // does nothing.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void show(final ViewGroup container, @NonNull final AdEventListener listener) {

        // Without the SDK manager no request can be made, so the caller gets error 2000 at once
        // and no reporter is created.
        if (AdSdkManager.getInstance().getTtAdManager() == null) {
            int code = 2000;
            String msg = "广告平台出错";
            listener.onError(code, msg);
            return;
        }
        if (adNative == null) {
            adNative = AdSdkManager.getInstance().getTtAdManager().createAdNative(getActivity());
        }
        // The reporter is replaced on every call, before either load path starts.
        this.reporter = QfqEventReporter.create(adSlot, 0, getAdInfo());
        // 如果是自定义渲染
        if (getAdInfo().getRenderType() == 0) {
            loadFeed(container, listener);
        }
        // 如果是模板广告
        else if (getAdInfo().getRenderType() == 1) {
            loadExpress(container, listener);
        }
    }

    public final void loadExpress(ViewGroup container, AdEventListener listener) {
        // The slot asks for one ad and, because render type is 1 on this path, carries the
        // expected template width.
        AdSlot adSlotConfig = buildAdSlot(adSlot, getAdInfo().getAdId());
        // The listener gets this loader, the caller's listener and the container; the rendered
        // view is added to the container from there.
        adNative.loadNativeExpressAd(adSlotConfig, new ExpressAdListener(this, listener, container));
    }

    public final void loadFeed(final ViewGroup container, final AdEventListener listener) {
        // Native ads use the same slot builder; with render type 0 no template size is set.
        AdSlot adSlotConfig = buildAdSlot(adSlot, getAdInfo().getAdId());
        adNative.loadFeedAd(adSlotConfig, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // Unlike the template path, the SDK's own code and message reach the caller
                // unchanged.
                reportEvent("QFQFeedAd", "onError", s);
                listener.onError(i, s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // An empty or null list is reported and passed to the listener as an error.
                if (list != null && list.size() > 0) {
                    feedAd = list.get(0);
                } else {
                    reportEvent("QFQFeedAd", "onError", "解析错误");
                    listener.onError(2000, "解析错误");
                    return;
                }

                // Modes 2 and 3 share the large-picture layout, 4 uses three images and 5 embeds
                // video; any other mode adds no view and calls no listener method.
                int imageMode = feedAd.getImageMode();
                // 大图
                if (imageMode == 2 || imageMode == 3) {
                    // 视图
                    View layout = LayoutInflater.from(getActivity())
                            .inflate(R.layout.qfq_listitem_ad_large_pic, null);
                    TextView titleView = layout.findViewById(R.id.tv_listitem_ad_title);
                    TextView descView = layout.findViewById(R.id.tv_listitem_ad_desc);
                    ImageView iconView = layout.findViewById(R.id.adDefaultIcon);

                    ImageView image = layout.findViewById(R.id.iv_listitem_image);
                    // The image is sized to the slot width before the layout is added to the
                    // container.
                    adjustHeight(image);
                    container.addView(layout);

                    titleView.setText(feedAd.getTitle());
                    descView.setText(feedAd.getDescription());
                    iconView.setImageBitmap(feedAd.getAdLogo());
                    // Only the first image is shown; a missing, empty or invalid first image
                    // leaves the image view as inflated.
                    if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                        TTImage ttImage = feedAd.getImageList().get(0);
                        if(ttImage!=null&&ttImage.isValid()){
                            ImageLoader.loadImage(getActivity(), ttImage.getImageUrl(), image);
                        }
                    }


                    // bindAdView registers the whole layout for interaction; the show reaches the
                    // caller only when the SDK calls onAdShow.
                    bindAdView(layout, feedAd, listener);
                }
                // 组图
                else if (imageMode == 4) {
                    View layout = LayoutInflater.from(getActivity())
                            .inflate(R.layout.qfq_listitem_ad_group_pic, null);
                    container.addView(layout);
                    TextView titleView = layout.findViewById(R.id.tv_listitem_ad_title);
                    TextView descView = layout.findViewById(R.id.tv_listitem_ad_desc);
                    ImageView iconView = layout.findViewById(R.id.adDefaultIcon);

                    ImageView image1 = layout.findViewById(R.id.iv_listitem_image1);
                    ImageView image2 = layout.findViewById(R.id.iv_listitem_image2);
                    ImageView image3 = layout.findViewById(R.id.iv_listitem_image3);

                    LinearLayout imageGroup = layout.findViewById(R.id.layout_image_group);

                    titleView.setText(feedAd.getTitle());
                    descView.setText(feedAd.getDescription());
                    iconView.setImageBitmap(feedAd.getAdLogo());
                    // Fewer than three images leaves all three image views as inflated; with three
                    // or more, each valid one of the first three is loaded and the rest are
                    // ignored.
                    if (feedAd.getImageList() != null && feedAd.getImageList().size() >= 3) {
                        TTImage ttImage1 = feedAd.getImageList().get(0);
                        TTImage ttImage2 = feedAd.getImageList().get(1);
                        TTImage ttImage3 = feedAd.getImageList().get(2);

                        if(ttImage1!=null&&ttImage1.isValid()){
                            ImageLoader.loadImage(getActivity(), ttImage1.getImageUrl(), image1);
                        }
                        if(ttImage2!=null&&ttImage2.isValid()){
                            ImageLoader.loadImage(getActivity(), ttImage2.getImageUrl(), image2);
                        }
                        if(ttImage3!=null&&ttImage3.isValid()){
                            ImageLoader.loadImage(getActivity(), ttImage3.getImageUrl(), image3);
                        }
                    }

                    // The whole image row, not each image, gets the slot width and the 1.78 ratio
                    // height.
                    adjustHeight(imageGroup);
                    bindAdView(layout, feedAd, listener);
                }
                // 视频
                else if (imageMode == 5) {
                    View layout = LayoutInflater.from(getActivity())
                            .inflate(R.layout.qfq_listitem_ad_large_video, null);
                    TextView titleView = layout.findViewById(R.id.tv_listitem_ad_title);
                    TextView descView = layout.findViewById(R.id.tv_listitem_ad_desc);
                    ImageView iconView = layout.findViewById(R.id.adDefaultIcon);
                    FrameLayout videoLayout = layout.findViewById(R.id.iv_listitem_video);
                    // The video frame is sized before the layout joins the container.
                    adjustHeight(videoLayout);
                    container.addView(layout);

                    titleView.setText(feedAd.getTitle());
                    descView.setText(feedAd.getDescription());
                    iconView.setImageBitmap(feedAd.getAdLogo());
                    // Video events are only reported; none reaches the caller's listener, so a
                    // video error does not call onError.
                    feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ttFeedAd) {
                            reportEvent("QFQFeedAd", "onVideoLoad", "");
                        }

                        @Override
                        public void onVideoError(int i, int i1) {
                            reportEvent("QFQFeedAd","onError","填充成功，展示失败");
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                            reportEvent("QFQFeedAd","onVideoAdStartPlay","");
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                            reportEvent("QFQFeedAd","onVideoAdPaused","");
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                            reportEvent("QFQFeedAd","onVideoAdComplete","");
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                            reportEvent("QFQFeedAd","onVideoAdContinuePlay","");
                        }

                        @Override
                        public void onProgressUpdate(long l, long l1) {

                        }
                    });
                    if (layout != null) {
                        View adView = feedAd.getAdView();
                        // adView 没有父布局时才放入视频容器
                        if (adView != null && adView.getParent() == null) {
                            // Any earlier child of the video frame is removed so only the SDK's
                            // video view remains.
                            videoLayout.removeAllViews();
                            videoLayout.addView(adView);
                        }
                    }

                    bindAdView(layout, feedAd, listener);
                }
            }
        });

    }


    public final void bindAdView(View layout, TTNativeAd feedAd, AdEventListener listener) {
        // The same one-element list, holding the whole layout, is passed as both the click views
        // and the creative-click views.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(layout);

        // The cast requires each inflated layout root to be a ViewGroup.
        feedAd.registerViewForInteraction((ViewGroup) layout, clickViews, clickViews,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // A click with a null ad is neither reported nor forwarded.
                        if (ad != null) {
                            reportEvent("QFQFeedAd", "onAdClicked", "");
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        // Creative clicks are reported but not forwarded to the caller.
                        reportEvent("QFQFeedAd", "onAdCreativeClick", "");
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // The show is reported, passed to the caller and given to onChannelShow
                        // with the ad channel and 0, the same steps the template path uses.
                        reportEvent("QFQFeedAd", "onAdShow", "");
                        listener.onAdShow();
                        onChannelShow(getAdInfo().getChannel(),0);
                    }
                });


        // 下载类型的广告需要设置用于下载的 Activity
        if (feedAd.getInteractionType() == 4) {
            feedAd.setActivityForDownloadApp(getActivity());
        }
    }

    public final void adjustHeight(View view) {
        // getLayoutParams must not be null here, so the view must sit inside an inflated layout.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = adSlot.getAdWidth();
        // 按宽高比 1.78 设置高度
        layoutParams.height = (int) (layoutParams.width / 1.78);
        view.setLayoutParams(layoutParams);
    }

    public final AdSlot buildAdSlot(QfqAdSlot adSlot, String adId) {
        AdSlot.Builder builder = new AdSlot.Builder();
        // Every request asks for one ad at an accepted image size of 640 by 320, and deep links
        // are allowed.
        builder = builder.setCodeId(adId)
                .setAdCount(1) // 请求数量
                .setImageAcceptedSize(640, 320);
        // A pop confirm setting of 0 maps to download type 0; any other value maps to 1.
        builder.setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1);
        builder.setSupportDeepLink(true);
        //模板广告需要设置期望的模板广告大小,单位dp
        if (getAdInfo().getRenderType() == 1) {
            // adSlot.getAdWidth is treated as pixels and converted before use; the height passed
            // is 0.
            int px = DensityUtil.pxToDp(getActivity(), adSlot.getAdWidth());
            builder.setExpressViewAcceptedSize(px, 0);
        }
        AdSlot adSlotConfig = builder.build();
        return adSlotConfig;
    }
}
