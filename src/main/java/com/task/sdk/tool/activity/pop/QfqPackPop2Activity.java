package com.task.sdk.tool.activity.pop;

/**
 * The second red-pack pop (PopupLauncher.openPopWindow type 3); same model as QfqPackPopActivity.
 */
public class QfqPackPop2Activity extends QfqPackPopActivity {
}
