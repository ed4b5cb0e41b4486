/*
 * Drives each ad format through the app's loaders after the app has started, on the Robolectric
 * main looper. Before every test a fresh AppCompatActivity is built, with an empty FrameLayout as
 * its whole content. Each test asks for an ad and then waits with await or moves the looper clock
 * with idleFor. It then checks two things: what its listeners recorded, and what the server
 * received in "report" under the ad code. The shared events list is written by splashCallback and
 * by the anonymous listeners, and each channel loop clears it so that one channel's result cannot
 * pass the next channel's check.
 */
package ran8.yohten1.hftipcxgr.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vip.qqf.walk.AppHarness.await;
import static vip.qqf.walk.AppTestRunner.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.google.gson.JsonObject;
import com.zalratra.feed.tool.own.QfqSelfFeedAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ads.splash.AdCache;
import app.ad.listener.AdDialogConfig;
import app.ad.listener.RewardAdListener;
import app.ad.listener.SimpleAdListener;
import app.ad.sdk.core.InteractionAd;
import app.ads.core.AdSdkManager;
import app.helper.AdManager;
import core.base.base.ad.AdListener;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqCsjAdDialogActivity;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqVideoDialog1Activity;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqVideoDialog2Activity;
import ran8.yohten1.hftipcxgr.splash.QfqSplashManager;
import ran8.yohten1.hftipcxgr.view.QfqBannerAdView;
import ran8.yohten1.hftipcxgr.view.QfqFeedAdView;

import vip.qqf.common.loader.QfqAdLoader;
import vip.qqf.walk.AppHarness;
import vip.qqf.walk.AppTestRunner;

/**
 * Each ad format of each channel as the app asks for it (QfqAdLoaderUtil, AdManager, the banner
 * view) once the app has started, against the ad SDK stand-ins, with the channel chosen by the ad config of the stand-in
 * server: its positions coded after the channels send every format to that channel.
 */
@RunWith(AppTestRunner.class)
public class AdJobsTest {
    /**
     * The six channel codes that the loops covering every channel walk through; formats that only
     * some channels offer use their own shorter lists.
     */
    private static final List<String> CHANNELS = Arrays.asList("csj", "gdt", "ks", "official", "csj_un", "top_un");
    /**
     * Kept so that the pop-window test can open, through AppHarness.open, the activity started
     * from this one.
     */
    private ActivityController<AppCompatActivity> screen;
    private AppCompatActivity activity;
    private FrameLayout container;
    /**
     * Holds listener outcomes as words ("close", "show", an error message). Equality checks on it
     * fail if anything beyond the expected entries arrives.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        AppHarness.startApp();
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = screen.get();
        // The container gets a generated id and becomes the content view, so ads loaded into it
        // sit under the activity's content frame.
        container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
    }

    private static void idleFor(int seconds) {
        // Moves the main looper's clock forward and runs every task that falls due, so timed ad
        // steps such as a splash countdown or a video's play time finish without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The events the ad classes reported to the server for an ad code ("report", QfqEventReporter). */
    private List<String> reported(String adCode) {
        // Goes through every report the server received, in order, and keeps only those whose code
        // matches. For example, a report with code "gdt", className "QFQInteractionAd" and
        // methodName "onAdShow" becomes "QFQInteractionAd.onAdShow". Keeping the order lets
        // callers compare indexOf with lastIndexOf.
        List<String> events = new ArrayList<>();
        for (JsonObject report : server().received("report")) {
            if (report.get("code").getAsString().equals(adCode)) {
                events.add(report.get("className").getAsString() + "." + report.get("methodName").getAsString());
            }
        }
        return events;
    }

    /** Closes the ad that lies over the activity with its "×" control. */
    private static void closeTopAd(Activity activity) {
        // Treats the content frame's last child as the ad on top and clicks that ad's second
        // child. This depends on the ad view being added last, with its close control at index 1.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1).performClick();
    }

