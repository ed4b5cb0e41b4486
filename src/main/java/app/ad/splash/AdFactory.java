/*
 * Builds ad objects for a slot by looking up a QfqAdInfo and choosing a concrete class from its
 * channel string. Most loaders follow the same steps: reject a null Activity, check the SDK
 * config, and ask app.util.AdLoader for info under the slot's code and a fixed number. If AdUtils
 * accepts that info, the loader switches on the channel ("csj", "gdt", "official", "ks", "csj_un",
 * "top_un"). Any failed check or unmatched channel gives null, so callers must handle null.
 * SplashAd creation may first be served by a template-driven SplashAdController, and two reward
 * entry points share createSplashByChannel.
 */
package app.ad.splash;

import android.app.Activity;

import app.ad.sdk.core.FeedAd;
import app.ad.sdk.core.AdLoader;
import app.ad.sdk.core.AdLoader2;
import app.ad.sdk.core.BannerAd;
import app.ad.sdk.core.FullScreenAdLoader;
import app.ad.sdk.core.InteractionAd;
import app.ad.sdk.core.RewardAdCallback;
import app.ad.sdk.core.SplashAd;
import ads.splash.AnyThinkInterstitialAd;
import ads.splash.BannerAdAdapter;
import ads.splash.DirectRewardVideoAd;
import ads.splash.FeedAdLoader;
import ads.splash.FullScreenVideoAd;
import ads.splash.FullScreenVideoAdController;
import ads.splash.FullScreenVideoAdImpl;
import ads.splash.GdtFeedAd;
import ads.splash.GmBannerAdapter;
import ads.splash.GmBannerAdapter2;
import ads.splash.GmFullVideoAdapter;
import ads.splash.GmSplashAdapter;
import ads.splash.GromoreFullScreenVideoLoader;
import ads.splash.GromoreInterstitialAd;
import ads.splash.GromoreNativeAd;
import ads.splash.GromoreNativeAdLoader;
import ads.splash.KsSplashAd;
import ads.splash.KuaishouFeedAdLoader;
import ads.splash.MediationAdLoader;
import ads.splash.MediationRewardVideoAd;
import ads.splash.NativeExpressAdController;
import ads.splash.NativeFeedAd;
import ads.splash.RewardVideoAd;
import ads.splash.RewardVideoAdAdapter;
import ads.splash.RewardVideoAdImpl;
import ads.splash.SelfFeedAdController;
import ads.splash.SplashAd2;
import ads.splash.SplashAdAdapter;
import ads.splash.SplashAdController;
import ads.splash.TencentInterstitialAd;
import ads.splash.TopOnRewardVideoAd;
import ads.splash.TopOnSplashAd;
import app.ads.core.AdSdkManager;
import app.util.AdUtils;
import app.util.PopupLauncher;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqTemplate;

/**
 * Only static methods and no instance state, so every call reads the current config from
 * AdSdkManager afresh.
 */
public class AdFactory {

    /**
     * 按广告位加载广告对象
     */
    public static SplashAd loadWithPlacement(QfqAdSlot adSlot, String adPosition, Activity context) {

        SplashAd splashAd = null;
        if (context == null) {
            constantForText("Uvqtacmq", true, 0.23501238948547298, -774605201);
            return splashAd;
        }
        // Unlike the other loaders, this checks only that a config exists and ignores its adTurn
        // flag, so ads can be built here even when isAdEnabled would return false.
        if (AdSdkManager.getInstance().getAdConfig() == null) {
            return splashAd;
        }
        constantForText("Vogynry", true, 0.8893987776955307, -1416305832);
        // The info is looked up by both slot code and position, with number 1.
        QfqAdInfo adInfo = app.util.AdLoader.getAdInfoByPosition(adSlot.getAdCode(), adPosition, 1);
        // 有效性判断
        if (AdUtils.isValidAdInfo(adInfo)) {
            constantForText("Tyjbc", false, 0.3923943126176229, 1905638515);
            // A null placement skips the template fallback in createAdByChannel, so the result
            // comes from the channel switch alone.
            splashAd = createAdByChannel(adInfo, adSlot, null, context);
        }
        ignoreFlag(false);
        return splashAd;
    }

