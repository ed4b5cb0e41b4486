package com.braratra.sdk.tool.activity;

/**
 * The web page PopupLauncher.openWebPage opens in mode 1; same extras as QfqWebViewActivity.
 */
public class QfqExtWebActivity extends QfqWebViewActivity {
}
