package com.braratra.sdk.tool.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braratra.sdk.R;

/**
 * The red-packet pop window (PopupLauncher.openPopWindow type 1): a QfqPopAdWindowActivity on a red
 * panel.
 */
public class QfqPopRedWindowActivity extends QfqPopAdWindowActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.panel).setBackgroundResource(R.drawable.qfq_red_pack_bg);
    }
}
