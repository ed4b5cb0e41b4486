package qfqsdk.lib.core.ad;

/**
 * Holds the outcome of the last WeChat binding (QfqManager.bindWeChatInfo): true once bound.
 */
public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();
    public Boolean bound;

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void notifyResult(boolean bound) {
        this.bound = bound;
    }
}
