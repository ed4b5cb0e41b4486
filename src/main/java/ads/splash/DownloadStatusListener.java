/*
 * Reports download progress of a template feed ad that installs an app; ExpressAdListener
 * registers it only when the ad's interaction type is 4. Idle, active and paused states are
 * ignored, while failure, completion and install each send one event under the QFQFeedAd tag
 * through the owning loader.
 */
package ads.splash;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class DownloadStatusListener implements TTAppDownloadListener {
    public final ExpressAdListener adListener;

    public DownloadStatusListener(ExpressAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // The detail is the file name and app name joined by a comma, so "a.apk" and "Demo" give
        // "a.apk,Demo".
        adListener.loader.reportEvent("QFQFeedAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        adListener.loader.reportEvent("QFQFeedAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        adListener.loader.reportEvent("QFQFeedAd", "onInstalled", String.format("%s,%s", fileName, appName));
    }
}
