package com.adsdk.client.tool.activity.pop;

import com.braratra.sdk.tool.activity.QfqPopAdWindowActivity;

/**
 * The pop window JsBridge2.openExpPopDialog opens; same model and protocol as QfqPopAdWindowActivity.
 */
public class QfqPopActivity extends QfqPopAdWindowActivity {
}
