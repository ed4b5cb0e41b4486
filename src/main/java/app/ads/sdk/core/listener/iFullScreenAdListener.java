/*
 * Playback of one full-screen video, from start and end to skip and close. Play errors carry two
 * integer codes, not a message.
 */
package app.ads.sdk.core.listener;

/**
 * Events of a Kuaishou full-screen video (app.util.KsFullScreenAdManager).
 */
public interface iFullScreenAdListener {
    void onAdClicked();

    void onPageDismiss();

    void onVideoPlayError(int code, int extra);

    void onVideoPlayStart();

    void onVideoPlayEnd();

    void onSkippedVideo();

    void onError(int code, String msg);
}
