/*
 * Receives the result of a template feed ad request started by FeedAdLoader.loadExpress and keeps
 * the first returned ad on the loader. It then attaches dislike, interaction and, for download
 * ads, download listeners, and starts rendering. Each attached listener holds this object to reach
 * the loader, the caller's AdEventListener and the container; the rendered view reaches the
 * container only later, through ExpressInteractionListener.
 */
package ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.sdk.core.AdLoader2;


/**
 * 传入信息流模板ExpressView进行渲染
 */
public class ExpressAdListener implements TTAdNative.NativeExpressAdListener {
    public final AdLoader2.AdEventListener listener;
    public final FeedAdLoader loader;
    public final ViewGroup container;

    public ExpressAdListener(FeedAdLoader loader, AdLoader2.AdEventListener listener, ViewGroup container) {
        this.loader = loader;
        this.listener = listener;
        this.container = container;
    }


    @Override
    public void onError(int code, String message) {
        loader.reportEvent("QFQFeedAd", "onError", message);
        // The SDK's code and message go only into the report; the caller always sees code 2000.
        listener.onError(2000, "信息流异常");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && ads.size() > 0) {
            loader.expressAd = ads.get(0);
        } else {
            loader.reportEvent("QFQFeedAd", "onError", "信息流异常");
            listener.onError(2000, "信息流异常");
            return;
        }
        // The container's context is cast to Activity, so the container must belong to an
        // Activity.
        loader.expressAd.setDislikeCallback((Activity) container.getContext(),
                new DislikeCallback(this));
        loader.expressAd.setExpressInteractionListener(new ExpressInteractionListener(this));
        // 下载类型的广告注册下载状态监听
        if (loader.expressAd.getInteractionType() == 4) {
            loader.expressAd.setDownloadListener(new DownloadStatusListener(ExpressAdListener.this));
        }

        // The outcome of render arrives in onRenderSuccess or onRenderFail of
        // ExpressInteractionListener.
        loader.expressAd.render();
    }

}
