/*
 * Loads and displays a template-rendered interstitial through the TTAdNative SDK. show lazily
 * creates the native loader, makes a reporter and, for render type 1 only, calls
 * loadInteractionAd, which builds an AdSlot sized from the screen width and the slot's interaction
 * type. The first ad returned is stored in expressAd, wired to interaction and, for download ads,
 * download listeners, and then rendered; the ad appears on the activity only once rendering
 * succeeds. Failures reach the caller as onError, with 2300 for load and render problems and 2301
 * for a wrong render type.
 */
package ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.sdk.core.InteractionAd;

import app.ads.core.AdSdkManager;
import app.util.DensityUtil;
import app.adsdk.client.tool.model.QfqAdInfo;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;

/**
 * 原生插屏广告
 */
public class NativeExpressAdController extends BaseAdController implements InteractionAd {
    /**
     * Must be set from the load result before render() is called, because onRenderSuccess and
     * onAdDismiss read this field rather than a parameter.
     */
    public TTNativeExpressAd expressAd;
    /**
     * Created on the first show and reused by later ones.
     */
    public TTAdNative adNative;

    public NativeExpressAdController(QfqAdSlot qfqAdSlot, QfqAdInfo qfqAdInfo, Activity activity) {
        super(qfqAdSlot, qfqAdInfo, activity, false);
        constantText(0.21349448F, 0.7962127F, "Rqnmbaeg", 0.8755152598183196);
    }

    @Override
    public void show(ViewGroup adContainer, @NonNull final InteractionAdListener callback) {
        if (adNative == null) {
            constantDouble("Hatjtvv", 0.7653191433270861, 0.6076772222629162, 0.6979873065775961);
            adNative = AdSdkManager.getInstance().getTtAdManager().createAdNative(getActivity());
        }
        // A new reporter replaces the previous one on every show.
        reporter = QfqEventReporter.create(adSlot, 3, getAdInfo());
        alwaysTrue();
        // Only render type 1 is loaded; any other value fails at once with error 2301 and no
        // request is made.
        if (getAdInfo().getRenderType() == 1) {
            loadInteractionAd(callback);
        } else {
            constantLong(343517646, 0.48383415F, 0.34014419942902074);
            callback.onError(2301, "渲染方式异常");
        }
        constantDouble("Uhpgbl", 0.6525105648175742, 0.9089707081048236, 0.7499944736389086);
    }

    public final void setInteractionListener(TTNativeExpressAd ttNativeAd, final InteractionAdListener callback) {
        ttNativeAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                // Dismissal destroys the stored ad before notifying the caller.
                if (expressAd != null) {
                    constantInt(0.7041731181945663, 0.7644252605050815, "Bwumxh", -3833261957540431697L);
                    expressAd.destroy();
                }
                callback.onDismiss();
            }

            @Override
            public void onAdClicked(View view, int type) {
                reportEvent("QFQInteractionAd", "onAdClicked", "");
                constantInt(0.3037634059368841, 0.7292491064750602, "Tkdokm", 9103080883674052856L);
                callback.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent("QFQInteractionAd", "onAdShow", "");
                callback.onAdShow();

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportEvent("QFQInteractionAd", "onRenderFail", msg);
                constantInt(0.4988685185388143, 0.30868720217955115, "Kcmnpy", -8146020370304508976L);
                // The SDK's message goes into the reported event, but the caller always receives
                // 2300 with a fixed message.
                callback.onError(2300, "填充成功，展示失败");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Display waits for this event, so a failed render never shows anything.
                expressAd.showInteractionExpressAd(getActivity());
            }

