/*
 * Renders a non-express GMNativeAd into a container view supplied by the caller. bindNativeAd
 * picks a layout and a binder from the ad's image mode. inflateAdContainer makes sure the
 * container holds a TTNativeAdView wrapper that carries that mode's tag string. One of the three
 * bind methods then finds the slot views inside the wrapper by tag, stores them in a holder and
 * builds a GMViewBinder from their IDs. bindAdData then wires dislike, registers the clickable and
 * call-to-action views, and fills the text, icon and button. Every tag string is read from
 * QfqBaseApplication.instance resources, so that instance must be set before any call.
 */
package app.ad.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;
import java.util.List;

import ran8.yohten1.hftipcxgr.QfqBaseApplication;
import app.main.base.R;

import app.context.ImageLoader;

/**
 * 负责把穿山甲原生广告绑定到 ViewGroup 容器中。
 */
public class NativeAdBinder {

    /**
     * Does nothing for a null or express ad, or for an image mode not listed below. For example,
     * mode 2 inflates the small-picture layout under the small tag and then uses bindLargeImageAd,
     * as modes 3 and 16 also do. Only modes 5 and 15 go to bindVideoAd, and only mode 4 goes to
     * bindGroupAd. Both calls get the same tag value, because the binder looks up its views under
     * the wrapper that inflateAdContainer tagged with it.
     */
    public static void bindNativeAd(Activity activity, int position, ViewGroup containerLayout, GMNativeAd gmNativeAd) {
        if (gmNativeAd != null && !gmNativeAd.isExpressAd()) {
            String modeLog = "bindingNativeAd: " + gmNativeAd.getAdImageMode();
            switch (gmNativeAd.getAdImageMode()) {
                case 2:
                    // 小图
                    int tagSmall = R.string.qfq_tag_gm_native_type_small;
                    inflateAdContainer(activity, position, containerLayout, tagSmall, R.layout.qfq_ad_small_pic);
                    bindLargeImageAd(activity, position, containerLayout, tagSmall, gmNativeAd);
                    break;
                case 5:
                case 15:
                    // 视频
                    int tagVideo = R.string.qfq_tag_gm_native_type_video;
                    inflateAdContainer(activity, position, containerLayout, tagVideo, R.layout.qfq_ad_large_video);
                    bindVideoAd(activity, position, containerLayout, tagVideo, gmNativeAd);
                    break;
                case 4:
                    // 三图
                    int tagGroup = R.string.qfq_tag_gm_native_type_group;
                    inflateAdContainer(activity, position, containerLayout, tagGroup, R.layout.qfq_ad_group_pic);
                    bindGroupAd(activity, position, containerLayout, tagGroup, gmNativeAd);
                    break;
                case 16:
                    // 竖图
                    int tagVertical = R.string.qfq_tag_gm_native_type_vertical;
                    inflateAdContainer(activity, position, containerLayout, tagVertical, R.layout.qfq_ad_vertical_pic);
                    bindLargeImageAd(activity, position, containerLayout, tagVertical, gmNativeAd);
                    break;
                case 3:
                    // 大图
                    int tagLarge = R.string.qfq_tag_gm_native_type_large;
                    inflateAdContainer(activity, position, containerLayout, tagLarge, R.layout.qfq_ad_large_pic);
                    bindLargeImageAd(activity, position, containerLayout, tagLarge, gmNativeAd);
                    break;
            }
        }
    }

    /**
     * Once a wrapper with this tag exists in the container, a later call with the same tag finds
     * the TTNativeAdView and changes nothing. A first call inflates the layout, calls itself
     * again, and the second pass wraps what it finds.
     */
    public static void inflateAdContainer(Activity activity, int position, ViewGroup containerLayout, int tagNativeType, int layoutId) {
        // findViewWithTag searches the container and all of its descendants and compares tags with
        // equals, so the match depends on the string value of the tag resource.
        View containerParent = containerLayout.findViewWithTag(QfqBaseApplication.instance.getResources().getString(tagNativeType));
        if (containerParent == null) {
            // A freshly inflated layout is added first; the repeated call then finds it in the
            // container and wraps it in a TTNativeAdView.
            containerLayout.addView(LayoutInflater.from(QfqBaseApplication.instance).inflate(layoutId, containerLayout,false));
            inflateAdContainer(activity, position, containerLayout, tagNativeType, layoutId);
        } else if (!(containerParent instanceof TTNativeAdView)) {
            // 用 TTNativeAdView 包裹已有的广告布局
            containerLayout.removeView(containerParent);
            containerParent.setVisibility(View.VISIBLE);
            // The tag moves from the inner layout to the wrapper, so later lookups by this tag, in
            // the bind methods and in bindAdData, return the TTNativeAdView instead of the inner
            // layout.
            containerParent.setTag(null);
            TTNativeAdView ttNativeAdView = new TTNativeAdView(activity);
            ttNativeAdView.addView(containerParent);
            ttNativeAdView.setTag(QfqBaseApplication.instance.getResources().getString(tagNativeType));
            // Each mode gets its own wrapper under its own tag. This method never removes wrappers
            // of other modes from the container.
            containerLayout.addView(ttNativeAdView);
        }
    }

