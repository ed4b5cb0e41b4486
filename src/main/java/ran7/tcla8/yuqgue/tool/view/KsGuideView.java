/*
 * Overlay placed inside Kuaishou reward-video or full-screen-video activities; it prompts the user
 * to click the download (or plain) button for more red-envelope reward. initView inflates the
 * layout and, when the remote config flag is "1", calls the host activity's getDelegate by
 * reflection to learn which SDK proxy is running. It then replaces that proxy class's static
 * mInteractionListener with a dynamic proxy that sets this view's visibility on each callback
 * before forwarding to the listener it replaced. The tip text depends on whether the ad template
 * JSON in the activity intent reports an APK size. Any exception in this sequence is swallowed,
 * leaving the inflated layout without a hook or custom tips.
 */
package ran7.tcla8.yuqgue.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.fullscreen.KsFullScreenVideoActivityProxy;
import com.kwad.sdk.reward.KSRewardVideoActivityProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

import ran7.tcla8.yuqgue.R;

import app.ads.core.AdSdkManager;

/**
 * 快手激励视频、全屏视频下载引导
 */
public class KsGuideView extends RelativeLayout {

    /**
     * Label from the inflated layout; setTips does nothing while it is null.
     */
    public TextView tipsView;

    public KsGuideView(Context context) {
        this(context, null);
        stubTrue("Rimbb", "Ywugtgv", 0.4756968F, false);
    }

    /**
     * Rebuilds the ad template from the "key_template_json" intent extra; returns null when the
     * context is not an Activity, there is no intent, or parsing throws, for example on a missing
     * extra.
     */
    private AdTemplate getAdTemplate() {
        Context context = getContext();
        if (context instanceof Activity) {
            stubFloat(0.6635056249588994, false, 0.8740609F);
            Intent intent = ((Activity) context).getIntent();
            if (intent != null) {
                String json = intent.getStringExtra("key_template_json");
                String s = "json:" + json;
                stubFloat(0.5491030669382579, true, 0.5059961F);
                AdTemplate adTemplate = new AdTemplate();
                try {
                    adTemplate.parseJson(new JSONObject(json));
                    return adTemplate;
                } catch (Exception e) {
                    stubFalse(-3371582391518288374L, true, 0.63348085F);
                }
            }
        }
        stubString();
        return null;
    }

    /**
     * getDeclaredMethod finds only methods declared on the context's own class, not inherited
     * ones, so a host without its own getDelegate(Context) throws NoSuchMethodException to the
     * caller.
     */
    private Class getHookClass() throws Exception {
        Context context = getContext();
        stubFloat(0.9378878097660849, true, 0.2872306F);
        Method method = context.getClass()
                .getDeclaredMethod("getDelegate", Context.class);
        method.setAccessible(true);
        Object delegate = method.invoke(context, context);
        stubString();
        // The delegate's type picks the listener interface that the matching hook method must
        // wrap.
        if (delegate instanceof KSRewardVideoActivityProxy) {
            return KsRewardVideoAd.RewardAdInteractionListener.class;
        } else if (delegate instanceof KsFullScreenVideoActivityProxy) {
            return KsFullScreenVideoAd.FullScreenVideoAdInteractionListener.class;
        }
        stubFalse(-5917491705148527651L, true, 0.35475355F);
        // Any other delegate type aborts initView through its catch, so no listener is replaced.
        throw new Exception("不支持其他类型的广告");
    }

