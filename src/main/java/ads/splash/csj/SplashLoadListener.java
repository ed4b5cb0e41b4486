/*
 * Receives the TT SDK's splash load result for one SplashAd2 attempt. On success it replaces the
 * container's contents with the ad view and attaches the download and interaction listeners. On
 * error or timeout it retries through SplashAd2.show until the shared retry count reaches
 * maxRetries, then reports code 2100 to the callback.
 */
package ads.splash.csj;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ads.splash.DownloadListener2;
import ads.splash.ErrorReportRunnable;
import ads.splash.SplashAd2;
import app.ad.sdk.core.SplashAd.SplashAdCallback;

public class SplashLoadListener implements TTAdNative.SplashAdListener {
    public final SplashAd2 splashAd;
    public final ViewGroup container;
    public final SplashAdCallback callback;

    public SplashLoadListener(SplashAd2 splashAd, ViewGroup container, SplashAdCallback callback) {
        this.splashAd = splashAd;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // The count is read before it is incremented, so the first failure is labelled times(0)
        // and the second times(1).
        String errorMsg = "times(" + splashAd.getRetryCount() + ")" + message;
        splashAd.reportEvent("QFQSplashAd", "onError", errorMsg);
        if (splashAd.incrementRetryCount() < splashAd.getMaxRetries()) {
            splashAd.show(container,callback);
        } else {
            if (container != null) {
                // When a container exists, the final error is posted to it rather than called
                // directly; onTimeout calls the callback directly.
                container.post(new ErrorReportRunnable(this, errorMsg));
            }else {
                callback.onError(2100, errorMsg, splashAd.getSlotTag());
            }
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (ad == null) {
            splashAd.reportEvent("QFQSplashAd", "onError", "广告为空");
            callback.onError(2100, "启动图异常", splashAd.getSlotTag());
            return;
        }

        //清除旧视图并添加启动广告视图到容器
        container.removeAllViews();
        View adView = ad.getSplashView();
        container.addView(adView);

        //设置下载监听器
        ad.setDownloadListener(new DownloadListener2(this));

        //设置广告交互监听器
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
    }


    @Override
    public void onTimeout() {
        String errorMsg = "times(" + splashAd.getRetryCount() + ")csj启动图广告加载超时";
        splashAd.reportEvent("QFQSplashAd", "onError", errorMsg);
        if (splashAd.incrementRetryCount() < splashAd.getMaxRetries()) {
           splashAd.show(container,callback);
        } else  {
            callback.onError(2100, errorMsg, splashAd.getSlotTag());
        }
    }


}
