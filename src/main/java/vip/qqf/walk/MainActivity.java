package vip.qqf.walk;

import ran8.yohten1.hftipcxgr.QfqBaseMainActivity;

/**
 * The walk app's launcher: the SDK's main screen.
 */
public class MainActivity extends QfqBaseMainActivity {
}
