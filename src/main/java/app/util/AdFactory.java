/*
 * Picks a feed-ad loader for one ad slot. It returns null when ads are switched off globally or
 * the ad info fails validation. Otherwise it matches the info's channel string against six fixed
 * values and builds that channel's loader from the same slot, info and activity. Callers must
 * null-check the result.
 */
package app.util;

import android.app.Activity;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;

import app.ad.sdk.core.AdLoader2;
import ads.splash.FeedAdLoader;
import ads.splash.GdtFeedAd;
import ads.splash.GromoreNativeAd;
import ads.splash.KuaishouFeedAdLoader;
import ads.splash.NativeFeedAd;
import ads.splash.SelfFeedAdController;

/**
 * 创建广告工具
 */
public class AdFactory {

    public static AdLoader2 createAd(QfqAdInfo adInfo, QfqAdSlot adSlot, Activity activity) {

        // Checked before validation, so when ads are disabled the ad info is never inspected.
        if (!app.ad.splash.AdFactory.isAdEnabled()) {
            return null;
        }

        // 判断广告是否有效
        if (AdUtils.isValidAdInfo(adInfo)) {

            // 广点通
            if (adInfo.getChannel().equals("gdt")) {
                return new GdtFeedAd(adSlot, adInfo, activity);
            }
            // 穿山甲
            else if (adInfo.getChannel().equals("csj")) {
                return new FeedAdLoader(adSlot, adInfo, activity);
            }
            // 自有广告
            else if (adInfo.getChannel().equals("official")) {
                return new SelfFeedAdController(adSlot, adInfo, activity);
            }
            // 快手
            else if (adInfo.getChannel().equals("ks")) {

                return new KuaishouFeedAdLoader(adSlot, adInfo, activity);
            }
            else if (adInfo.getChannel().equals("csj_un")) {
                return new GromoreNativeAd(adSlot, adInfo, activity);
            }
            else if (adInfo.getChannel().equals("top_un")) {
                return new NativeFeedAd(adSlot, adInfo, activity);
            }
        }
        // Reached when the info is invalid or its channel matches none of the six values; equals
        // makes the match case-sensitive, so "GDT" falls through here.
        return null;
    }
}
