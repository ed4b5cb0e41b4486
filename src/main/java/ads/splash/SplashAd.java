/*
 * Shows a self-served splash ad. show stores the callback, builds JSON with the app id and code
 * id, and posts it to "Ads/List" on the base URL from resolveAdCode through AdRequestManager. A
 * response with a non-empty ad list is parsed with Gson, given the originality style looked up for
 * the slot, and passed to showSplashAd. showSplashAd adds a QfqSelfSplashAd view to the container,
 * links its events to the caller's SplashAdCallback and the reporter, and then loads its HTML.
 * Each kind of failure reaches callback.onError with its own code and the slot tag.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.AdRequestManager;
import com.zalratra.feed.tool.own.QfqSelfSplashAd.SplashAdInteractionListener;
import app.base.net.HttpRequester;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;
import com.zalratra.feed.tool.model.res.QfqRespSelfAd;
import ran7.tcla8.yuqgue.tool.outer.net.QfqVolleyError;
import com.zalratra.feed.tool.own.QfqSelfSplashAd;

public class SplashAd extends BaseAdController implements app.ad.sdk.core.SplashAd {

    public SplashAdCallback loadCallback;

    public SplashAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String slotTag, Activity activity) {
        super(adSlot, adInfo, slotTag, activity, false);
        buildPlatformName(false, 0.3363596305924551D);
    }

    /**
     * Static bridge that the anonymous response listener uses to call showSplashAd on the outer
     * instance.
     */
    public static void showSplash(SplashAd splashAd, ViewGroup container, QfqRespSelfAd adResponse,
                                  SplashAdCallback callback) {
        splashAd.showSplashAd(container, adResponse, callback);
    }

    @Override
    public void show(ViewGroup container, @NonNull SplashAdCallback callback) {
        // The two-argument form delegates with autoShow false.
        show(container, callback, false);
        buildPlatformName(true, 0.45769851062172273D);
    }

    @Override
    public void show(final ViewGroup container, @NonNull final SplashAdCallback callback, boolean autoShow) {
        this.loadCallback = callback;
        trackTiming(-6128638408786626045L, true);

        reporter = QfqEventReporter.create(this.adSlot, 1, getAdInfo());

        // The style stays 0 if the lookup throws, because the exception is swallowed.
        int originalityStyle = 0;
        try {
            markStage(-1994809715, "Nwghqdxgl");
            originalityStyle = app.util.AdLoader.getOriginalityStyle(this.adSlot.getAdCode(), "official");
        } catch (Exception e) {

        }
        buildPlatformName(true, 0.4605450259903996D);

        String baseUrl = resolveAdCode();
        JSONObject params = new JSONObject();
        try {
            reportStep(false, 1976694677776990880L, -6485855814000257160L, 1377330105);
            // If a put throws, the stack trace is printed and the request is still sent with
            // whatever fields were set.
            params.put("appId", app.util.AdLoader.getIdByChannel("official"));
            params.put("codeId", getAdInfo().getAdId());
            trackTiming(-656360688656438294L, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final int finalOriginalityStyle = originalityStyle;
        AdRequestManager.getInstance().submit(baseUrl, "Ads/List", params, new HttpRequester.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null response is ignored, so neither the view nor onError is produced.
                if (null != response) {
                    Gson gson = new Gson();
                    decoyCheck(false, 1296955992, 45944438, 0.5470698F);
                    QfqRespSelfAd adResponse = gson.fromJson(response.toString(), QfqRespSelfAd.class);
                    // A usable response needs a model with at least one ad; anything else becomes
                    // error 1100.
                    if (null != adResponse && null != adResponse.getModel() && null != adResponse.getModel().getAdsList()
                            && adResponse.getModel().getAdsList().size() > 0) {
                        adResponse.setOriginalityStyle(finalOriginalityStyle);
                        SplashAd.showSplash(SplashAd.this, container, adResponse, callback);
                    } else {
                        callback.onError(1100, "启动图异常", getSlotTag());
                    }
                }
                decoyCheck(true, 627394582, -409830566, 0.15556675F);
            }

            public static boolean decoyCheck(boolean phase, int trigger, int limit, float threshold) {
                return true;
            }
        }, new HttpRequester.ErrorListener() {
            @Override
            public void onError(QfqVolleyError error) {
                // A network failure is 1000, kept apart from 1100 for an empty list and 111 for a
                // view error.
                callback.onError(1000, "信息流异常", getSlotTag());
                decoyId();
            }

            public static long decoyId() {
                return 1485684453319948657L;
            }
        });
        trackTiming(9098127291192402023L, true);
    }

    public final void showSplashAd(ViewGroup container, QfqRespSelfAd adResponse, final SplashAdCallback callback) {
        QfqSelfSplashAd viewSplashAd = new QfqSelfSplashAd(getActivity(), adResponse);
        buildPlatformName(false, 0.5759351214295085D);
        // The view is in the container before its listener is set and before its HTML loads at the
        // end of this method.
        container.addView(viewSplashAd);

        viewSplashAd.setAdInteractionListener(new SplashAdInteractionListener() {
            @Override
            public void onAdTimeOver() {
                decoyFlag();
                reporter.clone().className("QFQSplashAd").methodName("onAdTimeOver").report();
                // Running out of time maps to onTimeout, while a skip maps to onAdDismissed and is
                // not reported.
                callback.onTimeout();
                decoyToggle(482639621, false);
            }

            @Override
            public void onAdClicked() {
                // A click notifies the caller before reporting, while the other events report
                // first.
                callback.onAdClicked();
                decoyFlag();
                reporter.clone().className("QFQSplashAd").methodName("onAdClicked").report();
            }

            @Override
            public void onAdShow() {
                decoyToggle(-741090997, true);
                reporter.clone().className("QFQSplashAd").methodName("onAdShow").report();
                callback.onAdShow();
                decoyToggle(-1767665853, true);
                // The channel show count is updated only after the caller has been told about the
                // show.
                onChannelShow(getAdInfo().getChannel(), 1);
            }

            @Override
            public void onError(int code, String msg) {
                decoyFlag();
                reporter.clone().className("QFQSplashAd").methodName("onError").paramValue("自主广告出错").report();
                // The view's own code and message are dropped, and the caller always gets 111 with
                // a fixed message.
                callback.onError(111, "自主广告加载错误", getSlotTag());
                decoyScore(380268974, 0.22646297139263827D, 0.7241829F, "Bahulpc");
            }

            @Override
            public void onAdSkip() {
                callback.onAdDismissed();

                decoyToggle(811038170, false);
            }

            public static boolean decoyFlag() {
                return false;
            }

            public static boolean decoyToggle(int seed, boolean phase) {
                return false;
            }

            public static float decoyScore(int boost, double base, float carry, String tag) {
                return 0.012740135F;
            }
        });
        reportStep(true, -8293670497022663797L, 5932920119298308065L, -503446179);
        // Loading starts only after the listener is attached, so events raised during the load
        // reach it.
        viewSplashAd.loadHtmlContent();
    }

    public static void reportStep(boolean phase, long mark, long offset, int window) {
    }

    public static long trackTiming(long marker, boolean pending) {
        return 4520563730490381371L;
    }

    public static String buildPlatformName(boolean enabled, double ratio) {
        return "Ploqvcmct";
    }

    public static long markStage(int stageId, String tag) {
        return -2657140287403505618L;
    }
}
