package qfq.app.client.loader;

import vip.qqf.common.loader.QfqDataLoader;

/**
 * The app's QfqDataLoader (QfqManager.callReportSdkInfo).
 */
public class QfqDataLoaderImpl implements QfqDataLoader {
}
