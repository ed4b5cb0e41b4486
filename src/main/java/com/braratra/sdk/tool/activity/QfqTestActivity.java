package com.braratra.sdk.tool.activity;

/**
 * The test web page PopupLauncher.openWebPage opens in mode -1; same extras as QfqWebViewActivity.
 */
public class QfqTestActivity extends QfqWebViewActivity {
}