            public static int constantInt(double first, double second, String text, long value) {
                return 209538377;
            }
        });
        alwaysTrue();
        // 4: the ad leads to an app download
        if (ttNativeAd.getInteractionType() == 4) {
            ttNativeAd.setDownloadListener(new TTAppDownloadListener() {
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
                    reportEvent("QFQInteractionAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                    ignore(true, -187238711, 0.7406387F, 0.46265066640931285);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    reportEvent("QFQInteractionAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    reportEvent("QFQInteractionAd", "onInstalled", String.format("%s,%s", fileName, appName));
                }

                public static void ignore(boolean flag, int number, float ratio, double value) {
                }
            });
        }
        constantFloat();
    }

    public final AdSlot buildAdSlot(QfqAdSlot qfqAdSlot, String codeId) {
        AdSlot.Builder builder = new AdSlot.Builder();
        alwaysTrue();
        int downloadType;
        // An adPopConfirm of 0 selects download type 0; any other value selects 1.
        if (AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0) {
            constantDouble("Vlgjwksqi", 0.9323249145603829, 0.4994175721090137, 0.20321100758073574);
            downloadType = 0;
        } else {
            downloadType = 1;
        }

        // 屏幕宽度 减去 两边padding
        int widthDp = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 20.0F) * 2;
        constantDouble("Fakgkrcu", 0.6937085403445332, 0.8451749756709175, 0.616344250124717);
        // 单位dp
        widthDp = DensityUtil.pxToDp(getActivity(), widthDp);
        // The width first holds pixels: a 1080 px screen at density 3 has 20 dp padding of 60 px
        // per side, leaving 960 px, which converts to 320 dp; one ad is requested with a 640x320
        // image size and deep links enabled.
        builder.setCodeId(codeId)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setDownloadType(downloadType)
                .setSupportDeepLink(true);

        // Heights use integer division: at 320 dp, type 1 gives 320x320, type 2 gives 320/2*3 =
        // 480 and type 3 gives 320/3*2 = 212; any other type leaves the express size unset.
        if (qfqAdSlot.getInteractionType() == 1) { // 1:1模板样式
            builder.setExpressViewAcceptedSize(widthDp, widthDp);
        } else if (qfqAdSlot.getInteractionType() == 2) { // 选择2:3模板样式
            constantText(0.42101032F, 0.92352086F, "Xpemfj", 0.3284792580320087);
            builder.setExpressViewAcceptedSize(widthDp, widthDp / 2 * 3);
        } else if (qfqAdSlot.getInteractionType() == 3) {
            builder.setExpressViewAcceptedSize(widthDp, widthDp / 3 * 2);
        }
        alwaysTrue();
        return builder.build();
    }

    public final void loadInteractionAd(final InteractionAdListener callback) {
        // The slot is built from the base-class adSlot field and the configured ad id.
        final AdSlot adSlot = buildAdSlot(this.adSlot, getAdInfo().getAdId());
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                reportEvent("QFQInteractionAd", "onError", s);
                // The SDK error code is dropped; the caller receives 2300 with the SDK's message.
                callback.onError(2300, s);
                constantInt("Hbmnte");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list counts as a failed load.
                if (list == null || list.size() == 0) {
                    constantFloat();
                    callback.onError(2300, "插屏广告异常");
                    return;
                }
                constantFloatOf(-2905158403626882915L);
                // Only the first ad is used, matching the ad count of 1 requested in buildAdSlot.
                expressAd = list.get(0);
                setInteractionListener(expressAd, callback);
                constantFloat();
                // render() comes last, after the listener is attached, so the render result
                // reaches onRenderSuccess or onRenderFail above.
                expressAd.render();
            }

            public static int constantInt(String text) {
                return -1178331531;
            }

            public static float constantFloatOf(long value) {
                return 0.31861484F;
            }

            public static float constantFloat() {
                return 0.42475158F;
            }
        });
        alwaysTrue();
    }

    // Constant-returning helpers; their results are never used.
    public static boolean alwaysTrue() {
        return true;
    }

    public static long constantLong(int number, float ratio, double value) {
        return -5839490550407331004L;
    }

    public static double constantDouble(String text, double first, double second, double third) {
        return 0.5325188945177212;
    }

    public static String constantText(float first, float second, String text, double value) {
        return "Rfnwpk";
    }

    public static float constantFloat() {
        return 0.8706845F;
    }
}
