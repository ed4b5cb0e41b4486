/*
 * Hosts pages in a web view set up for JavaScript, DOM storage, file access and wide-viewport
 * layout with zoom turned off, and sends any page download to the APK download service. Callers
 * can attach a SwipeRefreshLayout, which scroll changes keep enabled only at the top of the page.
 * They can also attach a QfqNetErrorView, which showErrorView fills with an offline or
 * load-failure picture and message. onText loads a URL handed over through TextListener.
 */
package ran7.tcla8.yuqgue.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import ran7.tcla8.yuqgue.R;
import ran7.tcla8.yuqgue.tool.model.deliver.QfqDownloadModel;
import com.ads.sdk.tool.service.QfqDownloadApkService;

import app.helper.ToastUtils;
import app.util.AdUtils;
import app.ui.widget.TextListener;

public class QfqBaseX5WebView extends WebView implements TextListener {
    /**
     * The caller must assign this before showErrorView runs, because the view never creates it.
     */
    public QfqNetErrorView netErrorView;
    public Activity mActivity;
    /**
     * This stays null until setSwipeRefreshLayout is called, and onScrollChanged does nothing
     * while it is null.
     */
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public boolean isSwipeEnable;

    public QfqBaseX5WebView(Context context, AttributeSet attributeSet) {
        super(wrapContext(context), attributeSet);
        // The cast requires the view's context to be an Activity, because the download service
        // call and the toast in setupDownloadListener both use it.
        mActivity = (Activity) getContext();
        initSettings();
    }

    public static boolean isVivoDevice() {
        String str = Build.MANUFACTURER;
        return str != null && str.length() > 0 && str.toLowerCase().equals("vivo");
    }

    // vivo devices on Android 5.0/5.1 get a context with a fresh configuration
    public static Context wrapContext(Context context) {
        return (!isVivoDevice() || (Build.VERSION.SDK_INT != 21 && Build.VERSION.SDK_INT != 22)) ? context : context.createConfigurationContext(new Configuration());
    }

    @Override
    public void onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
        if (mSwipeRefreshLayout == null) {
            return;
        }
        // Refresh may start only when the page is scrolled to its very top and the caller allowed
        // swiping, so a downward drag in the middle of the page scrolls the page instead of
        // starting a refresh.
        if (getWebScrollY() != 0 || !isSwipeEnable) {
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * The layout must not be null. The flag is kept so that later scroll changes can turn the
     * layout back on once the page reaches the top.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout, boolean z) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        isSwipeEnable = z;
        if (!isSwipeEnable) {
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    public QfqBaseX5WebView(Context context, AttributeSet attributeSet, int i) {
        super(wrapContext(context), attributeSet, i);
        mActivity = (Activity) getContext();
        initSettings();
    }

    public final void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(1);
        }
        settings.setBlockNetworkImage(false);
        setupDownloadListener();
    }

    public final void setupDownloadListener() {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                int start = url.lastIndexOf("/");
                int end = url.lastIndexOf(".");
                if (end <= start) {
                    end = url.length();
                }
                String fileName = url.substring(start + 1, end);
                QfqDownloadModel model = new QfqDownloadModel(url, fileName, url, null, 0);
                QfqDownloadApkService.startDownload(mActivity, model);
                ToastUtils.showShort(mActivity, "已开始下载");
            }
        });
    }

    @Override
    public void onText(final String url) {
        // post puts the load on the view's UI-thread queue, so onText can be called from any
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    public void showErrorView(Context context, int errorCode) {
        // An empty network type counts as offline and takes priority, so the error code is ignored
        // in that case.
        if (AdUtils.getNetworkType(context).isEmpty()) {
            netErrorView.setVisibility(VISIBLE);
            netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.qfq_web_error));
            netErrorView.errorTitle.setText("您的手机网络不太顺畅哦~");
            return;
        }
        // Any other error code leaves the error view's visibility and content unchanged.
        if (errorCode == -4
                || errorCode == -8
                || errorCode == -6
                || errorCode == -7) {
            netErrorView.setVisibility(VISIBLE);
            netErrorView.errorImage.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.qfq_web_404));
            netErrorView.errorTitle.setText("数据加载失败了~");
        }
    }
}
