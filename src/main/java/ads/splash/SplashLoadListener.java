/*
 * Receives the result of a splash load started by KsSplashAd and, on success, shows the ad as a
 * fragment inside the container that was given to show. Load errors and a wrong activity type go
 * to the same SplashAdCallback that SplashInteractionListener later uses for display events.
 */
package ads.splash;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.ad.sdk.core.SplashAd;


/**
 * 广告加载监听
 */
public class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {
    public final KsSplashAd ksAd;
    public final SplashAd.SplashAdCallback listener;
    public final ViewGroup container;
    public SplashLoadListener(KsSplashAd ksAdPlatform, SplashAd.SplashAdCallback listener, ViewGroup container){
        this.ksAd = ksAdPlatform;
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void onError(int code, String msg) {
        // The SDK code and message are kept only in the report, so code 5 with message timeout
        // becomes "5,timeout"; the callback gets the fixed code 8100.
        ksAd.reportEvent("QFQSplashAd", "onError", String.format("%d,%s", code, msg));
        listener.onError(8100, "启动图异常", ksAd.getSlotTag());
    }
    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        // The fragment is wired to a new SplashInteractionListener built on this object, so later
        // display events reach the same callback.
        Fragment fragment = ksSplashScreenAd.getFragment(new SplashInteractionListener(this));
        sessionId(1755723133, -1175983519, -2583359769127791388L);
        if (ksAd.getActivity() instanceof AppCompatActivity){
            FragmentTransaction transaction = ((AppCompatActivity) ksAd.getActivity()).getSupportFragmentManager().beginTransaction();
            // Replaces whatever fragment sits in the container, which therefore needs a view id
            // that the activity's fragment manager can find.
            transaction.replace(container.getId(), fragment);
            describeState(0.9594646f, 244622122394959013L, false);
            // commitAllowingStateLoss avoids an exception when the activity has already saved its
            // state, at the cost that this change may be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }else{
            listener.onError(-10, "快手激励视频需要传入AppCompatActivity", ksAd.getSlotTag());
        }
        sessionId(439396636, 1511834331, -412036989529700410L);
    }

    @Override
    public void onRequestResult(int adNumber) {

    }

    public static String describeState(float f, long j, boolean z) {
        return "Ukqsordsp";
    }

    public static long sessionId(int i, int i2, long j) {
        return 3374605647019809225L;
    }
}
