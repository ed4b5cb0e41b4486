package vip.qqf.walk;

import ran8.yohten1.hftipcxgr.QfqBaseApplication;
import ran8.yohten1.hftipcxgr.sdk.QfqManager;

import app.push.PushClickHandler;
import app.push.PushMessageHandler;
import app.update.settings.UpdateConfig;

/**
 * The walk app: the SDK's Application on its test server, with the app's push handlers.
 */
public class WalkApplication extends QfqBaseApplication {

    /**
     * wifiOnly is the SDK config's test-server flag (UpdateConfig.isTestServer); beta points the
     * wallet, withdraw and red-packet requests at their beta hosts; packageName sets appName, which
     * PushHelper takes as the push message secret (the app key is the manifest's UMENG_APPKEY);
     * forceUpdate binds a new member's share code (QfqManager.bindShareCode), and cancelable stays
     * off, so the app keeps its device login.
     */
    @Override
    public UpdateConfig createQfqSdkConfig() {
        UpdateConfig.Builder builder = new UpdateConfig.Builder().wifiOnly(true).beta(true).packageName("umeng-secret");
        builder.forceUpdate = true;
        return builder.build();
    }

    @Override
    public void createUmengPushHandler() {
        QfqManager.getInstance().setMessageHandler(new PushMessageHandler());
        QfqManager.getInstance().setNotificationClickHandler(new PushClickHandler());
    }
}
