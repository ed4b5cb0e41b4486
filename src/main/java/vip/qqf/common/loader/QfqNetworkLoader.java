package vip.qqf.common.loader;

/**
 * The SDK's requests, as handed to the app's modules in QfqSdkInfo.
 */
public interface QfqNetworkLoader {
}
