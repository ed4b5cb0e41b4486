package com.task.sdk.tool.activity.pop;

/**
 * The take-reward pop (PopupLauncher.openPopWindow types 4 and 5); same model as QfqPackPopActivity.
 */
public class QfqTakePopActivity extends QfqPackPopActivity {
}
