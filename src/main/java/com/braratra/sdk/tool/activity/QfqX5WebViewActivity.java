package com.braratra.sdk.tool.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ran7.tcla8.yuqgue.tool.activity.base.QfqBaseActivity;
import ran7.tcla8.yuqgue.tool.inner.fragment.QfqWebViewFragment;

/**
 * A web page on the X5 web view: a QfqWebViewFragment given this page's extras
 * (ext_webView_from_url, ext_webView_pageconfig).
 */
public class QfqX5WebViewActivity extends QfqBaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment page = new QfqWebViewFragment();
            page.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        }
    }
}
