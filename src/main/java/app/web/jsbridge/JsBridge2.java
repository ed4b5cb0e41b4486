/*
 * Exposes methods that page JavaScript in a WebView calls through @JavascriptInterface, and routes
 * them to a weakly held host, to the activity that host reports, to popup and ad helpers, and to
 * analytics. When the host is itself a QfqWebViewFragment, getFragment returns it, and several
 * methods branch between that fragment and a QfqWebViewActivity host. Video ad requests go from
 * showVideoAdWithType to dispatchVideoAd, which runs on the UI thread and picks loadRewardVideo or
 * loadFullScreenVideo; their callbacks report close or error back to the host. A reward verify
 * result starts one follow-up reward ad through loadNextRewardVideo. reinstallApk hands its status
 * back to the page by loading a javascript: URL into the matching WebView.
 */
package app.web.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import com.braratra.sdk.tool.activity.QfqWebViewActivity;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqCsjAdDialogActivity;
import com.adsdk.client.tool.activity.pop.QfqPopActivity;
import ran7.tcla8.yuqgue.tool.inner.fragment.QfqWebViewFragment;
import app.adsdk.client.tool.model.QfqAdSlot;
import app.adsdk.client.tool.model.QfqEventReporter;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPopWindowModel;

import app.ad.splash.SdkHolder;
import app.ad.sdk.core.FullScreenAdLoader;
import app.ad.sdk.core.InteractionAd;
import app.ad.sdk.core.RewardAdCallback;
import app.ads.core.AdSdkManager;
import app.callback.TapListener;
import app.stats.SensorsTracker;
import app.ui.widget.loading.LoadingOverlayBase;
import app.ui.widget.loading.ProgressOverlay;
import app.ui.widget.loading.TipOverlay;
import app.util.AdUtils;
import app.util.PopupLauncher;
import app.helper.ToastUtils;
import app.webview.host.WebViewHost;
import app.base.ui.WindowInsetsHelper;

/**
 * 给h5提供接口
 */
public class JsBridge2 {

    /**
     * Held weakly so that the bridge does not by itself keep the host reachable. Every host-facing
     * call in this class reads it through get().
     */
    public WeakReference<WebViewHost> listener;
    /**
     * Assigned only by setFragment. getFragment and every lookup in this class derive the fragment
     * from listener instead.
     */
    public WeakReference<QfqWebViewFragment> fragment;

