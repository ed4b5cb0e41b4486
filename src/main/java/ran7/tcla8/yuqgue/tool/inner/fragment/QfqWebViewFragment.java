/*
 * Hosts a web page inside a fragment and acts as the host that its two script bridges call back
 * into. onCreateView wires the page client, the bridges and the local broadcast receivers, applies
 * the page config from the arguments and loads the start URL. onDestroyView unregisters the same
 * receivers and destroys the web view. The page reports readiness through onQfqReady; after that,
 * showing the fragment again calls the page's onShow.
 */
package ran7.tcla8.yuqgue.tool.inner.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ran7.tcla8.yuqgue.R;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqVideoDialog1Activity;
import ran7.tcla8.yuqgue.tool.activity.dialog.QfqVideoDialog2Activity;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPullVideoDialog2Model;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqPullVideoDialogModel;
import ran7.tcla8.yuqgue.tool.view.QfqBaseX5WebView;

import com.ads.sdk.tool.receive.callback.CallbackReceive;

import app.ad.splash.DelayedTaskQueue;
import app.ad.splash.VideoAdScript;
import app.adsdk.client.tool.model.QfqPageConfig;
import app.util.AdUtils;
import app.web.jsbridge.JsBridge;
import app.web.jsbridge.JsBridge2;
import app.webview.host.WebViewHost;

/**
 * A web page in a fragment (the X5 web view), with pull-to-refresh and the bridges "QFQ" and
 * "QFQ2019". Arguments: ext_webView_from_url, ext_webView_pageconfig (QfqPageConfig JSON).
 */
public class QfqWebViewFragment extends Fragment implements WebViewHost {
    private QfqBaseX5WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private JsBridge2 coEvent;
    private JsBridge event;
    /**
     * Maps each receiver to its action name. The keys are what onDestroyView unregisters, so every
     * receiver registered in initReceiver is released there.
     */
    private final Map<BroadcastReceiver, String> receivers = new HashMap<>();
    /**
     * Runs the delayed video requests queued by pullVideoWithDialog.
     */
    private final DelayedTaskQueue handler = new DelayedTaskQueue();
    /**
     * Set once by onQfqReady. Until then webOnShow does not call the page's onShow.
     */
    private boolean pageReady;

