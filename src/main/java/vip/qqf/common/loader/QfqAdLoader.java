package vip.qqf.common.loader;

/**
 * The SDK's ads, as handed to the app's modules in QfqSdkInfo.
 */
public interface QfqAdLoader {
}
