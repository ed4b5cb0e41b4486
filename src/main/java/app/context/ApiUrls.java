/*
 * Returns base URLs for several remote services. Each getter picks a test host or a production
 * host by calling isTestServer. That flag is read from the QfqManager singleton's configuration on
 * every call and is never cached, so a configuration change applies to the next lookup. Every
 * returned URL ends with a slash.
 */
package app.context;

import ran8.yohten1.hftipcxgr.sdk.QfqManager;

/**
 * API URL 管理类
 * 根据配置选择测试环境或正式环境
 */
public class ApiUrls {

    // ========== V1 接口基地址 ==========
    /**
     * V1 接口基地址
     */
    public static String getApiBaseUrl() {
        // Test hosts here use plain http while the production host uses https.
        return isTestServer() ? "http://api-test.service.example/" : "https://api.service.example/";
    }

    // ========== V2 接口地址 ==========
    /**
     * V2 接口地址
     */
    public static String getV2ApiUrl() {
        return isTestServer() ? "http://beta.webservice.example/" : "https://api.service.example/v2/";
    }

    // ========== 其他服务地址 ==========

    /**
     * NBWeb 基地址
     */
    public static String getNbWebUrl() {
        return isTestServer() ? "http://web-test.service.example/" : "https://web.service.example/";
    }

    /**
     * 红包活动 API 基地址
     */
    public static String getHongbaoApiUrl() {
        return isTestServer() ? "http://beta.bonus.example/api/" : "https://api2.service.example/api/";
    }

    /**
     * NBWeb3 基地址
     */
    public static String getNbWeb3Url() {
        return isTestServer() ? "https://web3-test.service.example/" : "https://web3.service.example/";
    }

    /**
     * 有盟平台接口地址
     */
    public static String getYoumengUrl() {
        // In production this returns the same URL as getV2ApiUrl; only the test host differs.
        return isTestServer() ? "http://stage.webservice.example/" : "https://api.service.example/v2/";
    }

    public static boolean isTestServer() {
        return QfqManager.getInstance().getConfiguration().isTestServer();
    }
}
