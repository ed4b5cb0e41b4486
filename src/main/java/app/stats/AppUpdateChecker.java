/*
 * Fetches the "appupdate" data through the shared API client when permission is granted. It parses
 * the JSON response into an update-info bean and passes that bean's model to the callback.
 */
package app.stats;

import org.json.JSONObject;

import ran7.tcla8.yuqgue.tool.inner.entities.QfqAppUpdateInfo;
import app.ads.core.AdSdkManager;

public class AppUpdateChecker implements UpdateInfoListener {
    @Override
    public void onReady(final UpdateInfoCallback callback) {
        // Without permission no request is made, so the callback is never invoked.
        if (!AdSdkManager.getInstance().isPermissionGranted()) {
            return;
        }
        UpdaterHolder.getApiClient().fetchData(null,  "appupdate", null, new RewardAdApi.ResponseCallback() {
            @Override
            public void onResponse(JSONObject response) {
                QfqAppUpdateInfo appUpdateInfo = new QfqAppUpdateInfo();
                appUpdateInfo.jsonObjToJavaBean(response);
                // The response is parsed even when callback is null. Only the delivery is skipped.
                if (callback != null) {
                    callback.onUpdateInfo(appUpdateInfo.getModel());
                }
            }

            @Override
            public void onErrorResponse(String errorMsg) {

            }
        });
    }
}
