package com.braratra.sdk.tool.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import ran7.tcla8.yuqgue.tool.model.deliver.QfqPopWindowModel;

/**
 * A page showing the feed ad of the extra codeId (JsBridge.openPageAd); the page closes it with
 * gameAdWindowFinish(codeId).
 */
public class QfqPageAdActivity extends QfqPopAdWindowActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        model = new QfqPopWindowModel();
        model.adCode = getIntent().getStringExtra("codeId");
        model.fromUrl = model.adCode;
        super.onCreate(savedInstanceState);
    }
}
