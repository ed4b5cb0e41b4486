package app.config;

import androidx.annotation.Nullable;

import app.component.base.ab.ABTestConfig;
import app.context.ApiUrls;
import ran8.yohten1.hftipcxgr.util.QfqHttpUtil;

/**
 * The A/B test config (Home/GetABTestConfig), fetched once and kept for the process. A failed
 * fetch answers null and is tried again on the next call; answers come on the main thread.
 */
public class ConfigManager {

    public interface ConfigCallback {
        void onConfig(@Nullable ABTestConfig config);
    }

    public static ABTestConfig config;

    public static void fetchConfig(ConfigCallback callback) {
        if (config != null) {
            callback.onConfig(config);
            return;
        }
        QfqHttpUtil.createGet(ApiUrls.getV2ApiUrl(), "Home/GetABTestConfig").execute(new QfqHttpUtil.JsonCallback<ABTestConfig>(ABTestConfig.class) {
            @Override
            public void onSuccess(ABTestConfig data) {
                config = data;
            }

            @Override
            public void onFinish(boolean success) {
                callback.onConfig(config);
            }
        });
    }

    public static void getABTestConfig(ConfigCallback callback) {
        fetchConfig(callback);
    }
}
