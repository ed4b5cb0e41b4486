package vip.qqf.common.loader;

/**
 * The SDK's data, as handed to the app's modules in QfqSdkInfo.
 */
public interface QfqDataLoader {
}
