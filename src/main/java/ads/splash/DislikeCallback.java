/*
 * Handles the dislike dialog of a template feed ad: choosing any reason clears the container held
 * by the owning ExpressAdListener, while cancel and show do nothing.
 */
package ads.splash;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final ExpressAdListener adListener;

    public DislikeCallback(ExpressAdListener expressAdListener) {
        this.adListener = expressAdListener;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        adListener.container.removeAllViews();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
    }
}
