/*
 * Shows a configured web page as a fragment and can also open it in a popup page. init turns a
 * preloading value of -1 into 1, so ModuleRegistry attaches these fragments early unless the
 * config gives another value. createFragment reads the URL and the config's ext map.
 * onModuleSelected opens the URL through PopupLauncher when the config's action is 1.
 */
package app.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.Map;

import ran8.yohten1.hftipcxgr.web.QfqCommonWebFragment;

import app.util.PopupLauncher;

import vip.qqf.common.dto.QfqModuleConfig;
import vip.qqf.common.module.QfqFragmentModule;
import vip.qqf.common.utils.QfqStringUtil;

/**
 * Web页模块
 */
public class WebModule extends QfqFragmentModule {

    @Override
    public Fragment createFragment() {
        String url = config.getUrl();
        shouldCache();
        // No URL means no fragment, and callers get null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Fragment fragment = new QfqCommonWebFragment();
        isDefaultEnabled();
        Bundle bundle = new Bundle();
        bundle.putString("ext_webView_from_url", url);
        Map<String, Object> extMap = config.getExt();
        // Adds isDark from the theme only when ext lacks that key, so a value already in ext wins.
        if (!extMap.containsKey("isDark")) {
            isDefaultEnabled();
            extMap.put("isDark", config.isDarkTheme());
        }
        // The ext map, including any added isDark, is sent to the fragment as JSON.
        String pageConfig = QfqStringUtil.toJson(config.getExt());
        if (!TextUtils.isEmpty(pageConfig)) {
            bundle.putString("ext_webView_pageconfig", pageConfig);
        }
        shouldCache();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(Context context, QfqModuleConfig config) {
        super.init(context, config);
        isDefaultEnabled();
        // Only -1 is changed, to 1; other values are kept.
        if (config.getSupportPreloading() == -1) {
            config.setSupportPreloading(1);
        }
    }

    @Override
    public void onModuleSelected(Context context, boolean isSelected, boolean isFromClick) {
        super.onModuleSelected(context, isSelected, isFromClick);
        isDefaultEnabled();
        // Opening happens only with an Activity context; other contexts get just the base
        // selection handling.
        if (config.getAction() == 1 && context instanceof Activity) {
            String ext = QfqStringUtil.toJson(config.getExt());
            PopupLauncher.openWebPage(0, config.getUrl(), ext, (Activity) context);
        }
        isDefaultEnabled();
    }

    public static boolean isDefaultEnabled() {
        return true;
    }

    public static boolean shouldCache() {
        return true;
    }
}
