/*
 * Reacts to click and render events of a template feed ad: a click is reported and forwarded, a
 * render failure becomes error 2000, and a successful render puts the rendered view into the
 * container. When the container carries a tag, that placement is delayed through the loader's
 * delayQueue and done by RenderDelayTask and ShowOnUiThread; otherwise it happens at once.
 */
package ads.splash;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ran7.tcla8.yuqgue.tool.model.deliver.QfqPopWindowModel.BounceAdInfo;

public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final ExpressAdListener adListener;

    public ExpressInteractionListener(ExpressAdListener adListener) {
        this.adListener = adListener;
    }


    @Override
    public void onAdClicked(View view, int i) {
        adListener.loader.reportEvent("QFQFeedAd", "onAdClicked", "");
        adListener.listener.onAdClicked();
    }

    @Override
    public void onAdShow(View view, int i) {

    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        adListener.loader.reportEvent("QFQFeedAd", "onRenderFail", "填充成功，展示失败");
        adListener.listener.onError(2000, "信息流异常");
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // The tag must be a BounceAdInfo or null; any other tag type throws here.
        BounceAdInfo spe = (BounceAdInfo) adListener.container.getTag();

        if (spe != null) {
            // The tag's delay is multiplied by 1000 before posting, so a delay of 3 gives 3000.
            adListener.loader.delayQueue.postDelayed(new RenderDelayTask(this, view), spe.delay * 1000);
        } else {
            // This branch repeats the steps of ShowOnUiThread.run; the show is reported here
            // because onAdShow above does nothing.
            adListener.container.removeAllViews();
            adListener.container.addView(view);
            adListener.loader.reportEvent("QFQFeedAd", "onAdShow", "");
            adListener.listener.onAdShow();
            adListener.loader.onChannelShow(adListener.loader.getAdInfo().getChannel(), 0);
        }
    }
}