    /** What the own ads' pages do from their script: QFQAd.onAdShow(). */
    private void ownPageShows() {
        // Waits for the own ad page to be in the container, then calls the bridge's onAdShow
        // directly, which is the call the page's script would make.
        await(() -> container.getChildCount() > 0);
        QfqSelfFeedAd page = (QfqSelfFeedAd) container.getChildAt(0);
        page.new AdJsBridge().onAdShow();
    }

    /**
     * Turns each splash outcome into a word in events, so a splash that ends normally leaves
     * exactly ["close"].
     */
    private final QfqAdLoader.QfqSplashGoCallback splashCallback = new QfqAdLoader.QfqSplashGoCallback() {
        public void onClose() {
            events.add("close");
        }

        public void onError() {
            events.add("error");
        }

        public void onClick() {
            events.add("click");
        }
    };

    @Test
    public void aSplashShowsInTheContainerAndEndsOnEachChannel() {
        for (String channel : CHANNELS) {
            events.clear();
            // Emptying the container first means the child-count await sees only this channel's
            // splash.
            container.removeAllViews();
            QfqAdLoaderUtil.loadSplashAd(activity, container, channel, splashCallback);
            await(() -> container.getChildCount() > 0);
            // Six seconds lets the splash run out its time; the assertion then allows one close
            // and no error or click.
            idleFor(6);
            assertEquals(channel, Arrays.asList("close"), events);
        }
    }

    @Test
    public void aFeedAdShowsInTheContainerOnEachChannelAndASelfRenderOneInItsLayout() {
        // Render types: csj's position is express (1), checkin_feed a csj one drawn by the app (0) into its
        // layouts; gdt's is drawn by the app, gdt_express express.
        for (String channel : Arrays.asList("csj", "gdt", "ks", "official", "csj_un", "top_un", "checkin_feed", "gdt_express")) {
            events.clear();
            container.removeAllViews();
            QfqAdLoaderUtil.loadFeedAdDefault(activity, container, channel, new SimpleAdListener() {
                public void onAdShow() {
                    events.add("show");
                }
            });
            // The official channel's show comes from ownPageShows rather than from an SDK. Its
            // toast checks run against a count that grows over the whole test. The first download
            // gives one toast; after the WebViewClient has moved to another URL, a second download
            // must leave the count at 1.
            if (channel.equals("official")) {
                ownPageShows();
                // Its page downloads through the bridge; a page that it goes on to can't.
                QfqSelfFeedAd page = (QfqSelfFeedAd) container.getChildAt(0);
                page.new AdJsBridge().downloadApp("http://web-test.service.example/game.apk", "game", "游戏", "{}");
                assertEquals(1, ShadowToast.shownToastCount());
                android.webkit.WebView view = (android.webkit.WebView) page.webView.getView();
                shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/");
                page.new AdJsBridge().downloadApp("http://other.example/other.apk", "other", "其他", "{}");
                assertEquals(1, ShadowToast.shownToastCount());
            }
            // Each channel must both report a show and leave a view in the container.
            await(() -> events.contains("show"));
            assertTrue(channel, container.getChildCount() > 0);
        }
        // Built from XML-style attributes as a layout would build it, with ad code "ks" and
        // qfq_ignore_app_open set to true. Since nothing explicit loads it, the await shows that
        // the card loads on its own.
        QfqFeedAdView card = new QfqFeedAdView(activity, Robolectric.buildAttributeSet()
                .addAttribute(app.shell.host.R.attr.qfq_ad_code, "ks")
                .addAttribute(app.shell.host.R.attr.qfq_ignore_app_open, "true").build());
        card.setListener(new SimpleAdListener() {
            public void onAdShow() {
                events.add("card");
            }
        });
        await(() -> events.contains("card") && card.getChildCount() > 0);
        // The self-render feed (a csj_un position of its own), bound by NativeAdBinder into its layout.
        events.clear();
        // Any error message would also be added to events, so the equality below proves that
        // exactly one show and no error arrived.
        QfqAdLoaderUtil.loadFeedAdWithCallback(activity, 0, container, 0, 0, "np_award_feed", new QfqAdLoader.QfqFeedCallback() {
            public void onAdShow() {
                events.add("show");
            }

            public void onAdClicked() {
            }

            public void onAdError(int code, String msg) {
                events.add(msg);
            }
        });
        await(() -> !events.isEmpty());
        assertEquals(Arrays.asList("show"), events);
        // The view found by the video native-type tag shows that the ad was bound into its layout
        // as a video.
        assertTrue(container.findViewWithTag(activity.getString(app.main.base.R.string.qfq_tag_gm_native_type_video)) != null);
    }

