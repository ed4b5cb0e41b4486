/*
 * Hosts a web page in an activity, styles its toolbar and status bar from a JSON page config, and
 * links the page's JavaScript to native features. onCreate reads the config and URL from the
 * launching intent or from saved state, picks a layout, wires the views and WebView clients,
 * registers two JavaScript interfaces, three local broadcast receivers and two message listeners
 * keyed on the MD5 of the URL, and then loads the URL. The page calls back through the bridges
 * into updatePageState, callbackAction, pullVideoWithDialog and the video-ad callbacks, and the
 * activity answers by loading javascript: URLs into the WebView. finishAction and onDestroy share
 * the hasFinished flag, so the message listeners are removed by whichever exit path runs first and
 * not again by the other. File-chooser callbacks wait in fields until onActivityResult delivers a
 * result.
 */
package com.braratra.sdk.tool.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.braratra.sdk.R;
import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqVideoDialog1Activity;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqVideoDialog2Activity;
import app.adsdk.client.tool.model.QfqPageConfig;
import app.webpage.navbar.NavBarConfig;
import app.adsdk.client.tool.model.QfqWebViewConfig;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPullVideoDialog2Model;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPullVideoDialogModel;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqRunningInfo;
import com.ads.sdk.tool.receive.callback.CallbackReceive;
import ran7.tcla8.yuqgue.tool.view.QfqBaseWebView;
import ran7.tcla8.yuqgue.tool.view.QfqNetErrorView;

import app.util.UsageAccessHelper;
import app.helper.ToastUtils;
import vip.qqf.common.utils.QfqStringUtil;
import app.util.SignUtil;
import app.util.AdUtils;
import app.callback.ActivityHost;
import app.webview.host.WebViewHost;
import app.web.jsbridge.JsBridge;
import app.web.jsbridge.JsBridge2;
import app.ads.core.AdSdkManager;
import app.ad.splash.VideoAdScript;
import app.ad.splash.CallbackManager;
import app.ad.splash.DelayedTaskQueue;

import media.anim.drawable.FrameAnimationDrawable;

/**
 * 新页面渲染的公共类
 */
public class QfqWebViewActivity extends QfqBaseActivity implements WebViewHost, ActivityHost {
    /**
     * The page's WebView; its errorView field is set in initLayout, and onDestroy destroys it.
     */
    private QfqBaseWebView webView;
    private RelativeLayout toolbarRl;
    private ImageView backIv;
    private TextView titleTv;
    private ImageView closeIv;
    private ImageView refreshIv;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page config parsed from JSON, or null when none was passed; the back button, the back key
     * and onSaveInstanceState all read the current value.
     */
    private QfqPageConfig model;
    /**
     * Pending single-Uri chooser callback from the openFileChooser overloads; onActivityResult
     * sets it back to null after delivering a result.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending Uri-array chooser callback from onShowFileChooser; onActivityResultAboveL sets it
     * back to null after delivering a result.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private Context context;
    /**
     * Set by finishAction so that its cleanup runs once and onDestroy skips removeListener.
     */
    private boolean hasFinished;
    /**
     * Exposed to the page as "QFQ2019" and shared with the broadcast receivers built in
     * initReceiver.
     */
    private JsBridge event;
    /**
     * Exposed to the page as "QFQ"; pullVideoWithDialog also uses it to show the delayed video ad.
     */
    private JsBridge2 coEvent;
    private CallbackReceive.DownloadReceiver downloadReceiver;
    /**
     * Last Referer header seen by shouldInterceptRequest, resent by shouldOverrideUrlLoading when
     * it loads http(s) links itself.
     */
    private String mReffer;
    /**
     * Runs the delayed ad display and the 5-second loading-spinner timeout; it is created in
     * onCreate before any page load can start.
     */
    private DelayedTaskQueue handler;
    private FrameAnimationDrawable animationDrawable;
    private ImageView loadingIv;
    private String fromUrl;
    /**
     * MD5 of fromUrl, used as the key for the message listeners so that they can be removed on
     * exit.
     */
    private String mNotificationName;
    private CallbackReceive.WxShareResultReceiver wxShareResultReceiver;
    private CallbackReceive.WallpaperReceiver wallpaperReceiver;
    /**
     * Kept so that the result for request code 17 can repeat the running check with the same info.
     */
    private QfqRunningInfo runningInfo;
    /**
     * Becomes true on the first onQfqReady; until then onResume does not send onShow to the page.
     */
    private boolean pageReady = false;


