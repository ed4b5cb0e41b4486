package vip.qqf.common;

import vip.qqf.common.bean.QfqSdkInfo;

/**
 * Where the app's modules find the SDK info once the login has succeeded (QfqManager).
 */
public class QfqBaseInitializer {

    public static QfqSdkInfo sdkInfo;

    public static void notifySdkInitSuccess(QfqSdkInfo info) {
        sdkInfo = info;
    }
}