    /**
     * The host must be non-null here for the fragment and activity lookups to find anything later.
     */
    public JsBridge2(WebViewHost listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Passes the page's settings string to the host's updatePageState without changing it.
     */
    @JavascriptInterface
    public void setupWebPageConfig(String settings) {
        if (listener != null) {
            listener.get().updatePageState(settings);
        }
    }

    /**
     * The activity branch and the fragment branch are checked separately, so the call ends the
     * spinner for whichever host is present. Android WebView invokes interface methods on a
     * background thread, so each branch posts its view change to the UI thread.
     */
    @JavascriptInterface
    public void stopPullToRefresh() {
        if (getHostActivity() instanceof QfqWebViewActivity) {

            // Cast once into a final local so that the Runnable can capture it.
            final QfqWebViewActivity activity = ((QfqWebViewActivity) getHostActivity());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.getSwipeRefreshLayout() != null) {
                        activity.getSwipeRefreshLayout().setRefreshing(false);
                    }
                }
            });
        }

        // the fragment host is the listener (getFragment); the fragment field is never set
        if (getFragment() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getFragment().getSwipeRefreshLayout() != null) {
                        getFragment().getSwipeRefreshLayout().setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Only display == false triggers a reload. A true value does nothing.
     */
    @JavascriptInterface
    public void pullToRefreshNative(boolean display) {
        if (!display) {
            if (getHostActivity() != null && getHostActivity() instanceof QfqWebViewActivity) {
                final QfqWebViewActivity activity = ((QfqWebViewActivity) getHostActivity());
                if (activity.getWebView() != null) {
                    // The reload is posted to the WebView's own queue because the bridge call
                    // arrives off the UI thread.
                    activity.getWebView().post(new Runnable() {
                        @Override
                        public void run() {
                            activity.getWebView().reload();
                        }
                    });
                }
            }
            // This reloads the fragment host's WebView, which can also be the case handled above.
            if (getFragment() != null && getFragment().getWebView() != null) {
                getFragment().getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        getFragment().getWebView().reload();
                    }
                });
            }
        }
    }

    /**
     * Forwards the page's ready signal to the host.
     */
    @JavascriptInterface
    public void onQfqReady() {
        if (listener != null) {
            listener.get().onQfqReady();
        }
    }

    /**
     * Passes the type and the raw args string to the host, which decides what to show.
     */
    @JavascriptInterface
    public void pullVideoWithDialog(int type, String args) {
        if (listener != null) {
            listener.get().pullVideoWithDialog(type, args);
        }
    }

    /**
     * Type 1 shows a short toast. Types 2 and 3 put a progress overlay into the activity's content
     * view. Any other type does nothing.
     */
    @JavascriptInterface
    public void showToastWithType(int type, String title) {
        if (type == 1) {
            // The empty-string concatenation turns a null title into the text "null" rather than
            // passing null.
            ToastUtils.showShort(getHostActivity(), "" + title);
        } else if (type == 2 || type == 3) {
            //步骤一：找到内容容器
            final ViewGroup contentView = (ViewGroup) getHostActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            // Without a content container there is nowhere to attach the overlay, so the call ends
            // with nothing shown.
            if (contentView == null) {
                return;
            }
            //步骤二：在容器中放置一个View
            final LoadingOverlayBase contentProgressBar = new ProgressOverlay();
            contentProgressBar.attach(contentView);
            contentProgressBar.setState(type);
        }
    }


    /**
     * type -> 4 显示页面激励视频  5  显示页面插屏视频
     */
    @JavascriptInterface
    public void showVideoAdWithType(int type, String args, String custom) {
        // When ads are disabled, the host still gets onVideoAdClose, with a null request id, so
        // that the page's close handling runs.
        if (app.ad.splash.AdFactory.isAdEnabled()) {
            dispatchVideoAd(type, args, custom);
        } else {
            if (listener != null) {
                listener.get().onVideoAdClose(null);
            }
        }
    }

    /**
     * No host activity means no load and no host callback. Otherwise, on the UI thread, type 4
     * loads a reward video and type 5 a full-screen video, and any other type is dropped.
     */
    public final void dispatchVideoAd(final int type, final String args, final String custom) {
        if (getHostActivity() != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type == VIDEO_AD_TYPE_FULLSCREEN_REWARD) {
                        loadRewardVideo(args, custom);
                    } else if (type == VIDEO_AD_TYPE_FULLSCREEN_DIALOG) {
                        loadFullScreenVideo(args, custom);
                    }
                }
            });
        }
    }

    /**
     * Forwards the type, url and extra to PopupLauncher, with the current host activity.
     */
    @JavascriptInterface
    public void openDialogWithType(int type, String url, String extra) {
        PopupLauncher.openPopWindow(type, url, getHostActivity(), extra);
    }

    /**
     * Parses model as JSON into a pop window model, tags it with the page url and starts
     * QfqPopActivity with it under "ext_popwindow_model". Any exception, such as malformed JSON or
     * a null host activity, is swallowed and nothing opens.
     */
    @JavascriptInterface
    public void openExpPopDialog(String url, String model) {
        try {
            JSONObject custom = new JSONObject(model);
            QfqPopWindowModel qfqPopWindowModel = new QfqPopWindowModel();

            qfqPopWindowModel.jsonToObject(custom);
            qfqPopWindowModel.fromUrl = url;

            Intent intent = new Intent();
            intent.putExtra("ext_popwindow_model", qfqPopWindowModel);
            intent.setClass(getHostActivity(), QfqPopActivity.class);
            getHostActivity().startActivity(intent);

        } catch (Exception e) {

        }
    }

    /**
     * @param args      代码位
     * @param type      代码位的类型
     * @param extra     json，包含actionId、taskId以及launchActivity
     */
    @JavascriptInterface
    public void openInteractionDialog(final String args, final int type, String extra) {
        // These defaults are used when extra is empty or fails to parse: empty ids, and launching
        // the dialog activity.
        String actionId = "";
        String taskId = "";
        boolean launchActivity = true;
        if (!AdUtils.isEmptyJson(extra)) {
            try {
                JSONObject obj = new JSONObject(extra);
                actionId = obj.optString("actionId");
                taskId = obj.optString("taskId");
                // Missing keys give "" from optString and true from optBoolean, so leaving out
                // launchActivity opens the dialog activity.
                launchActivity = obj.optBoolean("launchActivity", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (launchActivity) {
            // The ad code and its type go to QfqCsjAdDialogActivity under "code" and "type",
            // alongside the action and task ids.
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("code", args);
            intent.putExtra("actionId", actionId);
            intent.putExtra("taskId", taskId);

            intent.setClass(getHostActivity(), QfqCsjAdDialogActivity.class);
            getHostActivity().startActivity(intent);
        } else {
            // With launchActivity false, the interaction ad is loaded in place on the UI thread
            // instead. Its listener methods are empty, so the page gets no result back.
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only the ad code and the interaction type are set on this slot, unlike the
                    // video slots below.
                    QfqAdSlot qfqAdSlot = new QfqAdSlot.Builder()
                            .adCode(args)
                            .interactionType(type)
                            .build();


                    InteractionAd mInteractionAd = SdkHolder.getAdapter().loadInteractionAd(qfqAdSlot, getHostActivity());
                    // A null from the adapter means nothing is shown.
                    if (null == mInteractionAd) {
                        return;
                    }

                    mInteractionAd.show(null, new InteractionAd.InteractionAdListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });


                }
            });
        }
    }

    /**
     * Same as the three-argument form, with a null dismiss callback.
     */
    @JavascriptInterface
    public void openWebModuleWithType(int type, String url) {
        PopupLauncher.openWebPage(type, url, null, getHostActivity());
    }

    @JavascriptInterface
    public void openWebModuleWithType(int type, String url, String popWindowOnDismiss) {
        PopupLauncher.openWebPage(type, url, popWindowOnDismiss, getHostActivity());
    }

    /**
     * Returns PopupLauncher's flag unchanged.
     */
    @JavascriptInterface
    public boolean isAdPopConfirm() {
        return PopupLauncher.isAdPopConfirmEnabled();
    }

    /**
     * Asks PopupLauncher to finish the pop window identified by msgId.
     */
    @JavascriptInterface
    public void closeDialog(String msgId) {
        PopupLauncher.sendPopWindowFinish(msgId);
    }

    /**
     * Fully qualified because the imported AdUtils is the app.util class, which is a different
     * one.
     */
    @JavascriptInterface
    public int getAdTurn() {
        return app.stats.AdUtils.getAdTurn2();
    }

    @JavascriptInterface
    public int getExAdTurn() {
        return app.stats.AdUtils.getExAdTurn2();
    }

    @JavascriptInterface
    public int getTurn() {
        return app.stats.AdUtils.getTurn2();
    }

    /**
     * Shows the shared TipOverlay instance with msg over the host activity.
     */
    @JavascriptInterface
    public void showLoading(String msg, String pageId) {
        TipOverlay.getInstance().showWithText(getHostActivity(), msg);
    }

    @JavascriptInterface
    public void hideLoading() {
        // Dismisses the same shared overlay that showLoading used.
        TipOverlay.getInstance().dismiss(getHostActivity());
    }

    /**
     * Passes true as the third argument to SensorsTracker. Any exception is swallowed.
     */
    @JavascriptInterface
    public void trackStrict(String event_name, JSONObject properties) {
        try {
            SensorsTracker.trackEvent(event_name, properties, true);
        } catch (Exception e) {
        }
    }

    /**
     * Events are sent only when an ad config exists and its turn is above 0. With turn 0 the event
     * is dropped, and malformed properties JSON is dropped through the JSONException catch.
     */
    @JavascriptInterface
    public void track(String event_name, String properties) {
        try {
            if (null != AdSdkManager.getInstance().getAdConfig()) {
                //轮次大于0认为是开启的
                if (AdSdkManager.getInstance().getAdConfig().getTurn() > 0) {
                    SensorsTracker.trackEventWithoutIdentity(event_name, new JSONObject(properties));
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Returns the analytics SDK's distinct id for this install.
     */
    @JavascriptInterface
    public String getDistinctId() {
        return SensorsDataAPI.sharedInstance().getDistinctId();
    }

    /**
     * Returns the cached ad info string held by app.stats.AdUtils.
     */
    @JavascriptInterface
    public static String getConfig() {
        return app.stats.AdUtils.getCachedAdInfo();
    }

    /**
     * 重新安装apk，结果状态回传给页面的js方法
     */
    @JavascriptInterface
    public void reinstallApk(final String packagename, final String action, final String actionId) {
        // Reports with returnValue -1, so the reported return field is empty. actionId must be a
        // JSON string, as reportEvent parses it.
        reportEvent(actionId, "reinstallApk", packagename, -1);
        // Decided once and captured, so the status callback writes into the same kind of host. For
        // example, action "done" with status 1 loads "javascript:QFQ:done('1')".
        final boolean _isWebViewActivity = getHostActivity() instanceof QfqWebViewActivity;
        AdUtils.reinstallApk(_isWebViewActivity ? getHostActivity() : getFragment().getActivity(), packagename, new TapListener() {
            @Override
            public void onTap(int status) {
                if (_isWebViewActivity) {
                    ((QfqWebViewActivity) getHostActivity()).getWebView().loadUrl("javascript:QFQ:" + action + "('" + status + "')");
                } else {
                    getFragment().getWebView().loadUrl("javascript:QFQ:" + action + "('" + status + "')");
                }
            }
        });
    }

    @JavascriptInterface
    public int getStatusBarHeight() {
        return WindowInsetsHelper.getInstance().getStatusBarHeight(getHostActivity().getWindow());
    }

    /**
     * Returns null when the weak reference is cleared or when the host reports no activity.
     * Callers that dereference the result need a live host.
     */
    public final Activity getHostActivity() {
        Activity _tmpActivity = null;
        if (listener != null && listener.get() != null) {
            _tmpActivity = listener.get().getWebViewModuleActivity();
        }
        return _tmpActivity;
    }

    //事件上报
    public void reportEvent(String actionId, String methodName, String methodValue, int returnValue) {
        // The actionId parameter is a JSON object carrying actionId, taskId and code, and it is
        // replaced by its own actionId field. returnValue maps -1 to "", 0 to "0" and, for
        // example, 3 to "1". Parse or report failures are only printed.
        try {
            JSONObject json = new JSONObject(actionId);

            actionId = json.optString("actionId");
            if (null == actionId) {
                actionId = "";
            }
            String taskId = json.optString("taskId");
            if (null == taskId) {
                taskId = "";
            }
            String code = json.optString("code");
            if (null == code) {
                code = "";
            }

            QfqEventReporter.create()
                    .actionId(actionId)
                    .taskId(taskId)
                    .code(code)
                    .className("QFQ2019")
                    .methodName(methodName)
                    .paramValue(methodValue)
                    .returnValue(returnValue >= 0 ? (returnValue > 0 ? "1" : "0") : "")
                    .report();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These match the type codes documented on showVideoAdWithType: 4 is reward and 5 is
     * full-screen.
     */
    private static final int VIDEO_AD_TYPE_FULLSCREEN_DIALOG = 5;
    private static final int VIDEO_AD_TYPE_FULLSCREEN_REWARD = 4;

    // 在UI线程中调用
    public final void loadFullScreenVideo(String args, String custom) {
        // Ids stay empty when custom is empty or unparseable, and the ad still loads.
        String actionId = "";
        String taskId = "";
        if (!AdUtils.isEmptyJson(custom)) {
            try {
                JSONObject obj = new JSONObject(custom);
                actionId = obj.optString("actionId");
                taskId = obj.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        QfqAdSlot.Builder builder = new QfqAdSlot.Builder()
                .adCode(args);
        // Requests a 1080 by 1920 accepted view size, with the SDK user id and the page's action
        // and task ids.
        QfqAdSlot adSlot = builder
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();


        final FullScreenAdLoader mFullScreenAdLoader = SdkHolder.getAdapter().loadFullScreenAd(adSlot, getHostActivity());

        // A null loader ends the call without any host callback, unlike the reward path, which
        // reports an error.
        if (mFullScreenAdLoader == null) {
            return;
        }

        // Only close and error reach the host. Show, click and skip events are ignored.
        mFullScreenAdLoader.setCallback(new FullScreenAdLoader.Callback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose(String requestId) {
                if (listener != null) {
                    listener.get().onVideoAdClose(requestId);
                }
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.get().onVideoAdError();
                }
            }
        });
    }

    // 在UI线程中调用
    public final void loadRewardVideo(String args, String custom) {
        String actionId = "";
        String taskId = "";
        if (!AdUtils.isEmptyJson(custom)) {
            try {
                JSONObject obj = new JSONObject(custom);
                actionId = obj.optString("actionId");
                taskId = obj.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        QfqAdSlot.Builder builder = new QfqAdSlot.Builder()
                .adCode(args);
        // Final so that the reward listener can reuse the same slot for the follow-up ad.
        final QfqAdSlot adSlot = builder
                .adViewAcceptedSize(1080, 1920)
                .userId(AdSdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();

        final RewardAdCallback mTTRewardVideoAd = SdkHolder.getAdapter().loadRewardAd(adSlot, getHostActivity());

        // A null reward ad is reported to the host as a video error, so the page is not left
        // waiting.
        if (mTTRewardVideoAd == null) {
            if (listener != null) {
                listener.get().onVideoAdError();
            }
            return;
        }

        // Close and error go to the host. A verify result starts exactly one follow-up ad with the
        // channels it supplies.
        mTTRewardVideoAd.setRewardListener(new RewardAdCallback.RewardAdListener() {
                                               @Override
                                               public void onAdClose(String requestId) {
                                                   if (listener != null) {
                                                       listener.get().onVideoAdClose(requestId);
                                                   }
                                               }

                                               @Override
                                               public void onAdShow() {

                                               }

                                               @Override
                                               public void onAdVideoBarClick() {

                                               }

                                               @Override
                                               public void onRewardVerify() {

                                               }

                                               @Override
                                               public void onSkippedVideo() {

                                               }

                                               @Override
                                               public void onDownloadFinished() {

                                               }

                                               @Override
                                               public void onInstalled() {

                                               }

                                               @Override
                                               public void onError(int code, String message) {
                                                   if (listener != null) {
                                                       listener.get().onVideoAdError();
                                                   }
                                               }

                                               @Override
                                               public void onRewardVerifyResult(int code, String msg, String channel, String backupChannel) {
                                                   // 按channel和backupChannel加载下一个激励视频
                                                   loadNextRewardVideo(adSlot, channel, backupChannel);
                                               }
                                           }

        );
    }

    /**
     * Loads a second reward ad for the same slot on the given channels. A null result is reported
     * to the host as a video error.
     */
    public final void loadNextRewardVideo(QfqAdSlot adSlot, String channel, String backupChannel) {
        final RewardAdCallback nextRewardVideoAd = SdkHolder.getAdapter().loadNextRewardAd(adSlot, channel, backupChannel, getHostActivity());

        if (nextRewardVideoAd == null) {
            if (listener != null) {
                listener.get().onVideoAdError();
            }
            return;
        }

        // This listener does not chain again, so one request leads to at most two reward ads.
        nextRewardVideoAd.setRewardListener(new RewardAdCallback.RewardAdListener() {
            @Override
            public void onRewardVerifyResult(int code, String msg, String channel, String backupChannel) {
                // A verify result on the follow-up ad reaches the host as onVideoAdError.
                if (listener != null) {
                    listener.get().onVideoAdError();
                }
            }

            @Override
            public void onAdClose(String requestId) {
                if (listener != null) {
                    listener.get().onVideoAdClose(requestId);
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onSkippedVideo() {

            }

            // Errors from the follow-up ad are not passed to the host.
            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Returns the host itself when it is a QfqWebViewFragment, and null otherwise or once the
     * reference is cleared.
     */
    public final QfqWebViewFragment getFragment() {
        if (listener != null && listener.get() instanceof QfqWebViewFragment) {
            return (QfqWebViewFragment) listener.get();
        }
        return null;
    }

    /**
     * Wraps the fragment weakly, like listener.
     */
    public void setFragment(QfqWebViewFragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }
}