    /**
     * Returns the page's WebView; callbackAction, initJsEvent and finishAction also reach it
     * through this getter.
     */
    public WebView getWebView() {
        return webView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public Activity getWebViewModuleActivity() {
        return this;
    }

    /**
     * Returns null because this host is an activity and has no fragment.
     */
    @Override
    public Fragment getCurrentFragment() {
        return null;
    }

    @Override
    public void updatePageState(String config) {
        // A blank config is ignored, and the current model and page styling stay as they are.
        if (AdUtils.isBlank(config))
            return;

        // The field is replaced before styling, so back handling and onSaveInstanceState use the
        // new config at once; the runnable reads the field when it runs, so if several updates
        // arrive quickly the latest one is applied.
        model = new Gson().fromJson(config, QfqPageConfig.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updatePageState(model);
            }
        });
    }

    @Override
    public void callbackAction(String callbackName, int result) {
        // Wraps the result as a quoted string argument; for example, callbackName "onPay" and
        // result 1 give "javascript:onPay('1')", which is loaded on the UI thread.
        final String finalStr = "javascript:" + callbackName + "('" + result + "')";
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWebView().loadUrl(finalStr);
            }
        });
    }


    @Override
    public void pullVideoWithDialog(int type, String json) {
        // Type 1 and type 2 differ only in the model class, the extra key and the dialog activity;
        // any other type does nothing.
        if (type == 1) {
            if (!AdUtils.isBlank(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                    model.jsonToObject(jsonObject);
                    // Starts the dialog activity with the parsed model, then schedules the ad
                    // independently of the dialog.
                    if (!AdUtils.isBlank(json)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_model", model);
                        intent.setClass(QfqWebViewActivity.this, QfqVideoDialog1Activity.class);
                        startActivity(intent);
                    }
                    // adConfig.time is in seconds; a time of 3 shows the video ad of adType and
                    // adCode 3000 ms later through the "QFQ" bridge.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            coEvent.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, 1000 * model.adConfig.time);
                } catch (Exception e) {
                    // A parse failure or any other exception ends the call silently, even when the
                    // dialog was already started before the exception.
                    return;
                }
            }
        } else if (type == 2) {
            if (!AdUtils.isBlank(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    final QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                    model.jsonToObject(jsonObject);
                    if (!AdUtils.isBlank(json)) {
                        Intent intent = new Intent();
                        intent.putExtra("ext_pull_video_dialog_2_model", model);
                        intent.setClass(QfqWebViewActivity.this, QfqVideoDialog2Activity.class);
                        startActivity(intent);
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            coEvent.showVideoAdWithType(model.adConfig.adType, model.adConfig.adCode, null);
                        }
                    }, 1000 * model.adConfig.time);
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * 解析页面配置model，渲染页面
     */
    public void updatePageState(QfqPageConfig model) {
        // With a toolbar config, the toolbar colour styles both the toolbar and the status bar,
        // hidden buttons become INVISIBLE and keep their space, and pull-to-refresh is turned off.
        // Without one, the statusbar config decides immersion, hidden buttons become GONE, and
        // pull-to-refresh follows the button info. A null model leaves the views unchanged.
        if (model != null) {
            try {
                if (model.getToolbar() != null) {
                    if (AdUtils.isBlank(model.getToolbar().getToolbarBgColor())) {
                        // With no toolbar colour, the toolbar uses the SDK background resource and
                        // the status bar uses "#ee4235" (see the branch below).
                        toolbarRl.setBackgroundColor(getResources().getColor(R.color.qfq_colorSdkBg));
                    } else {
                        // Color.parseColor throws IllegalArgumentException on a malformed colour;
                        // the catch below then prints it and skips every later step of the update.
                        toolbarRl.setBackgroundColor(Color.parseColor(model.getToolbar().getToolbarBgColor()));
                    }
                    if (!AdUtils.isBlank(model.getToolbar().getTitle())) {
                        titleTv.setText(model.getToolbar().getTitle());
                        titleTv.setVisibility(View.VISIBLE);
                    } else {
                        titleTv.setVisibility(View.GONE);
                    }
                    if (AdUtils.isBlank(model.getToolbar().getToolbarBgColor())) {//改状态栏颜色
                        AdUtils.setStatusBar(this, false, "#ee4235", false);
                    } else {
                        AdUtils.setStatusBar(this, false, model.getToolbar().getToolbarBgColor(), false);
                    }
                    if (model.getButtonInfo() != null) {//显示状态
                        if (model.getButtonInfo().isHasBack()) {
                            backIv.setVisibility(View.VISIBLE);
                        } else {
                            backIv.setVisibility(View.INVISIBLE);
                        }
                        if (model.getButtonInfo().isHasClose()) {
                            closeIv.setVisibility(View.VISIBLE);
                        } else {
                            closeIv.setVisibility(View.INVISIBLE);
                        }
                        if (model.getButtonInfo().isHasRefresh()) {
                            refreshIv.setVisibility(View.VISIBLE);
                        } else {
                            refreshIv.setVisibility(View.INVISIBLE);
                        }
                        if (swipeRefreshLayout != null)
                            webView.setSwipeRefreshLayout(swipeRefreshLayout, false);//不支持下拉刷新
                    }


                } else {//没有toolbar信息时处理statusbar
                    if (model.getStatusbar() != null) {
                        // Immersive mode draws the page under a transparent status bar, so the
                        // toolbar is pushed down by the bar height: the navigation-bar height when
                        // isFullScreen holds, otherwise the status-bar height.
                        if (model.getStatusbar().isPenetrable()) {//透明的（沉浸式）
                            AdUtils.setStatusBar(this, true, null, model.getStatusbar().isDark());
                            // The cast requires the toolbar's parent in the layout to be a
                            // FrameLayout; a ClassCastException would be caught below.
                            FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) toolbarRl.getLayoutParams();
                            if (app.stats.AdUtils.isFullScreen(this)) {
                                rl.topMargin = app.stats.AdUtils.getNavigationBarHeight(this);
                            } else {
                                rl.topMargin = app.stats.AdUtils.getStatusBarHeight(this);
                            }
                            toolbarRl.setLayoutParams(rl);//动态设置的整个toolbar的位置
                        } else {//非沉浸式
                            if (!AdUtils.isBlank(model.getStatusbar().getStatusbarColor())) {
                                AdUtils.setStatusBar(this, false, model.getStatusbar().getStatusbarColor(), false);
                            }
                            FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) toolbarRl.getLayoutParams();
                            // Resets any top margin left by an earlier immersive config applied
                            // through updatePageState(String).
                            rl.topMargin = 0;
                            toolbarRl.setLayoutParams(rl);
                        }
                    }
                    if (model.getButtonInfo() != null) {//显示状态
                        if (model.getButtonInfo().isHasBack()) {
                            backIv.setVisibility(View.VISIBLE);
                        } else {
                            backIv.setVisibility(View.GONE);
                        }
                        if (model.getButtonInfo().isHasClose()) {
                            closeIv.setVisibility(View.VISIBLE);
                        } else {
                            closeIv.setVisibility(View.GONE);
                        }
                        if (model.getButtonInfo().isHasRefresh()) {
                            refreshIv.setVisibility(View.VISIBLE);
                        } else {
                            refreshIv.setVisibility(View.GONE);
                        }
                        if (swipeRefreshLayout != null) {
                            if (model.getButtonInfo().hasPullToRefresh()) {//支持下拉刷新
                                webView.setSwipeRefreshLayout(swipeRefreshLayout, true);
                                // A pull asks the page to refresh itself through the "QFQ" bridge;
                                // onPageFinished stops the spinner when a load completes.
                                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                    @Override
                                    public void onRefresh() {
                                        webView.loadUrl("javascript:QFQ.pullToRefreshWeb()");
                                    }
                                });
                            } else {
                                webView.setSwipeRefreshLayout(swipeRefreshLayout, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void checkIsAppRunning(QfqRunningInfo bean) {
        // Stores the info first so that onActivityResult can repeat the check for request code 17.
        this.runningInfo = bean;
        //检查目标应用是否正在运行
        UsageAccessHelper.checkAppRunning(bean, QfqWebViewActivity.this);
    }

    @Override
    public void rewardVideoCloseCallback() {
        VideoAdScript.sendRewardVideoClose(webView);
    }

    /**
     * Used as the key for both the intent extra and the saved-state entry, so initModel reads it
     * the same way from either source.
     */
    private static final String ACTION_WEBVIEW_PAGE_CONFIG = "ext_webView_pageconfig";
    private static final String ACTION_WEBVIEW_URL = "ext_webView_from_url";

    /**
     * Builds a fixed style for an external caller: the given title or "", the URL, orientation 1,
     * only the back button, toolbar status 1 and a "#ee4235" status bar. The URL also goes in its
     * own extra, because onCreate finishes at once when that extra is blank.
     */
    public static void startActivity(Activity activity, QfqWebViewConfig qfqWebViewConfig) {
        Intent intent = new Intent();
        final QfqWebViewConfig.Builder builder = new QfqWebViewConfig.Builder();
        builder.title(QfqStringUtil.isStringEmpty(qfqWebViewConfig.getTitle()) ? "" : qfqWebViewConfig.getTitle())
                .url(qfqWebViewConfig.getUrl())
                .orientation(1)
                .hasRefresh(false)
                .hasBack(true)
                .hasClose(false)
                .toolbarStatus(1)
                .statusBarColor("#ee4235");
        // initModel reads the page's config as QfqPageConfig JSON, which NavBarConfig writes
        intent.putExtra(ACTION_WEBVIEW_PAGE_CONFIG, NavBarConfig.from(builder.build()).toString());
        intent.putExtra(ACTION_WEBVIEW_URL, qfqWebViewConfig.getUrl());
        intent.setClass(activity, QfqWebViewActivity.class);
        activity.startActivity(intent);
    }


    /**
     * js调用用到的js事件
     */
    public void initJsEvent() {
        // Registered from initLayout before onCreate calls loadUrl, so the first page sees both
        // names; the javascript: calls in this class target them, such as QFQ.pullToRefreshWeb and
        // QFQ2019.onQFQInBackground.
        getWebView().addJavascriptInterface(coEvent, "QFQ");
        getWebView().addJavascriptInterface(event, "QFQ2019");
    }

    /**
     * Must run after setContentView; both layouts chosen in initContentView must contain every id
     * looked up here.
     */
    private void initLayout() {
        toolbarRl = (RelativeLayout) findViewById(R.id.toolbar_rl);

        webView = (QfqBaseWebView) findViewById(R.id.tbsWebview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        webView.setSwipeRefreshLayout(swipeRefreshLayout, false);//默认ispull是false
        backIv = (ImageView) findViewById(R.id.back_iv);

        closeIv = (ImageView) findViewById(R.id.close_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        refreshIv = (ImageView) findViewById(R.id.refresh_iv);
        loadingIv = (ImageView) findViewById(R.id.loadingIv);
        // The error view is attached to the WebView here, before its reload button gets a
        // listener.
        webView.errorView = (QfqNetErrorView) findViewById(R.id.netErrorView);
        backIv.setOnClickListener(backBtnAction());
        closeIv.setOnClickListener(closeBtnAction());
        refreshIv.setOnClickListener(rightBtnAction());
        webView.errorView.reloadButton.setOnClickListener(netErrorReloadAction());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                setLoadingDisplay(View.GONE);
                // Stops the pull-to-refresh spinner whether the load was started by a pull, the
                // refresh button or a link.
                swipeRefreshLayout.setRefreshing(false);
                super.onPageFinished(webView, s);
            }


            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                setLoadingDisplay(View.VISIBLE);
                // Hides an error view left by an earlier failed load when a new load starts.
                QfqWebViewActivity.this.webView.errorView.setVisibility(View.GONE);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                // The legacy callback reports errors only below API 23, and the request-based one
                // below handles API 23 and up, so each error reaches onLoadError through one path.
                if (Build.VERSION.SDK_INT < 23) {
                    QfqWebViewActivity.this.webView.onLoadError(context, i);
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    QfqWebViewActivity.this.webView.onLoadError(context, webResourceError.getErrorCode());
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view,
                                            WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();//证书有误时不加载
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                final String url = uri.toString();
                Map<String, String> headers = request.getRequestHeaders();
                // This callback runs off the UI thread for each resource request; it records only
                // the Referer and leaves loading to the default behaviour.
                if (headers.containsKey("Referer")) {
                    mReffer = headers.get("Referer");
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, String s) {
                // http(s) links are loaded by this WebView itself, with a "referer" header when
                // one was recorded and an empty header map otherwise; returning true stops the
                // default load.
                if (s.startsWith("http") || s.startsWith("https")) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    if (!TextUtils.isEmpty(mReffer)) {
                        map.put("referer", mReffer);
                        webView.loadUrl(s, map);
                    } else {
                        webView.loadUrl(s, map);
                    }
                    return true;
                } else {
                    //检测应用是否安装，如果没有安装提示用户，防止crash
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    // Other schemes are handed to an ACTION_VIEW intent; when no app can open it,
                    // a toast appears and nothing is loaded, and true is still returned so the
                    // WebView never tries to load the link.
                    if (intent.resolveActivity(getPackageManager()) == null) {
                        ToastUtils.showShort(QfqWebViewActivity.this, "应用未安装");
                    } else {
                        // NEW_TASK together with RESET_TASK_IF_NEEDED opens the target app in its
                        // own task rather than on top of this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }
                    return true;
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            // The three openFileChooser overloads have no @Override and are matched by signature;
            // each one stores the single-Uri callback and opens the image chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            // Returning true takes on the duty of calling filePathCallback later, which
            // onActivityResultAboveL does, with null on cancel.
            public boolean onShowFileChooser(WebView mWebView,
                                             ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }


        });
        initJsEvent();
    }

    /**
     * Showing the spinner creates the frame animation once, starts it, and schedules a hide after
     * 5000 ms as a timeout in case onPageFinished never arrives; hiding stops the animation.
     */
    private void setLoadingDisplay(int visiable) {
        try {
            loadingIv.setVisibility(visiable);
            if (loadingIv.getVisibility() == View.VISIBLE) {
                if (animationDrawable == null)
                    animationDrawable = new FrameAnimationDrawable(getResources(), R.drawable.qfq_loading);
                loadingIv.setImageDrawable(animationDrawable);
                animationDrawable.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The timeout hides the view through runOnUiThread, so the view change
                        // happens on the UI thread whichever thread the queue runs on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLoadingDisplay(View.GONE);
                            }
                        });
                    }
                }, 5000);
            } else {
                animationDrawable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络错误页面的重新加载按钮
     */
    private View.OnClickListener netErrorReloadAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.reload();
            }
        };
    }

    /**
     * 右边刷新按钮的动作
     */
    private View.OnClickListener rightBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spins the refresh icon once while the page reloads.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.qfq_360_anim_rotate);
                view.startAnimation(animation);
                webView.reload();
            }
        };
    }

    /**
     * 设置返回按钮的动作
     */
    private View.OnClickListener backBtnAction() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The order is WebView history first, then the page's back interception, then
                // finishing. onKeyDown instead asks the page first, even when history exists.
                if (model != null) {
                    if (model.getButtonInfo() != null) {//点击了back按钮
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            if (model.getButtonInfo().isHasInterceptBackBtn()) {//按钮拦截了点击
                                webView.loadUrl("javascript:onBack()");
                            } else {//交给系统处理
                                finishAction();
                                initExitAnim();
                            }
                        }
                    } else {//没有配置这个按钮信息，这里默认back按钮可点击，且不拦截
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finishAction();
                            initExitAnim();
                        }
                    }
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishAction();
                    initExitAnim();
                }
            }
        };
    }

    /**
     * 设置关闭按钮的动作
     */
    private View.OnClickListener closeBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close skips WebView history and the page's back interception, and always
                // finishes.
                finishAction();
                initExitAnim();
            }
        };
    }

    /**
     * 根据是否有toolbar配置选择页面布局
     */
    private void initContentView() {
        // Must run after initModel, so that a toolbar config selects the second layout, and before
        // initLayout, which looks up views in that layout.
        if (model != null && model.getToolbar() != null)
            setContentView(R.layout.qfq_activity_broswer2);
        else
            setContentView(R.layout.qfq_activity_broswer);
    }

    /**
     * 页面进入页面的动画
     */
    private void initEnterAnim() {
        overridePendingTransition(R.anim.qfq_right_anim_enter, R.anim.qfq_alpha_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The bridges and the handler are created before any view work, because initLayout
        // registers the bridges and the first onPageStarted uses the handler.
        super.onCreate(savedInstanceState);
        context = this;
        event = new JsBridge(this);
        coEvent = new JsBridge2(this);
        handler = new DelayedTaskQueue();
        initModel(savedInstanceState);
        // Finishing here leaves webView and the receivers null and the listeners unregistered;
        // onDestroy checks each of them for null.
        if (AdUtils.isBlank(fromUrl)) {//没有要加载的url时直接销毁页面
            finish();
            return;
        }
        initEnterAnim();
        initContentView();
        initLayout();
        updatePageState(model);
        if (savedInstanceState != null) {//进程被杀后恢复
            // finish() here does not return, so the receivers, listeners and URL load below still
            // run, and onDestroy later undoes them.
            if (AdSdkManager.getInstance().getToken2() == null) {//新页面被后台回收时，需要结束页面
                this.finish();
            }
        }
        initReceiver();
        registerMessageListener();
        loadUrl();
    }

    /**
     * 注册广播接收器
     */
    private void initReceiver() {
        // The three receivers are inner instances of one CallbackReceive holding this WebView and
        // the "QFQ2019" bridge; they are registered locally, so only in-process broadcasts reach
        // them, and onDestroy unregisters each one.
        CallbackReceive manager = new CallbackReceive(webView, event);

        //下载的广播
        downloadReceiver = manager.new DownloadReceiver();
        IntentFilter downFilter = new IntentFilter();
        downFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, downFilter);

        //微信分享
        wxShareResultReceiver = manager.new WxShareResultReceiver();
        IntentFilter shareFilter = new IntentFilter();
        shareFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxShareResultReceiver, shareFilter);

        //设置壁纸
        wallpaperReceiver = manager.new WallpaperReceiver();
        IntentFilter wallpaperFilter = new IntentFilter();
        wallpaperFilter.addAction("WALLPAPER_OPEN_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(wallpaperReceiver, wallpaperFilter);
    }

    private void initModel(@Nullable Bundle savedInstanceState) {
        String config;
        // Saved state wins over the intent, so a recreated activity reloads the URL and any config
        // the page pushed before it was saved.
        if (savedInstanceState != null) {
            config = savedInstanceState.getString(ACTION_WEBVIEW_PAGE_CONFIG);
            fromUrl = savedInstanceState.getString(ACTION_WEBVIEW_URL);
        } else {
            config = getIntent().getStringExtra(ACTION_WEBVIEW_PAGE_CONFIG);
            fromUrl = getIntent().getStringExtra(ACTION_WEBVIEW_URL);
        }

        // A blank config leaves model null, which selects the plain layout and the default back
        // handling.
        if (!AdUtils.isBlank(config)) {
            model = new Gson().fromJson(config, QfqPageConfig.class);
        }
    }

    /**
     * 请求加载的url
     */
    private void loadUrl() {
        webView.loadUrl(fromUrl);
    }

    /**
     * 按当前url注册消息监听，收到通知时调用网页的JS方法
     */
    private void registerMessageListener() {
        if (!AdUtils.isBlank(fromUrl)) {
            // Keying on the URL's MD5 lets a sender reach the page loaded from one particular URL.
            mNotificationName = SignUtil.md5(fromUrl);
            CallbackManager.getInstance().addListener(mNotificationName, new CallbackManager.Callback() {
                @Override
                public void onMessage(String message) {
                    // The message and fromUrl become quoted JavaScript arguments; a message "ok"
                    // calls QFQ.onDialogButtonClick with 'ok' and the page URL.
                    webView.loadUrl("javascript:QFQ.onDialogButtonClick('" + message + "','" + fromUrl + "')");
                }
            });
            CallbackManager.getInstance().addListener("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName, new CallbackManager.Callback() {
                @Override
                public void onMessage(String message) {
                    webView.loadUrl("javascript:QFQ2019.onQFQInBackground()");
                }
            });
        }
    }

    /**
     * 移除当前页面相关的消息监听
     */
    private void removeListener() {
        // Sends the popup-finish notification for this page before its listeners are removed;
        // removal happens only when registerMessageListener actually ran.
        CallbackManager.getInstance().notifyDelayed("notification_popwindow_finish" + mNotificationName, null);
        if (mNotificationName != null && !AdUtils.isBlank(fromUrl)) {
            CallbackManager.getInstance().removeListener(mNotificationName);
            CallbackManager.getInstance().removeListener("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The model is serialized again from its current state, so configs pushed by the page
        // survive recreation; the URL is saved even when null.
        if (model != null)
            outState.putString(ACTION_WEBVIEW_PAGE_CONFIG, new Gson().toJson(model));
        outState.putString(ACTION_WEBVIEW_URL, fromUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // onShow is sent only after the page has reported ready, so it never goes to a page
            // that is still loading; the first one comes from onQfqReady.
            if (pageReady)
                webView.loadUrl("javascript:onShow()");
        }
    }

    @Override
    public void onBackPressed() {
        // The back key reaches this only when onKeyDown passes it to super, that is with no model
        // or no button info; it then finishes without going back in WebView history and without
        // initExitAnim.
        finishAction();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With button info, every back key press is consumed: the page's onBack() if it intercepts
        // back, otherwise WebView history, otherwise the activity finishes.
        if (model != null) {
            if (model.getButtonInfo() != null) {
                if (keyCode == KeyEvent.KEYCODE_BACK && model.getButtonInfo().isHasInterceptBackBtn()) {//按钮拦截了返回键
                    webView.loadUrl("javascript:onBack()");
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finishAction();
                    initExitAnim();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishAction() {
        // JavaScript is turned off so the page cannot call the bridges while the activity closes,
        // and the listeners are removed once, however often this runs.
        if (!hasFinished) {
            hasFinished = true;
            getWebView().getSettings().setJavaScriptEnabled(false);
            removeListener();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent and its loading stopped before destroy().
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        }
        if (wxShareResultReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wxShareResultReceiver);
        }
        if (wallpaperReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(wallpaperReceiver);
        }
        // Covers exits that never passed through finishAction, such as a system finish or the
        // early finish in onCreate.
        if (!hasFinished) {
            removeListener();//未经finishAction退出时移除监听
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result for the chooser request with no pending callback is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL)
                return;
            // Cancel or empty data gives null, which still has to be delivered so that the page's
            // file input can be used again.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback takes precedence; only one of the two is expected to be pending
            // for a chooser launch.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == 17) {//判断应用是否启动
            // Request code 17 repeats the running check for the info stored by checkIsAppRunning.
            checkIsAppRunning(runningInfo);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE
                || uploadMessageAboveL == null)
            return;
        // Stays null unless the pick succeeded, and null is what the page receives on cancel.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-item pick fills one entry per ClipData item; a pick of two items with no
                // data string gives an array of two URIs.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData result with a single URI.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared so that the next chooser starts with no stale callback.
        uploadMessageAboveL = null;
    }

    private void openImageChooserActivity() {
        // The chooser offers only openable images, whatever accept type the page asked for.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"),
                FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    public void onVideoAdClose(String adData) {
        VideoAdScript.sendVideoAdClose(webView, adData);
    }

    @Override
    public void onVideoAdError() {
        VideoAdScript.sendVideoAdError(webView);
    }

    @Override
    public void onQfqReady() {
        // Only the first ready signal sets pageReady and sends onShow; it is posted to the UI
        // thread because the WebView must be called there.
        if (!pageReady) {
            pageReady = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:onShow()");
                }
            });
        }
    }

}