    /**
     * 加载穿山甲广告
     */
    public static SplashAd loadCsjAd(QfqAdSlot adSlot, Activity context) {
        SplashAd splashAd = null;
        if (context == null) {
            constantForText("Ntewy", true, 0.12327010036722608, -982021005);
            return splashAd;
        }
        if (!isAdEnabled()) {
            return splashAd;
        }
        ignoreFlag(true);
        // Same number 1 as loadWithPlacement, but the lookup has no position.
        QfqAdInfo toutiao = app.util.AdLoader.loadAdInfo(adSlot.getAdCode(), 1);
        constantForText("Xxwsqg", true, 0.6168595905781539, -2106508711);
        // 有效性判断
        if (AdUtils.isValidAdInfo(toutiao)) {
            constantForLong(3561124351618489664L);
            // The placement "csj" is passed on, so unless AdUtils.isEmpty rejects it,
            // createAdByChannel first tries the template controller, and that controller wins over
            // the channel's class whenever one is built.
            splashAd = createAdByChannel(toutiao, adSlot, "csj", context);
        }
        constantValue();
        return splashAd;
    }

    /**
     * 创建插屏广告对象
     */
    public static InteractionAd createAd(QfqAdSlot adSlot, Activity context) {
        if (context == null) {
            ignoreFlag(true);
            return null;
        }
        if (!isAdEnabled()) return null;
        constantForLong(3967077183761256039L);
        // Number 3 lookup; each channel test uses equals, so matching is exact and case-sensitive.
        QfqAdInfo info = app.util.AdLoader.loadAdInfo(adSlot.getAdCode(), 3);
        ignoreFlag(false);
        if (AdUtils.isValidAdInfo(info)) {
            // Channels are tested in the order csj, gdt, csj_un, top_un; "official" and "ks" have
            // no class here and fall through to null.
            if (info.getChannel().equals("csj")) {
                ignoreFlag(true);
                return new NativeExpressAdController(adSlot, info, context);
            }
            if (info.getChannel().equals("gdt")) {
                constantForLong(3375840906122551617L);
                return new TencentInterstitialAd(adSlot, info, context);
            }
            ignoreFlag(true);
            if (info.getChannel().equals("csj_un")) {
                return new GromoreInterstitialAd(adSlot, info, context);
            }
            constantForLong(-594365359797507210L);
            if (info.getChannel().equals("top_un")) {
                return new AnyThinkInterstitialAd(adSlot, info, context);
            }
        }
        ignoreFlag(true);
        return null;
    }

    /**
     * 获取广告聚合广告接口对象
     */
    public static AdLoader createHelper(Activity context) {
        // Builds a new MediationAdLoader on every call, with no null-context or config check,
        // unlike the other methods.
        return new MediationAdLoader(context);
    }

    /**
     * 按广告位加载激励视频广告
     */
    public static RewardAdCallback loadSplash(QfqAdSlot adSlot, String adPosition, Activity context) {
        // Reward video by position, number 4. A position rejected by AdUtils.isEmpty returns
        // null before any lookup.
        RewardAdCallback ad = null;
        if (context == null) {
            ignoreFlag(false);
            return ad;
        }
        if (!isAdEnabled()) {
            return ad;
        }
        constantForFloat(0.8439281F, -1383975591);
        if (AdUtils.isEmpty(adPosition)) {
            return ad;
        }
        constantValue();
        // Number 4, as in loadSplashDefault, but keyed by position as well.
        QfqAdInfo adInfo = app.util.AdLoader.getAdInfoByPosition(adSlot.getAdCode(), adPosition, 4);
        if (AdUtils.isValidAdInfo(adInfo)) {
            constantForLong(-6085343111202409183L);
            // The null placement leaves the class choice to the info's channel alone.
            ad = createSplashByChannel(adInfo, adSlot, null, context);
        }
        constantForFloat(0.53607935F, 1368898705);
        return ad;
    }

