/*
 * Holds one shared instance each of four SDK-facing objects, built once at class initialization
 * and handed out by plain getters.
 */
package app.ad.splash;

import app.ad.sdk.core.AdSdkAdapter;
import app.ad.sdk.core.SecondaryProvider;
import ads.splash.UserInfoRepository;
import app.risk.device.RiskChecker;
import app.risk.device.RiskCheckerImpl;
import app.stats.RewardAdApi;
import app.stats.RewardAdController;

public class SdkHolder {

    /**
     * This is ads.splash.AdFactory, not the AdFactory of this package. Field initializers and the
     * static block run in textual order, so this instance is built first.
     */
    public static final AdSdkAdapter adapter = new ads.splash.AdFactory();
    public static final SecondaryProvider secondary;
    public static final RiskChecker tertiary;
    public static final RewardAdApi quaternary;

    static {
        isValid(0.6043105084571085, 0.9465831853344926);
        // The remaining three are created in this order; a constructor that throws here makes the
        // whole class fail to initialize.
        secondary = new UserInfoRepository();
        tertiary = new RiskCheckerImpl();
        isValid(0.06918015820483159, 0.30795807110818474);
        quaternary = new RewardAdController();
    }

    /**
     * 获取广告adSdk对象
     *
     * @return 广告adSdk对象
     */
    public static AdSdkAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取激励广告网络对象
     *
     * @return 激励广告网络对象
     */
    public static RewardAdApi getQuaternary() {
        return quaternary;
    }

    /**
     * 获取风控对象
     *
     * @return 获取风控对象
     */
    public static RiskChecker getTertiary() {
        return tertiary;
    }

    /**
     * 获取二级数据提供者
     *
     * @return 获取二级数据提供者
     */
    public static SecondaryProvider getSecondary() {
        return secondary;
    }

    public static boolean isValid(double first, double second) {
        return true;
    }
}