    @Test
    public void theBannerViewShowsABannerOnEachChannelWithBanners() {
        for (String channel : Arrays.asList("gdt", "csj", "csj_un")) {
            // As from a layout: the view loads as it is made, while its page is being created.
            ActivityController<AppCompatActivity> page = Robolectric.buildActivity(AppCompatActivity.class).create();
            QfqBannerAdView banner = new QfqBannerAdView(page.get(), Robolectric.buildAttributeSet()
                    .addAttribute(app.client.core.R.attr.qfq_banner_ad_code, channel)
                    .addAttribute(app.client.core.R.attr.qfq_auto_load_banner, "true").build());
            page.get().setContentView(banner);
            List<Boolean> shown = new ArrayList<>();
            // The callback receives one boolean per load result; each channel must give exactly
            // one true.
            banner.setCallback(shown::add);
            page.start().resume();
            await(() -> !shown.isEmpty());
            assertEquals(channel, Arrays.asList(true), shown);
        }
    }

    @Test
    public void anInterstitialShowsOnEachChannelWithInterstitials() {
        for (String channel : Arrays.asList("csj", "gdt", "csj_un", "top_un")) {
            events.clear();
            // onError adds the message itself, so a failed channel shows its message in the
            // assertion output.
            QfqAdLoaderUtil.loadInteractionAd(activity, 1, channel, false, new InteractionAd.InteractionAdListener() {
                public void onAdShow() {
                    events.add("show");
                }

                public void onAdClicked() {
                }

                public void onDismiss() {
                }

                public void onError(int code, String msg) {
                    events.add(msg);
                }
            });
            await(() -> !events.isEmpty());
            assertEquals(channel, Arrays.asList("show"), events);
        }
        // For "gdt", showInteractionAd with true starts QfqCsjAdDialogActivity; the test then
        // builds that activity from the recorded intent.
        QfqAdLoaderUtil.showInteractionAd(activity, 1, "gdt", true);
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(QfqCsjAdDialogActivity.class.getName(), dialog.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(QfqCsjAdDialogActivity.class, dialog).setup().get();
        // Waits for a second gdt onAdShow report, the first having come from the loop's gdt
        // request. A second one exists exactly when lastIndexOf is greater than indexOf.
        await(() -> reported("gdt").lastIndexOf("QFQInteractionAd.onAdShow") > reported("gdt").indexOf("QFQInteractionAd.onAdShow"));
        // Clicking the close control must finish the dialog activity and lead to an onAdClose
        // report for gdt.
        closeTopAd(page);
        assertTrue(page.isFinishing());
        await(() -> reported("gdt").contains("QFQInteractionAd.onAdClose"));
    }

    @Test
    public void aFullScreenVideoPlaysToItsEndOnEachChannelWithThem() {
        for (String channel : Arrays.asList("csj", "gdt", "ks", "csj_un", "top_un")) {
            List<Boolean> results = new ArrayList<>();
            QfqAdLoaderUtil.loadFullScreenVideoDefault(activity, channel, (ok, msg) -> results.add(ok));
            // Four seconds of looper time lets each video reach its end. top_un's video stays
            // until its close control is clicked.
            idleFor(4);
            if (channel.equals("top_un")) {
                closeTopAd(activity);
            }

            await(() -> !results.isEmpty());
            assertEquals(channel, Arrays.asList(true), results);
        }
    }

    /**
     * Maps reward callbacks to strings in got: "granted", "ready", and "true" or "false" from
     * onResult's success flag.
     */
    private RewardAdListener rewardListener(List<String> got) {
        return new RewardAdListener() {
            public void onRewardGranted() {
                got.add("granted");
            }

            public void onAdReady() {
                got.add("ready");
            }

            public void onResult(boolean isSuccess, String msg) {
                got.add(String.valueOf(isSuccess));
            }
        };
    }

    @Test
    public void aRewardVideoPlaysAndItsRewardIsVerifiedOnEachChannel() {
        for (String channel : CHANNELS) {
            List<String> got = new ArrayList<>();
            QfqAdLoaderUtil.loadRewardedVideoAd(activity, channel, true, true, rewardListener(got));
            await(() -> got.contains("ready"));
            // The own video needs 16 seconds of looper time to finish, the others 4.
            idleFor(channel.equals("official") ? 16 : 4);
            await(() -> got.contains("true"));
            // The own video reports its reward as the completed video.
            String verified = channel.equals("official") ? "QFQRewardVideoAd.onVideoComplete" : "QFQRewardVideoAd.onRewardVerify";
            await(() -> reported(channel).contains(verified));
        }
    }

    @Test
    public void aVideoClosedBeforeItsEndEarnsNoRewardAndAFailedOneLoadsFromTheBackupChannel() {
        List<String> got = new ArrayList<>();
        QfqAdLoaderUtil.loadRewardedVideoAd(activity, "gdt", true, true, rewardListener(got));
        await(() -> got.contains("ready"));
        // Closing right after ready still gives a true result. Even four more seconds later, no
        // onRewardVerify may be reported for gdt.
        closeTopAd(activity);
        await(() -> got.contains("true"));
        idleFor(4);
        assertFalse(reported("gdt").contains("QFQRewardVideoAd.onRewardVerify"));
        got.clear();
        // The reward_fail code must report an onError and also an onRewardVerify, with ready and a
        // true result still reaching the listener.
        QfqAdLoaderUtil.loadRewardedVideoAd(activity, "reward_fail", true, true, rewardListener(got));
        await(() -> got.contains("ready"));
        idleFor(4);
        await(() -> got.contains("true"));
        await(() -> reported("reward_fail").containsAll(Arrays.asList("QFQRewardVideoAd.onError", "QFQRewardVideoAd.onRewardVerify")));
    }

    @Test
    public void aTemplateSplashShowsNoChannelsSplashAndEndsAfterItsTime() {
        // (A failed splash retried on its backup channel: StartJobsTest's splash2_backup, from the app's start.)
        List<String> seen = new ArrayList<>();
        QfqSplashManager.getInstance().addListener(new AdListener() {
            public void onAdShow(String code) {
                seen.add("show " + code);
            }

            public void onAdFinished(int action) {
                seen.add("end " + action);
            }
        });
        // A template splash position other than 1 shows no channel's splash and ends after that many seconds.
        AdSdkManager.getInstance().getAdConfig().getTemplate().getSplashOption().setSplashPosition1(2);
        QfqSplashManager.getInstance().loadSplash(activity, container, "splash", false);
        idleFor(1);
        assertEquals(0, seen.size());
        idleFor(1);
        assertEquals(Arrays.asList("end 1"), seen);
    }

    @Test
    public void preloadedAdsAreReadyAndACachedVideoIsShownAndRefilledUnlessTheCacheIsRefusedAndExpiresAfterFiftyMinutes() {
        for (String channel : Arrays.asList("csj_un", "top_un")) {
            // The show calls preload each format per channel; the await needs every ready check
            // for that channel to pass.
            AdManager.showSplash(activity, channel);
            AdManager.showFeed(activity, channel);
            AdManager.showInteraction(activity, channel);
            AdManager.showFullScreen(activity, channel);
            AdManager.showVideo(activity, channel);
            await(() -> AdManager.isSplashReady(activity, channel) && AdManager.isFeedReady(activity, channel)
                    && AdManager.isInteractionReady(activity, channel) && AdManager.isFullScreenReady(activity, channel)
                    && AdManager.isVideoReady(activity, channel));
        }
        AdManager.showNativeFeed(activity, "csj_un");
        await(() -> AdManager.isNativeFeedReady(activity, "csj_un"));
        // The cache entry object is kept so its ad field can be read again after it is refilled.
        AdCache.CacheEntry entry = AdCache.entries.get("top_un_4_top_un-pos");
        ATRewardVideoAd cached = (ATRewardVideoAd) entry.ad;
        List<String> got = new ArrayList<>();
        QfqAdLoaderUtil.loadRewardedVideoAd(activity, "top_un", true, true, rewardListener(got));
        await(() -> got.contains("ready") && AdManager.isVideoReady(activity, "top_un"));
        // Loading with the cache allowed shows the cached ad, so it is no longer ready, while the
        // entry is refilled and reports ready again.
        assertFalse("the cached ad was shown", cached.checkAdStatus().isReady());
        // The refill is captured here to show later that refusing the cache leaves this ad
        // unshown.
        ATRewardVideoAd refilled = (ATRewardVideoAd) entry.ad;
        idleFor(4);
        // With the fourth argument false, a second "ready" must arrive and the refilled ad must
        // still be ready, yet isVideoReady now returns false.
        QfqAdLoaderUtil.loadRewardedVideoAd(activity, "top_un", true, false, rewardListener(got));
        await(() -> got.lastIndexOf("ready") > got.indexOf("ready"));
        assertTrue("without the cache the cached ad is dropped", refilled.checkAdStatus().isReady());
        assertFalse(AdManager.isVideoReady(activity, "top_un"));
        // Another showVideo puts a ready video back into the cache.
        AdManager.showVideo(activity, "top_un");
        await(() -> AdManager.isVideoReady(activity, "top_un"));
        // Moving the timestamp back by 3,000,000 ms, which is 50 minutes, makes the entry count as
        // expired.
        entry.timestamp -= 3_000_000;
        assertFalse(AdManager.isVideoReady(activity, "top_un"));
    }

    @Test
    public void thePullVideoDialogsOpenThenTheirVideoPlays() {
        List<Boolean> results = new ArrayList<>();
        QfqAdLoaderUtil.loadVideoDialogAd(activity, 4, "csj", "看视频", "领金币", (ok, msg) -> results.add(ok));
        // This call starts QfqVideoDialog2Activity; 3 and then 4 seconds of looper time let the
        // dialog open and its video play to a true result.
        assertEquals(QfqVideoDialog2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idleFor(3);
        idleFor(4);
        await(() -> !results.isEmpty());
        assertEquals(Arrays.asList(true), results);
        QfqAdLoaderUtil.loadTextVideoDialog(activity, 5, "gdt", "恭喜获得", 100, "金币", (ok, msg) -> results.add(ok));
        // The text dialog starts QfqVideoDialog1Activity instead.
        assertEquals(QfqVideoDialog1Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePopWindowShowsAFeedAdAndHandsBackTheChoiceMadeOnIt() throws Exception {
        AdDialogConfig config = new AdDialogConfig();
        config.adCode = "gdt";
        config.extraButtonText = "翻倍";
        config.extraButtonData = "double";
        List<String> got = new ArrayList<>();
        // The choice callback receives the extra button's data, so clicking it must hand back
        // exactly "double".
        QfqAdLoaderUtil.showPopWindowWithInfo(activity, null, config, got::add);
        Activity page = AppHarness.open(screen).get();
        ViewGroup ad = page.findViewById(com.braratra.sdk.R.id.ad_container);
        await(() -> ad.getChildCount() > 0);
        page.findViewById(com.braratra.sdk.R.id.extra_btn).performClick();
        assertEquals(Arrays.asList("double"), got);
    }
}
