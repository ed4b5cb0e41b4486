/*
 * Loads one Kuaishou feed ad for the configured ad id and places its view into the ViewGroup the
 * caller passes in. loadAd only delegates to show. show validates the ad info and the SDK load
 * manager, builds a scene for a single ad, and on success attaches an interaction listener that
 * reports clicks and shows before forwarding them. Every failure path reaches the listener as
 * error 8000 with the same fixed message.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import app.ad.sdk.core.AdLoader2;
import app.util.AdUtils;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

public class KuaishouFeedAdLoader extends BaseAdController implements AdLoader2 {

    public KuaishouFeedAdLoader(QfqAdSlot builder, QfqAdInfo adInfo, Activity activity) {
        super(builder, adInfo, activity, false);
    }


    /**
     * disableSplashMask is ignored; loading and showing are the same step.
     */
    @Override
    public void loadAd(ViewGroup viewGroup, @NonNull AdEventListener listener,
                           boolean disableSplashMask) {
        show(viewGroup, listener);
    }

    @Override
    public void show(ViewGroup viewGroup, final AdEventListener listener) {
        // A missing ad info or blank id is passed to the listener as an error.
        if (getAdInfo() == null || AdUtils.isEmpty(getAdInfo().getAdId())) {
            listener.onError(8000, "信息流异常");
            return;
        }

        // The reporter exists only once validation passes, so the SDK onError callback guards
        // against a null reporter.
        this.reporter = QfqEventReporter.create(this.adSlot, 0, getAdInfo());
        // The ad id must be numeric: "12345" becomes 12345L, while a non-numeric id makes
        // parseLong throw NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();

        // One ad is requested, matching the use of only the first list element below.
        scene.setAdNum(1);

        if (KsAdSDK.getLoadManager() == null) {
            listener.onError(8000, "信息流异常");
            return;
        }

        KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's own code and message are reported, but the listener always receives
                // 8000.
                if (reporter != null) {
                    reportEvent("QFQFeedAd", "onError", message);
                }

                listener.onError(8000, "信息流异常");
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                // An empty or null list is passed to the listener as an error.
                if (adList != null && adList.size() > 0) {
                    KsFeedAd feedAd = adList.get(0);

                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            reportEvent("QFQFeedAd", "onAdClicked", "");
                            listener.onAdClicked();
                        }

                        @Override
                        public void onAdShow() {
                            reportEvent("QFQFeedAd", "onAdShow", "");
                            listener.onAdShow();

                            // The channel show uses type 0, the same value the reporter was
                            // created with.
                            onChannelShow(getAdInfo().getChannel(), 0);
                        }

                        // Dislike and download-dialog events are received but neither reported nor
                        // forwarded.
                        @Override
                        public void onDislikeClicked() {

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    });

                    // The interaction listener is set before the view is fetched and added.
                    View view = feedAd.getFeedView(getActivity());

                    // Only attach the feed view if it is not already attached elsewhere.
                    if (view != null && view.getParent() == null) {
                        // The container is cleared before adding, so earlier content is replaced;
                        // if the view already has a parent, nothing is added and the listener is
                        // not told.
                        viewGroup.removeAllViews();
                        viewGroup.addView(view);
                    }
                } else {
                    listener.onError(8000, "信息流异常");
                }
            }
        });
    }

    /**
     * No resources are held, so there is nothing to free.
     */
    @Override
    public void release() {

    }
}