    /**
     * Used for the small, vertical and large picture modes. containerLayout is the outer
     * container, and the tag lookup returns the TTNativeAdView wrapper, so every slot lookup below
     * searches only inside that wrapper. A slot whose tag is not in the layout stays null and is
     * left out of the binder.
     */
    public static void bindLargeImageAd(Activity activity, int position, @NonNull View containerLayout, int tagNativeType, @NonNull GMNativeAd gmNativeAd) {
        final LargeImageViewHolder largeImageViewHolder = new LargeImageViewHolder();
        //获取到广告的自定义adView
        View adView = containerLayout.findViewWithTag(QfqBaseApplication.instance.getResources().getString(tagNativeType));
        largeImageViewHolder.titleView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_title));
        largeImageViewHolder.sourceView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_source));
        largeImageViewHolder.descriptionView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_descriptionText));
        largeImageViewHolder.mainImageView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_mainImage));
        largeImageViewHolder.iconView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_iconImage));
        largeImageViewHolder.callToActionView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_callToAction));
        largeImageViewHolder.logoLayout = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_logo));
        largeImageViewHolder.dislikeView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_dislike));
        //创建试图绑定类
        GMViewBinder.Builder builder = new GMViewBinder.Builder(position);

        //可根据广告类型，为不同的view填充数据
        if (largeImageViewHolder.titleView != null) {
            builder.titleId(largeImageViewHolder.titleView.getId());
        }
        if (largeImageViewHolder.sourceView != null) {
            builder.sourceId(largeImageViewHolder.sourceView.getId());
        }
        if (largeImageViewHolder.descriptionView != null) {
            builder.descriptionTextId(largeImageViewHolder.descriptionView.getId());
        }
        if (largeImageViewHolder.mainImageView != null) {
            builder.mainImageId(largeImageViewHolder.mainImageView.getId());
        }
        if (largeImageViewHolder.callToActionView != null) {
            builder.callToActionId(largeImageViewHolder.callToActionView.getId());
        }
        if (largeImageViewHolder.iconView != null) {
            builder.iconImageId(largeImageViewHolder.iconView.getId());
        }
        if (largeImageViewHolder.logoLayout != null) {
            // bringToFront moves the logo layout to the top of its parent's children, so it draws
            // above sibling views such as the main image.
            largeImageViewHolder.logoLayout.bringToFront();
            builder.logoLayoutId(largeImageViewHolder.logoLayout.getId());
        }
        // 创建 GMViewBinder
        GMViewBinder viewBinder = builder.build();

        // 绑定广告数据
        bindAdData(activity, containerLayout, tagNativeType, largeImageViewHolder, gmNativeAd, viewBinder);
        // This runs after bindAdData, so the main image loads after registration and text filling.
        // Clearing the tag also removes the main-image tag string, so a later lookup by that tag
        // in this wrapper no longer finds this view.
        if (gmNativeAd.getImageUrl() != null) {
            // 清除旧的标签
            largeImageViewHolder.mainImageView.setTag(null);
            // 加载新图片
            ImageLoader.loadImage(activity, gmNativeAd.getImageUrl(), largeImageViewHolder.mainImageView);
        }

    }

    /**
     * Used for mode 4. It follows the same lookup-and-builder flow as bindLargeImageAd, but with
     * three image slots in place of one main image.
     */
    public static void bindGroupAd(Activity activity, int position, @NonNull View containerLayout, int tagNativeType, @NonNull GMNativeAd gmNativeAd) {
        final GroupViewHolder groupViewHolder = new GroupViewHolder();
        //获取到广告的自定义adView
        View adView = containerLayout.findViewWithTag(QfqBaseApplication.instance.getResources().getString(tagNativeType));
        groupViewHolder.titleView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_title));
        groupViewHolder.sourceView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_source));
        groupViewHolder.descriptionView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_descriptionText));
        groupViewHolder.iconView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_iconImage));
        groupViewHolder.callToActionView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_callToAction));
        groupViewHolder.logoLayout = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_logo));
        groupViewHolder.groupImage1 = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_group_image1));
        groupViewHolder.groupImage2 = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_group_image2));
        groupViewHolder.groupImage3 = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_group_image3));
        groupViewHolder.dislikeView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_dislike));

        //创建试图绑定类
        GMViewBinder.Builder builder = new GMViewBinder.Builder(position);

        //可根据广告类型，为不同的view填充数据
        if (groupViewHolder.titleView != null) {
            builder.titleId(groupViewHolder.titleView.getId());
        }
        if (groupViewHolder.sourceView != null) {
            builder.sourceId(groupViewHolder.sourceView.getId());
        }
        if (groupViewHolder.descriptionView != null) {
            builder.descriptionTextId(groupViewHolder.descriptionView.getId());
        }
        if (groupViewHolder.groupImage1 != null) {
            // The first group image is also given to the binder as the main image slot, so this
            // layout also supplies a main image ID.
            builder.mainImageId(groupViewHolder.groupImage1.getId());
        }
        if (groupViewHolder.callToActionView != null) {
            builder.callToActionId(groupViewHolder.callToActionView.getId());
        }
        if (groupViewHolder.iconView != null) {
            builder.iconImageId(groupViewHolder.iconView.getId());
        }
        if (groupViewHolder.logoLayout != null) {
            groupViewHolder.logoLayout.bringToFront();
            builder.logoLayoutId(groupViewHolder.logoLayout.getId());
        }
        if (groupViewHolder.groupImage1 != null) {
            builder.groupImage1Id(groupViewHolder.groupImage1.getId());
        }
        if (groupViewHolder.groupImage2 != null) {
            builder.groupImage2Id(groupViewHolder.groupImage2.getId());
        }
        if (groupViewHolder.groupImage3 != null) {
            builder.groupImage3Id(groupViewHolder.groupImage3.getId());
        }
        // 创建 GMViewBinder
        GMViewBinder viewBinder = builder.build();

        // 绑定广告数据
        bindAdData(activity, containerLayout, tagNativeType, groupViewHolder, gmNativeAd, viewBinder);

        // 加载图片
        if (gmNativeAd.getImageList() != null && gmNativeAd.getImageList().size() >= 3 ) {
            String imageUrl1 = (String) gmNativeAd.getImageList().get(0);
            String imageUrl2 = (String) gmNativeAd.getImageList().get(1);
            String imageUrl3 = (String) gmNativeAd.getImageList().get(2);

            // A null URL skips only its own view; the other two still load.
            if (imageUrl1 != null) {
                groupViewHolder.groupImage1.setTag(null);
                ImageLoader.loadImage(activity, imageUrl1, groupViewHolder.groupImage1);
            }
            if (imageUrl2 != null) {
                groupViewHolder.groupImage2.setTag(null);
                ImageLoader.loadImage(activity, imageUrl2, groupViewHolder.groupImage2);
            }
            if (imageUrl3 != null) {
                groupViewHolder.groupImage3.setTag(null);
                ImageLoader.loadImage(activity, imageUrl3, groupViewHolder.groupImage3);
            }
        }
    }

    /**
     * Used for modes 5 and 15. This method loads no image. The video slot goes to the builder as
     * the media view, and bindAdData adds it to the clickable views.
     */
    public static void bindVideoAd(Activity activity, int position, @NonNull View containerLayout, int tagNativeType, @NonNull GMNativeAd gmNativeAd) {
        final VideoViewHolder videoViewHolder = new VideoViewHolder();
        //获取到广告的自定义adView
        View adView = containerLayout.findViewWithTag(QfqBaseApplication.instance.getResources().getString(tagNativeType));
        videoViewHolder.titleView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_title));
        videoViewHolder.sourceView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_source));
        videoViewHolder.descriptionView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_descriptionText));
        videoViewHolder.iconView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_iconImage));
        videoViewHolder.callToActionView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_callToAction));
        videoViewHolder.logoLayout = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_logo));
        videoViewHolder.videoLayout = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_video));
        videoViewHolder.dislikeView = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(R.string.qfq_tag_gm_native_dislike));

        //创建试图绑定类
        GMViewBinder.Builder builder = new GMViewBinder.Builder(position);

        //可根据广告类型，为不同的view填充数据
        if (videoViewHolder.titleView != null) {
            builder.titleId(videoViewHolder.titleView.getId());
        }
        if (videoViewHolder.sourceView != null) {
            builder.sourceId(videoViewHolder.sourceView.getId());
        }
        if (videoViewHolder.descriptionView != null) {
            builder.descriptionTextId(videoViewHolder.descriptionView.getId());
        }
        if (videoViewHolder.videoLayout != null) {
            // The FrameLayout is given to the SDK as the media container. If the layout has no
            // video tag, no media slot is set.
            builder.mediaViewIdId(videoViewHolder.videoLayout.getId());
        }
        if (videoViewHolder.callToActionView != null) {
            builder.callToActionId(videoViewHolder.callToActionView.getId());
        }
        if (videoViewHolder.iconView != null) {
            builder.iconImageId(videoViewHolder.iconView.getId());
        }
        if (videoViewHolder.logoLayout != null) {
            videoViewHolder.logoLayout.bringToFront();
            builder.logoLayoutId(videoViewHolder.logoLayout.getId());
        }
        // 创建 GMViewBinder
        GMViewBinder viewBinder = builder.build();

        // 绑定广告数据
        bindAdData(activity, containerLayout, tagNativeType, videoViewHolder, gmNativeAd, viewBinder);
    }

    /**
     * adView here is the outer container passed down by the bind methods, not the wrapper, which
     * is found again below by tagNativeType. The steps run in a fixed order: dislike wiring, the
     * click lists, visibility, registerView, then text, icon and call-to-action.
     */
    public static void bindAdData(Activity activity, View adView, int tagNativeType,BaseViewHolder holder, GMNativeAd gmNativeAd, GMViewBinder viewBinder) {
        String dislikeLog = "bindData dislike: " + gmNativeAd.hasDislike();
        // 处理 Dislike
        if (gmNativeAd.hasDislike()) {
            if (holder.dislikeView != null) {
                // 使用 activity 获取 Dislike 对话框
                final GMAdDislike localDislike = gmNativeAd.getDislikeDialog(activity);
                holder.dislikeView.setVisibility(View.VISIBLE);
                // Each click shows the dialog and then sets a fresh callback on the same dialog
                // object.
                holder.dislikeView.setOnClickListener(view -> {
                    localDislike.showDislikeDialog(); // 显示 Dislike 对话框
                    localDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                            if (adView != null) { // 隐藏广告视图
                                // This hides the whole outer container, not the tagged layout. A
                                // later bind makes the container and the tagged layout visible
                                // again.
                                adView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onShow() {
                            // 对话框显示时的回调
                        }

                        @Override
                        public void onCancel() {
                            // 对话框取消时的回调
                        }
                        @Override
                        public void onRefuse() {
                            // 对话框被拒绝时的回调
                        }
                    });
                });
            }
        } else {
            // When the ad has no dislike support, the button is hidden, so it does not stay
            // visible after an earlier bind that showed it.
            if (holder.dislikeView != null) {
                holder.dislikeView.setVisibility(View.GONE);
            }
        }

        // 可点击的View列表
        List<View> clickViews = new ArrayList<>();
        // Every holder field is added without a null check, so the list can hold nulls for slots
        // missing from the layout. registerView receives the list as it is.
        clickViews.add(adView);
        clickViews.add(holder.sourceView);
        clickViews.add(holder.titleView);
        clickViews.add(holder.descriptionView);
        clickViews.add(holder.iconView);
        // Only the media slot of the holder's concrete type is added. A plain BaseViewHolder adds
        // none.
        if (holder instanceof LargeImageViewHolder) {
            clickViews.add(((LargeImageViewHolder) holder).mainImageView);
        } else if (holder instanceof VideoViewHolder ) {
            clickViews.add(((VideoViewHolder) holder).videoLayout);
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            clickViews.add(groupViewHolder.groupImage1);
            clickViews.add(groupViewHolder.groupImage2);
            clickViews.add(groupViewHolder.groupImage3);
        }

        // 创建下载交互View列表
        List<View> creativeViews = new ArrayList<>();
        // The call-to-action view is the only creative view and is not in clickViews.
        creativeViews.add(holder.callToActionView);

        // 找到广告布局并注册广告View
        View containerParent = adView.findViewWithTag(QfqBaseApplication.instance.getResources().getString(tagNativeType));
        // The outer container and the tagged layout are made visible before registration.
        adView.setVisibility(View.VISIBLE);
        // This also undoes the GONE set by the dislike callback when the same container is bound
        // again.
        containerParent.setVisibility(View.VISIBLE);
        // registerView needs the wrapper as a ViewGroup. The TTNativeAdView created by
        // inflateAdContainer is one.
        gmNativeAd.registerView((ViewGroup) containerParent, clickViews, creativeViews, viewBinder);

        // 设置标题文本
        if (holder.titleView != null) {
            holder.titleView.setText(gmNativeAd.getTitle());
        }

        if (holder.descriptionView != null) {
            holder.descriptionView.setText(gmNativeAd.getDescription());
        }

        if (holder.sourceView != null) {
            // A null or empty source falls back to the fixed label text.
            holder.sourceView.setText(TextUtils.isEmpty(gmNativeAd.getSource()) ? "广告来源" : gmNativeAd.getSource());
        }

        // 加载图标
        String iconUrl = gmNativeAd.getIconUrl();
        // A null icon URL skips loading, and the ImageView keeps whatever drawable it already had.
        if (iconUrl != null) {
            // 清除旧的标签
            holder.iconView.setTag(null);
            // 加载新图标
            ImageLoader.loadImage(activity, iconUrl, holder.iconView);

        }

        // 根据 InteractionType 设置不同的 CallToAction 按钮信息
        switch (gmNativeAd.getInteractionType()) {
            // The switch matches by value, so listing default first does not change which case
            // runs; type 4, for example, still reaches the download case. Any type not listed
            // hides the button.
            default: // 其它类型不显示按钮
                holder.callToActionView.setVisibility(View.GONE);
                break;
            case 4: // 下载
                holder.callToActionView.setVisibility(View.VISIBLE);
                // Text is set only when the view is a TextView. Button extends TextView, so the
                // first branch covers a subset of the second, and a view of any other type is
                // shown without text.
                if (holder.callToActionView instanceof Button) {
                    ((Button) holder.callToActionView).setText(TextUtils.isEmpty(gmNativeAd.getActionText()) ? "立即下载" : gmNativeAd.getActionText());
                } else if (holder.callToActionView instanceof TextView) {
                    ((TextView) holder.callToActionView).setText(TextUtils.isEmpty(gmNativeAd.getActionText()) ? "立即下载" : gmNativeAd.getActionText());
                }
                break;
            // This branch sets fixed text regardless of the ad's action text.
            case 5: // 打电话
                holder.callToActionView.setVisibility(View.VISIBLE);
                if (holder.callToActionView instanceof Button) {
                    ((Button) holder.callToActionView).setText("立即拨打");
                } else if (holder.callToActionView instanceof TextView) {
                    ((TextView) holder.callToActionView).setText("立即拨打");
                }
                break;
            // Types 2 and 3 share one branch, which falls back to the fixed details label when the
            // ad gives no action text.
            case 2:
            case 3: // 查看详情
                holder.callToActionView.setVisibility(View.VISIBLE);
                if (holder.callToActionView instanceof Button) {
                    ((Button) holder.callToActionView).setText(TextUtils.isEmpty(gmNativeAd.getActionText()) ? "查看详情" : gmNativeAd.getActionText());
                } else if (holder.callToActionView instanceof TextView) {
                    ((TextView) holder.callToActionView).setText(TextUtils.isEmpty(gmNativeAd.getActionText()) ? "查看详情" : gmNativeAd.getActionText());
                }
                break;
        }
    }


    /**
     * A plain set of fields filled by tag lookup in the bind methods. A field stays null when its
     * tag is not in the layout. The fields are public so bindAdData can read them directly.
     */
    public static class BaseViewHolder {
        public TextView titleView;
        public TextView sourceView;
        public TextView descriptionView;
        public ImageView iconView;
        public View callToActionView;
        /**
         * This field is only brought to the front and passed to the builder; bindAdData does not
         * read it.
         */
        public RelativeLayout logoLayout;
        /**
         * bindAdData shows it and wires its click when the ad supports dislike, and hides it
         * otherwise.
         */
        public ImageView dislikeView;
    }

    /**
     * Holder for modes 5 and 15. videoLayout is bound as the media view and added to the clickable
     * views.
     */
    public static class VideoViewHolder extends BaseViewHolder {
        public FrameLayout videoLayout;
    }

    /**
     * Holder for mode 4. groupImage1 also serves as the main image slot.
     */
    public static class GroupViewHolder extends BaseViewHolder {
        public ImageView groupImage1;
        public ImageView groupImage2;
        public ImageView groupImage3;
    }

    /**
     * Holder shared by the small, vertical and large picture modes.
     */
    public static class LargeImageViewHolder extends BaseViewHolder {
        public ImageView mainImageView;
    }
}