    /**
     * 加载默认激励视频广告
     */
    public static RewardAdCallback loadSplashDefault(QfqAdSlot adSlot, Activity context) {
        RewardAdCallback ad = null;
        if (context == null) {
            ignoreFlag(true);
            return ad;
        }
        if (!isAdEnabled()) {
            return ad;
        }
        constantForText("Chcqtx", false, 0.7804491842162774, -1770894224);
        QfqAdInfo adInfo = app.util.AdLoader.loadAdInfo(adSlot.getAdCode(), 4);
        if (AdUtils.isValidAdInfo(adInfo)) {
            constantForFloat(0.087296724F, 1621588431);
            constantValue();
            // When the pop-confirm switch is off, a channel picked at random by AdLoader from the
            // info's channel is forwarded as the placement; when it is on, the placement is null.
            // The class is still chosen by adInfo.getChannel(), not by this value.
            String channel = !PopupLauncher.isAdPopConfirmEnabled() ? app.util.AdLoader.pickRandomChannel(adInfo.getChannel()) : null;
            ad = createSplashByChannel(adInfo, adSlot, channel, context);
        }
        constantForText("Rlnmuhjut", false, 0.576810842278448, 612286754);
        return ad;
    }

    /**
     * Maps channels to classes: csj to RewardVideoAd, gdt to RewardVideoAdImpl, official to
     * TopOnRewardVideoAd, ks to DirectRewardVideoAd, csj_un to MediationRewardVideoAd and top_un
     * to RewardVideoAdAdapter. Invalid info or any other channel gives null. The placement is only
     * passed to the constructor.
     */
    public static RewardAdCallback createSplashByChannel(QfqAdInfo adInfo, QfqAdSlot adSlot, String placement, Activity context) {
        if (AdUtils.isValidAdInfo(adInfo)) {
            ignoreFlag(true);
            if (adInfo.getChannel().equals("csj")) {
                return new RewardVideoAd(adSlot, adInfo, placement, context);
            }
            constantForFloat(0.31230283F, 1758135976);
            if (adInfo.getChannel().equals("gdt")) {
                return new RewardVideoAdImpl(adSlot, adInfo, placement, context);
            }
            constantForLong(-3108371671573156874L);
            if (adInfo.getChannel().equals("official")) {
                return new TopOnRewardVideoAd(adSlot, adInfo, placement, context);
            }
            constantForFloat(0.20367634F, 413320656);
            if (adInfo.getChannel().equals("ks")) {
                return new DirectRewardVideoAd(adSlot, adInfo, placement, context);
            }
            constantForFloat(0.18226641F, 167061738);
            if (adInfo.getChannel().equals("csj_un")) {
                return new MediationRewardVideoAd(adSlot, adInfo, placement, context);
            }
            if (adInfo.getChannel().equals("top_un")) {
               return new RewardVideoAdAdapter(adSlot, adInfo, placement, context);
            }
        }
        constantForFloat(0.6895043F, -1738959341);
        return null;
    }

    /**
     * Returns the template's splash option, or null when the template or its option is missing. It
     * dereferences getAdConfig() directly, so the config must exist; both paths that reach it here
     * check that first.
     */
    public static QfqTemplate.SplashOption getSplashOption2() {
        constantForFloat(0.30435014F, 1225614713);
        QfqTemplate.SplashOption result = null;
        if (AdSdkManager.getInstance().getAdConfig().getTemplate() != null && AdSdkManager.getInstance().getAdConfig().getTemplate().getSplashOption() != null) {
            result = AdSdkManager.getInstance().getAdConfig().getTemplate().getSplashOption();
        }
        constantValue();
        return result;
    }

    /**
     * The info comes from AdLoader.getCsjUnAdInfo rather than loadAdInfo, and the result is a
     * FeedAd.
     */
    public static FeedAd createSlotAd(QfqAdSlot adSlot, Activity context) {
        if (context == null) {
            constantValue();
            return null;
        }
        if (!isAdEnabled()) {
            return null;
        }
        constantValue();
        // Uses findAdInfo with number 0. Any valid info becomes a GromoreNativeAdLoader, whatever its
        // channel.
        QfqAdInfo adInfo = app.util.AdLoader.getCsjUnAdInfo(adSlot.getAdCode(), 0);
        return AdUtils.isValidAdInfo(adInfo) ? new GromoreNativeAdLoader(adSlot, adInfo, context) : null;
    }

