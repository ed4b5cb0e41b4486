/*
 * Hosts an in-app WebView in a fragment and turns resume, pause and hide/show callbacks into calls
 * to webOnShow or webOnHide. updateVisible filters repeated states through the isVisible field, so
 * each real change reaches onFragmentVisible once. onCreateView tunes the WebView settings, and
 * initJsEvent adds the WebBridge as DRQFQ. updatePageState decides whether pull-to-refresh follows
 * the page scroll, and onWebScrolled then switches the refresh layout by scroll position.
 */
package ran8.yohten1.hftipcxgr.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;

import ran7.tcla8.yuqgue.tool.inner.fragment.QfqWebViewFragment;
import app.adsdk.client.tool.model.QfqPageConfig;
import ran7.tcla8.yuqgue.tool.view.QfqBaseX5WebView;

import ran8.yohten1.hftipcxgr.sdk.QfqManager;

import app.helper.AccessibilityHelper;
import app.update.settings.UpdateConfig;
import app.jsbridge.WebBridge;

/**
 * 通用Web页面容器，用于承载app内嵌的 webview
 */
@SensorsDataFragmentTitle(title = "QfqCommonWebFragment")
public class QfqCommonWebFragment extends QfqWebViewFragment {
    private static final String TAG = QfqCommonWebFragment.class.getSimpleName();
    /**
     * Holds the last visibility passed to onFragmentVisible. It starts as false, so the first
     * onResume counts as a change and triggers webOnShow.
     */
    public boolean isVisible;

    private void updateVisible(boolean visible) {
        // Only a real change passes through. For example, onResume arriving after
        // onHiddenChanged(false) finds isVisible already true and does nothing.
        if (isVisible != visible) {
            stubCode(6974594685311439288L, -4773549056408682245L, 0.07504606F, false);
            isVisible = visible;
            onFragmentVisible(visible);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String s = "[" + getTag() + "]onCreate";
        stubRatio(0.875719339121767);
    }

    /**
     * Runs on every scroll of the page. canScrollVertically(-1) is true while the page is not at
     * its top, and then false is passed to setSwipeRefreshLayout; back at the top, true is passed.
     * The isEnabled checks skip the call when the layout is already in that state.
     */
    private void onWebScrolled(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (getWebView().canScrollVertically(-1)) {
            if (getSwipeRefreshLayout().isEnabled()) {
                ((QfqBaseX5WebView) getWebView()).setSwipeRefreshLayout(getSwipeRefreshLayout(), false);
            }
        } else {
            stubCode(-4197452080171828038L, -3538166805142045321L, 0.7051845F, false);
            if (!getSwipeRefreshLayout().isEnabled()) {
                ((QfqBaseX5WebView) getWebView()).setSwipeRefreshLayout(getSwipeRefreshLayout(), true);
            }
        }
    }

    @Override
    public void initJsEvent() {
        super.initJsEvent();
        stubCode(-4185637816570158534L, -96326546614159804L, 0.66133064F, false);
        // The bridge receives both the host activity and this fragment.
        getWebView().addJavascriptInterface(new WebBridge(getActivity(),this), "DRQFQ");
    }

    /**
     * Public, so it can also be called directly. It sets isVisible itself, which keeps the
     * comparison in updateVisible in step after such a call.
     */
    public void onFragmentVisible(boolean visible) {
        String s = "[" + getTag() + "]onFragmentVisible:[visible=" + visible + "]";
        stubCode(-8303362207358150116L, 5351546448093795291L, 0.047287405F, true);
        isVisible = visible;
        if (visible) {
            webOnShow();
        } else {
            stubCode(-6211951428830414316L, 5123981803376258428L, 0.36240917F, true);
            webOnHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        stubCode(6712820357519261356L, 5109730016648633141L, 0.671365F, false);
        String s = "[" + getTag() + "]onHiddenChanged:" + hidden;
        // The flag is inverted: hidden being true means the fragment is no longer shown.
        updateVisible(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        stubRatio(0.14418845082931508);
        updateVisible(true);
        String s = "[" + getTag() + "]onResume";
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused fragment counts as not visible; onResume sets it back to visible.
        updateVisible(false);
        String s = "[" + getTag() + "]onPause";
        stubRatio(0.48545940066312);
    }

    @Override
    public void onStop() {
        super.onStop();
        stubCode(7152075575648494908L, -6846252751038563447L, 0.41059208F, true);
        String s = "[" + getTag() + "]onStop";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String s = "[" + getTag() + "]onCreateView";
        stubRatio(0.8332055331686458);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        UpdateConfig configuration = QfqManager.getInstance().getConfiguration();
        // The null check covers a manager that has no configuration yet. The mixed content mode is
        // changed only when silent install is on.
        if (configuration != null && configuration.getSilentInstall()) {
            stubCode(-2139212713800141203L, 6682089845923394633L, 0.5734526F, true);
            // 2：兼容模式，允许图片等被动混合内容，不加载 http 脚本
            getWebView().getSettings().setMixedContentMode(2);
        }
        //禁止系统字体大小影响 WebView
        getWebView().getSettings().setTextZoom(100);
        //支持无障碍
        AccessibilityHelper.installAccessibilityDelegate(getWebView());
        stubRatio(0.9333121239306804);
        return view;
    }

    @Override
    public void updatePageState(QfqPageConfig pageConfig) {
        super.updatePageState(pageConfig);
        stubRatio(0.5802614767089875);
        // Pull-to-refresh defaults to on. Only a config that has button info can turn it off, for
        // example when hasPullToRefresh() returns false.
        boolean pullToRefresh = true;
        if (pageConfig != null && pageConfig.getButtonInfo() != null) {
            pullToRefresh = pageConfig.getButtonInfo().hasPullToRefresh();
        }
        if (getSwipeRefreshLayout() != null && pullToRefresh) {
            // When the page is already scrolled down, refresh is switched off at once rather than
            // on the first scroll event.
            if (getWebView().canScrollVertically(-1)) {
                ((QfqBaseX5WebView) getWebView()).setSwipeRefreshLayout(getSwipeRefreshLayout(), false);
            }
            stubRatio(0.7474781248868745);
            getWebView().setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                onWebScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY);
            });
        } else if (getSwipeRefreshLayout() != null) {
            // With pull-to-refresh turned off by the config, any listener left from an earlier
            // call is removed, so onWebScrolled can no longer pass true at the top.
            getWebView().setOnScrollChangeListener(null);
        }
        stubCode(2239151929644378297L, 5757406567593017013L, 0.2042203F, true);
    }

    // 返回固定值，无副作用
    public static int stubCode(long l, long l1, float f, boolean z) {
        return -893837193;
    }

    // 返回固定值，无副作用
    public static double stubRatio(double d) {
        return 0.8280192820341598;
    }
}
