/*
 * Asks the server's "Ads/List" endpoint for self-served ads using the official channel's app id
 * and the ad info's id, and on a non-empty list shows them through play. play lays a black cover
 * holding the ad page and a "×" button over the activity, then starts a main-thread timer. When
 * the timer fires it reports completion and close; the button cancels the timer and reports close
 * only. Every outcome goes to listener, so setListener must come before load.
 */
package ads.sdk.core.mediation.ownad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalratra.feed.tool.model.res.QfqRespSelfAd;
import com.zalratra.feed.tool.own.QfqSelfFeedAd;

import org.json.JSONException;
import org.json.JSONObject;

import adsdk.core.base.common.ad.AdInteractionListener;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.request.AdRequestManager;
import app.util.DensityUtil;

/**
 * Plays a self-served ad from "Ads/List" as a reward video: its page lies over the activity and,
 * unless its "×" closes it first, has earned the reward after DURATION_MS and closes.
 */
public class RewardVideoAdLoader implements RewardVideoAdHolder {
    public static final long DURATION_MS = 15000;
    public RewardVideoAdListener listener;

    @Override
    public void setListener(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void load(final Activity activity, String adCode, QfqAdInfo adInfo) {
        JSONObject params = new JSONObject();
        try {
            params.put("appId", app.util.AdLoader.getIdByChannel("official"));
            params.put("codeId", adInfo.getAdId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdRequestManager.getInstance().submit(null, "Ads/List", params, response -> {
            QfqRespSelfAd ad = new Gson().fromJson(response.toString(), QfqRespSelfAd.class);
            // A missing model, a missing list and an empty list all end in error 1100, and nothing
            // is shown.
            if (ad.getModel() == null || ad.getModel().getAdsList() == null || ad.getModel().getAdsList().isEmpty()) {
                listener.onError(1100, "激励视频异常");
            } else {
                play(activity, ad);
            }
        }, error -> listener.onError(1000, error.getMessage()));
    }

    public final void play(Activity activity, QfqRespSelfAd ad) {
        final FrameLayout cover = new FrameLayout(activity);
        cover.setBackgroundColor(0xFF000000);
        QfqSelfFeedAd page = new QfqSelfFeedAd(activity, ad, DensityUtil.getScreenWidth(activity));
        page.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            // A page error detaches the cover before reporting; the timer still runs, but its
            // remove then returns false, so no completion follows.
            @Override
            public void onError(int code, String msg) {
                remove(cover);
                listener.onError(code, msg);
            }
        });
        cover.addView(page);
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(0xFFFFFFFF);
        close.setTextSize(24);
        close.setPadding(24, 8, 24, 8);
        // -2 is WRAP_CONTENT, so the button takes the size of its text and sits in the cover's
        // top-end corner.
        cover.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable end = () -> {
            if (remove(cover)) {
                listener.onVideoComplete();
                listener.onAdClose();
            }
        };
        close.setOnClickListener(v -> {
            handler.removeCallbacks(end);
            if (remove(cover)) {
                listener.onAdClose();
            }
        });
        // -1 is MATCH_PARENT, so the cover spans the whole content area above the activity's own
        // views.
        activity.addContentView(cover, new ViewGroup.LayoutParams(-1, -1));
        page.renderAd();
        // Show is reported here, right after rendering, because the page's own onAdShow does
        // nothing.
        listener.onAdShow();
        handler.postDelayed(end, DURATION_MS);
    }

    /**
     * Returns true only for the call that detaches the view; e.g. a "×" tap at 10 s removes the
     * cover and cancels the timer, and any later call returns false.
     */
    public static boolean remove(ViewGroup view) {
        if (!(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ((ViewGroup) view.getParent()).removeView(view);
        return true;
    }
}
