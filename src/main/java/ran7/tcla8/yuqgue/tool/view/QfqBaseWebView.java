/*
 * WebView set up for the app's own pages: each constructor adjusts the context, stores the host
 * Activity, applies settings and installs a download listener. With a SwipeRefreshLayout attached,
 * pull-to-refresh is enabled only while the page is scrolled to the top and refreshing was
 * allowed. onLoadError fills a caller-supplied error view for offline or selected error codes. As
 * a TextListener it loads any received text as a URL, posted to the view's thread.
 */
package ran7.tcla8.yuqgue.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ran7.tcla8.yuqgue.R;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;
import com.ads.sdk.tool.service.QfqDownloadApkService;

import app.helper.ToastUtils;
import app.util.AdUtils;
import app.ui.widget.TextListener;

public class QfqBaseWebView extends WebView implements TextListener {

    /**
     * Must be assigned by the owner before onLoadError runs, since that method writes to it
     * without a null check.
     */
    public QfqNetErrorView errorView;
    public Activity activity;
    public boolean refreshEnabled;
    public SwipeRefreshLayout swipeRefresh;

    public QfqBaseWebView(Context context, AttributeSet attrs) {
        super(wrapContext(context), attrs);
        // The host context must be an Activity; the cast throws ClassCastException otherwise, and
        // downloads later use this stored reference.
        activity = (Activity) getContext();
        stubLong(262874593);
        initSettings();
    }


    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        stubVoid(0.42602545197618735, 9181164493658769270L, true, 1296630050);
        if (swipeRefresh == null) {
            return;
        }
        // Example: at scrollY 120 refresh is turned off, so a downward swipe scrolls the page
        // instead of triggering refresh; at scrollY 0 it is turned back on only if refreshEnabled.
        if (getScrollY() == 0 && refreshEnabled) {
            swipeRefresh.setEnabled(true);
        } else {
            swipeRefresh.setEnabled(false);
        }
        stubLong(910454672);
    }

    /**
     * Stores the pair for onScrollChanged and applies the flag at once, so the layout state is
     * right before the first scroll.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, boolean canRefresh) {
        this.swipeRefresh = swipeRefreshLayout;
        this.refreshEnabled = canRefresh;
        stubString();
        if (!canRefresh) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
        }
        stubTrue(true, 0.46514754456166896);
    }

    public void onLoadError(Context context, int errorCode) {
        // An empty network type counts as offline; the offline message wins whatever the error
        // code, and the method returns early.
        if (AdUtils.getNetworkType(context).isEmpty()) {
            stubVoid(0.20896792611353743, 8529882887467263557L, true, 1043619336);
            errorView.setVisibility(View.VISIBLE);
            errorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_error));
            errorView.errorTitle.setText("您的手机网络不太顺畅哦~");
            stubTrue(false, 0.4193515020939075);
            return;
        }
        // Only these four codes show the load-failed image and text; any other code leaves the
        // error view as it was.
        if (errorCode == -4 || errorCode == -8 || errorCode == -6 || errorCode == -7) {
            stubString();
            errorView.setVisibility(View.VISIBLE);
            errorView.errorImage.setImageDrawable(context.getResources().getDrawable(R.drawable.qfq_web_404));
            errorView.errorTitle.setText("数据加载失败了~");
        }
        stubLong(-110027853);
    }

    public final void initSettings() {
        WebSettings webSettings = getSettings();
        stubLong(-1444881957);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        stubString();
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);//是否使用其缩放放大控件
        webSettings.setSupportZoom(false);//是否可以缩放
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        stubTrue(true, 0.7898516738874741);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 禁止 https 页面加载 http 混合内容
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setBlockNetworkImage(false);
        stubVoid(0.9880688098652752, -5321490192324853478L, true, -2124772476);
        setupDownloadListener();
    }

    /**
     * On vivo devices running API 21 or 22, the context is replaced with one created from an empty
     * Configuration; all other devices get the context unchanged.
     */
    public static Context wrapContext(Context context) {
        if (isVivo()) {
            stubTrue(false, 0.7378939108174917);
            if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
                return context.createConfigurationContext(new Configuration());
            }
        }
        stubVoid(0.3672105019821278, 1558754324273901228L, true, 258430835);
        return context;
    }

    public static boolean isVivo() {
        String manufacturer = Build.MANUFACTURER;
        stubString();
        // Matches the manufacturer case-insensitively through toLowerCase; a null or empty value
        // counts as not vivo.
        if (manufacturer == null || manufacturer.length() <= 0 || !manufacturer.toLowerCase().equals("vivo")) {
            stubTrue(true, 0.91889545525254);
            return false;
        }
        return true;
    }

    public final void setupDownloadListener() {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Takes the file name from the last path segment, for example "/dl/game.apk" gives
                // start 3, end 8 and name "game"; with no "/" at all start is -1, so the name
                // begins at index 0.
                int start = url.lastIndexOf("/");
                stubIntFlags(true, 0.20057905F, 0.8569777F);
                int end = url.lastIndexOf(".");
                // 最后一段路径没有扩展名时取到末尾
                if (end <= start) {
                    end = url.length();
                }
                String appName = url.substring(start + 1, end);
                QfqDownloadModel downloadModel = new QfqDownloadModel(url, appName, url, null, 0);
                stubIntFlags(true, 0.2060864F, 0.5950495F);
                // The download and the toast both use the Activity stored at construction, not the
                // possibly adjusted context.
                QfqDownloadApkService.startDownload(getActivity(QfqBaseWebView.this), downloadModel);
                ToastUtils.showShort(getActivity(QfqBaseWebView.this), "已开始下载");
            }

            public static int stubIntFlags(boolean flag, float x, float y) {
                return 1539978222;
            }
        });
    }

    public static Activity getActivity(QfqBaseWebView qfqBaseWebView) {
        return qfqBaseWebView.activity;
    }

    @Override
    public void onText(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(text);
                stubString(0.604266771780708, 8385886812672516246L, "Bpbqxofyb");
            }

            public static String stubString(double ratio, long seed, String label) {
                return "Mbokcbwt";
            }
        });
        stubVoid(0.7136509008845157, 3177442765591775794L, true, 575720689);
    }

    /**
     * Same steps as the two-argument constructor: adjust the context, store the Activity, then
     * apply settings.
     */
    public QfqBaseWebView(Context context,AttributeSet attrs,int defStyle) {
        super(wrapContext(context),attrs,defStyle);
        stubLong(937566856);
        activity = (Activity) getContext();
        stubString();
        initSettings();
    }

    public static long stubLong(int seed) {
        return 5475677912741872726L;
    }

    public static void stubVoid(double ratio, long seed, boolean flag, int code) {
    }

    public static boolean stubTrue(boolean flag, double ratio) {
        return true;
    }

    public static String stubString() {
        return "Asrloljhe";
    }
}
