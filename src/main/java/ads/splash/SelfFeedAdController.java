/*
 * Loads a self-served feed ad: it requests an ad list from the server, then renders the first
 * response that has entries into the given container. `loadAd` and `show` both start the same
 * request. On a usable response, `selfAd` is stored and `renderFeedAd` builds `feedAd`. Its click
 * and show callbacks go through the base reporting before the caller's listener is told. Every
 * failure reaches the listener as code 1000.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;
import com.zalratra.feed.tool.model.res.QfqRespSelfAd;
import ran7.tcla8.yuqgue.tool.outer.net.QfqVolleyError;
import com.zalratra.feed.tool.own.QfqSelfFeedAd;

import adsdk.core.base.common.ad.AdInteractionListener;
import app.ad.sdk.core.AdLoader2;
import app.base.net.HttpRequester;
import app.request.AdRequestManager;

public class SelfFeedAdController extends BaseAdController implements AdLoader2 {

    public QfqRespSelfAd selfAd;
    public QfqSelfFeedAd feedAd;


    public SelfFeedAdController(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity){
        // Passing false means no loading session is created, so `scheduleTimeout` does nothing for
        // this controller.
        super(adSlot, adInfo, activity, false);
    }


    @Override
    public void loadAd(ViewGroup vg, @NonNull AdEventListener listener, boolean isInterval) {

        requestSelfAd(vg, listener);

    }


    @Override
    public void release() {
        if(feedAd != null){
            if(feedAd.getInteractionListener() != null){
                feedAd.setAdInteractionListener(null);
            }
        }
    }


    /**
     * Needs `selfAd` to have been set by a successful response. It adds the ad view to vg, then
     * registers the listener before `renderAd`, so the callbacks fired during rendering are
     * delivered.
     */
    public final void renderFeedAd(ViewGroup vg, AdEventListener listener) {

        feedAd = new QfqSelfFeedAd(getActivity(), selfAd, adSlot.getAdWidth());
        vg.addView(feedAd.getAdView());

        feedAd.setAdInteractionListener(new AdInteractionListener() {

            @Override
            public void onAdClicked() {
                reportEvent("QFQFeedAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                reportEvent("QFQFeedAd", "onAdShow", "");
                listener.onAdShow();
                onChannelShow(getAdInfo().getChannel(), 0);
            }

            @Override
            public void onError(int i, String s) {
                // Any render error code and message is replaced by the fixed code 1000.
                listener.onError(1000, "信息流异常");
            }

        });

        feedAd.renderAd();
    }

    @Override
    public void show(ViewGroup vg, @NonNull AdEventListener listener) {
        requestSelfAd(vg, listener);
    }

    public void requestSelfAd(ViewGroup vg, @NonNull AdEventListener listener) {


        if (getAdInfo() == null) {
            listener.onError(1000, "信息流异常");
            return;
        }

        // The reporter must exist before any callback; otherwise `reportEvent` returns early and
        // `sendEventData` would need it.
        reporter = QfqEventReporter.create(adSlot, 0, getAdInfo());

        String serverUrl = resolveAdCode();

        JSONObject jsonObject = new JSONObject();
        try {
            // The app id comes from the "official" channel, whatever channel `adInfo` names.
            jsonObject.put("appId", app.util.AdLoader.getIdByChannel("official"));
            jsonObject.put("codeId", getAdInfo().getAdId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AdRequestManager.getInstance().submit(serverUrl, "Ads/List", jsonObject,
                new HttpRequester.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {

                            Gson gson = new Gson();
                            QfqRespSelfAd ad = gson.fromJson(response.toString(), QfqRespSelfAd.class);

                            if (ad != null && ad.getModel() != null && ad.getModel().getAdsList() != null) {

                                // Only a list with at least one entry is rendered; a null model or
                                // list, or an empty list, ends in error 1000.
                                if (ad.getModel().getAdsList().size() > 0) {
                                    selfAd = ad;
                                    renderFeedAd(vg, listener);
                                    return;
                                }
                            }
                            listener.onError(1000, "信息流异常");
                        }
                    }
                }, new HttpRequester.ErrorListener() {
                    @Override
                    public void onError(QfqVolleyError error) {
                        listener.onError(1000, "信息流异常");
                    }
                });
    }
}