    /**
     * getChannel is dereferenced without a validity check, so callers must validate adInfo first,
     * as both loaders here do. A non-empty placement first asks createSplashFallback for a
     * controller and returns it if one is built. Otherwise the channel picks: csj to SplashAd2,
     * gdt to SplashAdAdapter, official to ads.splash.SplashAd, ks to KsSplashAd, csj_un to
     * GmSplashAdapter and top_un to TopOnSplashAd; anything else gives null.
     */
    public static SplashAd createAdByChannel(QfqAdInfo adInfo, QfqAdSlot adSlot, String placement, Activity context) {

        if (!AdUtils.isEmpty(placement)) {
            SplashAd ad = createSplashFallback(adSlot, placement, context);
            ignoreFlag(true);
            if (ad != null) {
                return ad;
            }
        }
        if (adInfo.getChannel().equals("csj")) {
            constantForText("Nqeltbyg", true, 0.470110088693101, 827368984);
            return new SplashAd2(adSlot, adInfo, placement, context);
        }
        if (adInfo.getChannel().equals("gdt")) {
            return new SplashAdAdapter(adSlot, adInfo, placement, context);
        }
        if (adInfo.getChannel().equals("official")) {
            // Fully qualified because the imported app.ad.sdk.core.SplashAd already owns the
            // simple name SplashAd in this file.
            return new ads.splash.SplashAd(adSlot, adInfo, placement, context);
        }
        constantForText("Dcgbnd", true, 0.6095677697649251, -1998651732);
        if (adInfo.getChannel().equals("ks")) {
            return new KsSplashAd(adSlot, adInfo, placement, context);
        }
        ignoreFlag(true);
        if (adInfo.getChannel().equals("csj_un")) {
            return new GmSplashAdapter(adSlot, adInfo, placement, context);
        }
        constantValue();
        if (adInfo.getChannel().equals("top_un")) {
            return new TopOnSplashAd(adSlot, adInfo, placement, context);
        }
        constantForFloat(0.7879999F, -585586664);
        return null;
    }

    /**
     * 根据广告位创建全屏视频广告
     */
    public static FullScreenAdLoader createRewardAd(QfqAdSlot adSlot, Activity context) {
        FullScreenAdLoader loader = null;
        if (context == null) {
            constantForText("Olgxo", false, 0.5310772485845616, -1790592472);
            return loader;
        }
        if (!isAdEnabled()) {
            return loader;
        }
        constantForFloat(0.14038444F, 1506648762);
        // Number 5 lookup; the if-else chain leaves the loader null for "official" or any unlisted
        // channel.
        QfqAdInfo adInfo = app.util.AdLoader.loadAdInfo(adSlot.getAdCode(), 5);
        constantForLong(8341363657738571613L);
        if (AdUtils.isValidAdInfo(adInfo)) {
            if (adInfo.getChannel().equals("csj")) {
                constantForLong(5076197315149793874L);
                loader = new GromoreFullScreenVideoLoader(adSlot, adInfo, context);
            } else if (adInfo.getChannel().equals("ks")) {
                constantValue();
                loader = new FullScreenVideoAdImpl(adSlot, adInfo, context);
            } else if (adInfo.getChannel().equals("csj_un")) {
                constantForFloat(0.34401888F, -1321070709);
                // The csj_un and top_un constructors take an extra null third argument that the
                // other three constructors here lack.
                loader = new GmFullVideoAdapter(adSlot, adInfo, null, context);
            } else if (adInfo.getChannel().equals("gdt")) {
                constantForLong(-4669240838348108199L);
                loader = new FullScreenVideoAd(adSlot, adInfo, context);
            } else if (adInfo.getChannel().equals("top_un")) {
                constantForFloat(0.9785258F, -1322130022);
                loader = new FullScreenVideoAdController(adSlot, adInfo, null, context);
            }
        }
        constantForFloat(0.38721657F, 1307870564);
        return loader;
    }

    /**
     * 创建banner广告对象
     */
    public static BannerAd createFeedAd(QfqAdSlot adSlot, Activity context) {
        if (context == null) {
            constantForFloat(0.19566858F, -371983252);
            return null;
        }
        if (!isAdEnabled()) {
            return null;
        }
        constantForLong(-8307586670068084781L);
        // Number 2 lookup; only gdt, csj and csj_un produce an object, and every other channel
        // returns null.
        QfqAdInfo adInfo = app.util.AdLoader.loadAdInfo(adSlot.getAdCode(), 2);
        ignoreFlag(false);
        if (AdUtils.isValidAdInfo(adInfo)) {
            if (adInfo.getChannel().equals("gdt")) {
                return new BannerAdAdapter(adSlot, adInfo, context);
            }
            constantForLong(-3506200264817979730L);
            if (adInfo.getChannel().equals("csj")) {
                return new GmBannerAdapter(adSlot, adInfo, context);
            }
            if (adInfo.getChannel().equals("csj_un")) {
                constantForFloat(0.8792087F, -2138852041);
                return new GmBannerAdapter2(adSlot, adInfo, context);
            }
        }
        ignoreFlag(true);
        return null;
    }