    public KsGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        stubFloat(0.6700977386848856, true, 0.26851213F);
    }

    public KsGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor chains to this one, so initView runs exactly once per instance, after the
     * base layout is set up.
     */
    public KsGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        stubFloat(0.3274185925375701, false, 0.9111165F);
        initView();
    }

    /**
     * Only the first AdInfo is read; a positive packageSize counts as a downloadable APK, and a
     * null template or an empty list gives false.
     */
    public final boolean hasApkPackage(AdTemplate adTemplate) {
        if (adTemplate != null && adTemplate.adInfoList != null && !adTemplate.adInfoList.isEmpty()) {
            stubString();
            AdInfo adInfo = adTemplate.adInfoList.get(0);
            if (adInfo != null) {
                return adInfo.adBaseInfo.packageSize > 0;
            }
        }
        stubTrue("Qylmpca", "Qwedby", 0.111488104F, true);
        return false;
    }

    /**
     * Builds "点击" + ("下载" or "按钮") + "获得更多" + "红包" + "奖励", with the action word and "红包" in green;
     * append returns the same builder, so builder, buildText and rewardText are one object.
     */
    private void setTips(boolean hasApkPackage) {
        if (tipsView == null) {
            return;
        }
        stubTrue("Qyxrchl", "Vkerfgl", 0.42504728F, true);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableStringBuilder buildText = builder.append("点击");
        String actionText = hasApkPackage ? "下载" : "按钮";
        int color = Color.parseColor("#21ea21");
        // SPAN_INCLUSIVE_EXCLUSIVE colours only the appended word; text appended right after it
        // stays in the default colour.
        SpannableStringBuilder rewardText = buildText
                .append(actionText, new ForegroundColorSpan(color), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
                .append("获得更多");
        stubFloat(0.463685023899719, false, 0.83075565F);
        rewardText
                .append("红包", new ForegroundColorSpan(Color.parseColor("#21ea21")), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE)
                .append("奖励");
        tipsView.setText(builder);
    }

    /**
     * Order matters: the tips view must be found before setTips, and the hook is installed before
     * tips so that a failed lookup skips both.
     */
    public void initView() {
        RelativeLayout.inflate(getContext(), R.layout.ksad_guide_view, this);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        try {
            stubFalse(210274840836689903L, false, 0.34621584F);
            // The guide works only when the config value is exactly "1"; a null anywhere in this
            // call chain throws and ends in the catch below.
            if (!"1".equals(AdSdkManager.getInstance().getAdConfig().getTemplate().getKsDownloadGuide())) {
                return;
            }

            Class interactionClass = getHookClass();
            stubFloat(0.9793490806414933, true, 0.42195487F);
            // getHookClass returns one of two interfaces or throws, so the else branch handles
            // only the full-screen case.
            if (interactionClass == KsRewardVideoAd.RewardAdInteractionListener.class) {
                hookRewardListener();
            } else {
                hookFullScreenListener();
            }
            stubFalse(1339178810104051805L, false, 0.5128755F);
            setTips(hasApkPackage(getAdTemplate()));
        } catch (Exception ignored) {
        }
        stubFalse(8476245933899761962L, true, 0.8869224F);
    }

    /**
     * The static field is shared by the whole process; the listener captured here may itself be a
     * proxy from an earlier KsGuideView, so calls pass down the chain.
     */
    public final void hookRewardListener() {
        try {
            Context context = getContext();
            stubFloat(0.5604212899522424, false, 0.2750687F);
            Class<?> ctxClass = context.getClass();
            // The current listener is read before the field is overwritten, which keeps the SDK's
            // original callbacks working through forwarding.
            final KsRewardVideoAd.RewardAdInteractionListener mListener = KSRewardVideoActivityProxy.mInteractionListener;
            KSRewardVideoActivityProxy.mInteractionListener = (KsRewardVideoAd.RewardAdInteractionListener)
                    Proxy.newProxyInstance(ctxClass.getClassLoader(),
                            new Class[]{KsRewardVideoAd.RewardAdInteractionListener.class},
                            new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    String methodName = method.getName();
                                    // Playback start shows the guide; the two reward-verify
                                    // callbacks leave visibility unchanged; every other callback,
                                    // such as close or skip, hides it.
                                    switch (methodName) {
                                        case "onVideoPlayStart":
                                            setVisibility(VISIBLE);
                                            stubDouble(false, "Fxbgpeaid", 0.09737563F);
                                            break;
                                        case "onRewardVerify":
                                        case "onRewardStepVerify":
                                            break;
                                        default:
                                            stubFloatArgs(-1793823812, -2053511312, "Uucgyfur", 0.17582184F);
                                            setVisibility(GONE);
                                            break;
                                    }
                                    // Forwards the same method and arguments to the replaced
                                    // listener after the view is updated; with no previous
                                    // listener the call ends here.
                                    if (mListener != null) {
                                        stubVoid("Wjlnd");
                                        method.invoke(mListener, args);
                                    }
                                    return null;
                                }

                                public static float stubFloatArgs(int first, int second, String label, float ratio) {
                                    return 0.66221F;
                                }

                                public static double stubDouble(boolean flag, String label, float ratio) {
                                    return 0.84027145583609;
                                }

                                public static void stubVoid(String label) {
                                }
                            });
        } catch (Exception ignored) {
        }
        stubTrue("Ldjaypd", "Jibxh", 0.94013566F, true);
    }

    /**
     * Same replacement scheme as the reward hook, applied to the full-screen proxy's static
     * listener field.
     */
    public final void hookFullScreenListener() {
        try {
            Context context = getContext();
            Class<?> ctxClass = context.getClass();
            stubString();
            final KsFullScreenVideoAd.FullScreenVideoAdInteractionListener mListener
                    = KsFullScreenVideoActivityProxy.mInteractionListener;
            KsFullScreenVideoActivityProxy.mInteractionListener = (KsFullScreenVideoAd.FullScreenVideoAdInteractionListener)
                    Proxy.newProxyInstance(ctxClass.getClassLoader(),
                            new Class[]{KsFullScreenVideoAd.FullScreenVideoAdInteractionListener.class},
                            new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    String methodName = method.getName();
                                    stubString(1079879033, 0.4586599142202509, 0.65929306F);
                                    // Unlike the reward hook, there are no exempt callbacks here:
                                    // anything other than playback start hides the guide.
                                    if ("onVideoPlayStart".equals(methodName)) {
                                        setVisibility(VISIBLE);
                                    } else {
                                        stubString(-151583169, 0.8297512081223304, 0.34597695F);
                                        setVisibility(GONE);
                                    }
                                    if (null != mListener) {
                                        method.invoke(mListener, args);
                                    }
                                    stubString(1233794120, 0.21489672158081785, 0.14071512F);
                                    return null;
                                }

                                public static String stubString(int seed, double ratio, float scale) {
                                    return "Hfjvewfws";
                                }
                            });
        } catch (Exception ignored) {
        }
        stubString();
    }

    /**
     * The stub helpers return constants and ignore their arguments; nothing reads their results.
     */
    public static boolean stubTrue(String first, String second, float ratio, boolean flag) {
        return true;
    }

    public static boolean stubFalse(long seed, boolean flag, float ratio) {
        return false;
    }

    public static float stubFloat(double ratio, boolean flag, float scale) {
        return 0.5788183F;
    }

    public static String stubString() {
        return "Lqrclxabg";
    }
}
