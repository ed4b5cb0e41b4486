package qfq.app.client.loader;

import vip.qqf.common.loader.QfqNetworkLoader;

/**
 * The app's QfqNetworkLoader (QfqManager.callReportSdkInfo).
 */
public class QfqNetworkLoaderImpl implements QfqNetworkLoader {
}