    public WebView getWebView() {
        return webView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qfq_fragment_x5_web, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        webView = view.findViewById(R.id.x5Webview);
        webView.netErrorView = view.findViewById(R.id.netErrorView);
        // Retry reloads the current page, not the start URL.
        webView.netErrorView.reloadButton.setOnClickListener(v -> webView.reload());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Hides an earlier error view as soon as a new load begins, for example after a
                // retry.
                webView.netErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops any refresh spinner once a page finishes, whatever started the load.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.showErrorView(view.getContext(), errorCode);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay in the view. Any other scheme goes to the system when
                // some app can handle it and is dropped otherwise, but either way it counts as
                // handled.
                if (url.startsWith("http")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
            }
        });
        // The bridges are built before initJsEvent registers them and before initReceiver, which
        // hands event to the receivers.
        coEvent = new JsBridge2(this);
        event = new JsBridge(this);
        initJsEvent();
        initReceiver();
        // Missing arguments act as an empty bundle, so the config is null and pull-to-refresh
        // stays on.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        updatePageState(parse(args.getString("ext_webView_pageconfig")));
        webView.loadUrl(args.getString("ext_webView_from_url"));
        return view;
    }

    public void initJsEvent() {
        webView.addJavascriptInterface(coEvent, "QFQ");
        webView.addJavascriptInterface(event, "QFQ2019");
    }

    /** Download progress, share result and wallpaper reach the page as in QfqWebViewActivity. */
    private void initReceiver() {
        CallbackReceive manager = new CallbackReceive(webView, event);
        receivers.put(manager.new DownloadReceiver(), "qufenqian.sdk.ad:action_download_broad_cast");
        receivers.put(manager.new WxShareResultReceiver(), "THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
        receivers.put(manager.new WallpaperReceiver(), "WALLPAPER_OPEN_SUCCESS");
        for (Map.Entry<BroadcastReceiver, String> receiver : receivers.entrySet()) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiver.getKey(), new IntentFilter(receiver.getValue()));
        }
    }

    private QfqPageConfig parse(String config) {
        // Blank text gives null, which updatePageState treats as the default; malformed JSON makes
        // Gson throw.
        return AdUtils.isBlank(config) ? null : new Gson().fromJson(config, QfqPageConfig.class);
    }

    /** Pull-to-refresh, on unless the config's buttons turn it off, asks the page QFQ.pullToRefreshWeb(). */
    public void updatePageState(QfqPageConfig config) {
        // Pull is on when there is no config or no button info; otherwise it follows
        // hasPullToRefresh.
        boolean pull = config == null || config.getButtonInfo() == null || config.getButtonInfo().hasPullToRefresh();
        webView.setSwipeRefreshLayout(swipeRefreshLayout, pull);
        swipeRefreshLayout.setOnRefreshListener(() -> webView.loadUrl("javascript:QFQ.pullToRefreshWeb()"));
    }

    /** Loads url with ext as the new page config. */
    public void reloadPage(String url, String ext) {
        updatePageState(parse(ext));
        webView.loadUrl(url);
    }

    public void webOnShow() {
        // The web view resumes before the page is told it is shown.
        webView.onResume();
        if (pageReady) {
            webView.loadUrl("javascript:onShow()");
        }
    }

    public void webOnHide() {
        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        // requireContext still works here because the fragment remains attached during
        // onDestroyView.
        for (BroadcastReceiver receiver : receivers.keySet()) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiver);
        }
        webView.destroy();
        super.onDestroyView();
    }

    @Override
    public Activity getWebViewModuleActivity() {
        return getActivity();
    }

    @Override
    public void updatePageState(String config) {
        // The work is posted to the web view's thread, so the view changes happen there whatever
        // thread made the call.
        webView.post(() -> updatePageState(parse(config)));
    }

    @Override
    public void callbackAction(String callbackName, int result) {
        // The result is passed as a quoted string: callback cb with result 1 runs
        // javascript:cb('1').
        webView.onText("javascript:" + callbackName + "('" + result + "')");
    }

    @Override
    public void pullVideoWithDialog(int type, String json) {
        // Type 1 opens the first dialog and type 2 the second; any other type does nothing. When
        // the model has an ad config, the video of its type and code is requested time seconds
        // after the dialog opens; without one, only the dialog opens. Bad JSON is caught and only
        // logged.
        try {
            Intent intent = new Intent();
            int time;
            int adType;
            String adCode;
            if (type == 1) {
                QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                model.jsonToObject(new JSONObject(json));
                intent.putExtra("ext_pull_video_dialog_model", model).setClass(getActivity(), QfqVideoDialog1Activity.class);
                if (model.adConfig == null) {
                    startActivity(intent);
                    return;
                }
                time = model.adConfig.time;
                adType = model.adConfig.adType;
                adCode = model.adConfig.adCode;
            } else if (type == 2) {
                QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                model.jsonToObject(new JSONObject(json));
                intent.putExtra("ext_pull_video_dialog_2_model", model).setClass(getActivity(), QfqVideoDialog2Activity.class);
                if (model.adConfig == null) {
                    startActivity(intent);
                    return;
                }
                time = model.adConfig.time;
                adType = model.adConfig.adType;
                adCode = model.adConfig.adCode;
            } else {
                return;
            }
            startActivity(intent);
            // 1000L keeps the product in long, so time 3 gives 3000 ms.
            handler.postDelayed(() -> coEvent.showVideoAdWithType(adType, adCode, null), 1000L * time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rewardVideoCloseCallback() {
        VideoAdScript.sendRewardVideoClose(webView);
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
        // Only the first ready signal counts, so this path sends onShow to the page once.
        if (!pageReady) {
            pageReady = true;
            webView.onText("javascript:onShow()");
        }
    }
}
