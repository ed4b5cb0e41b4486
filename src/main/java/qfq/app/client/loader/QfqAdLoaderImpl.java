package qfq.app.client.loader;

import vip.qqf.common.loader.QfqAdLoader;

/**
 * The app's QfqAdLoader (QfqManager.callReportSdkInfo).
 */
public class QfqAdLoaderImpl implements QfqAdLoader {
}