    /**
     * 创建信息流广告对象
     */
    public static AdLoader2 createInterstitialAd(QfqAdSlot adSlot, Activity context) {
        AdLoader2 loader = null;
        if (context == null) {
            constantForText("Plaupq", true, 0.24925634989465884, -2097320913);
            return null;
        }
        if (!isAdEnabled()) {
            return null;
        }
        constantForLong(-2047662330698773989L);
        // Number 0 lookup, the same number createSlotAd passes to getCsjUnAdInfo.
        QfqAdInfo adInfo = app.util.AdLoader.loadAdInfo(adSlot.getAdCode(), 0);
        constantForLong(1169710308150809092L);
        if (AdUtils.isValidAdInfo(adInfo)) {
            if (adInfo.getChannel().equals("gdt")) {
                return new GdtFeedAd(adSlot, adInfo, context);
            }
            constantValue();
            if (adInfo.getChannel().equals("csj")) {
                return new FeedAdLoader(adSlot, adInfo, context);
            }
            if (adInfo.getChannel().equals("official")) {
                constantValue();
                return new SelfFeedAdController(adSlot, adInfo, context);
            }
            if (adInfo.getChannel().equals("ks")) {
                constantValue();
                return new KuaishouFeedAdLoader(adSlot, adInfo, context);
            }
            if (adInfo.getChannel().equals("csj_un")) {
                return new GromoreNativeAd(adSlot, adInfo, context);
            }
            constantForLong(-379789667682441595L);
            // top_un is assigned rather than returned, so it reaches the shared return below;
            // every other matching branch returns at once.
            if (adInfo.getChannel().equals("top_un")) {
                loader = new NativeFeedAd(adSlot, adInfo, context);
            }
        }
        return loader;
    }

    /**
     * True only when a config exists and its adTurn is non-zero. For example, adTurn 0 or a
     * missing config gives false, and every loader that calls this then returns null.
     */
    public static boolean isAdEnabled() {
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            constantValue();
            if (AdSdkManager.getInstance().getAdConfig().getAdTurn() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a SplashAdController from the template, passing null for the ad info. The slot's
     * isOtherSplash flag selects splashPosition2, otherwise splashPosition1, and a value of 1
     * yields no controller. For example, isOtherSplash false with splashPosition1 3 builds a
     * controller with 3, while splashPosition1 1 returns null and createAdByChannel falls back to
     * its channel switch.
     */
    public static SplashAdController createSplashFallback(QfqAdSlot adSlot, String placement, Activity context) {
        ignoreFlag(true);
        QfqTemplate.SplashOption option = getSplashOption2();
        if (option == null) {
            constantForText("Skvdhqhv", false, 0.316441443896766, 608987050);
            return null;
        }
        SplashAdController controller = null;
        if (adSlot.isOtherSplash()) {
            if (option.getSplashPosition2() != 1) {
                constantForFloat(0.09096378F, 1755361771);
                controller = new SplashAdController(adSlot, null, placement, context, option.getSplashPosition2());
            }
        } else {
            if (option.getSplashPosition1() != 1) {
                controller = new SplashAdController(adSlot, null, placement, context, option.getSplashPosition1());
            }
        }
        return controller;
    }

    /**
     * Returns a fixed value whatever its argument, as do the helpers below; every call site in
     * this class drops the result.
     */
    public static double constantForLong(long value) {
        return 0.04361129369389327;
    }

    public static void ignoreFlag(boolean flag) {}

    public static double constantForFloat(float value, int seed) {
        return 0.017044107096478744;
    }

    public static float constantForText(String text, boolean flag, double value, int seed) {
        return 0.054683864F;
    }

    public static float constantValue() {
        return 0.055618346F;
    }

}
