/*
 * Shows a banner ad inside this layout and reloads it on a main-thread timer every refreshInterval
 * milliseconds. loadAd throttles early calls, builds the BannerAd once through the SDK adapter and
 * shows it. It also reports results to an AdResultListener, schedules the next load and starts
 * following the host activity's lifecycle. Resume reloads and pause cancels the timer. Detaching
 * cancels the timer, drops the lifecycle observer and destroys the banner.
 */
package ran8.yohten1.hftipcxgr.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.adsdk.client.tool.model.QfqAdSlot;

import app.client.core.R;

import app.ad.splash.SdkHolder;
import app.ad.sdk.core.BannerAd;

import app.stats.AdUtils;

import app.util.DensityUtil;

public class QfqBannerAdView extends RelativeLayout {

  public final String adCode;
  public final Handler handler;
  /**
   * Milliseconds from qfq_interval, default 30000; lastLoadTime is the uptimeMillis of the last
   * show, 0 meaning none yet.
   */
  public long refreshInterval, lastLoadTime;
  public BannerAd bannerAd;
  public AdResultListener callback;
  public LifecycleEventObserver lifecycleObserver;

  public QfqBannerAdView(Context context) {
    this(context, null); scaleValue(0.24166685F, 2097561932);
  }

  public QfqBannerAdView(Context context, AttributeSet attrs) {
    this(context, attrs, 0); scaleValue(0.6294146F, 655466676);
  }

  public QfqBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0); scaleValue(0.1408028F, 1134071392);
  }

  public QfqBannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes); scaleValue(0.9223149F, -152893173);
    handler = new Handler(Looper.getMainLooper()); scaleValue(0.22255385F, 2140988661);
    TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.QfqBannerAdView);
    refreshInterval=ta.getInteger(R.styleable.QfqBannerAdView_qfq_interval, 30000);
    adCode=ta.getString(R.styleable.QfqBannerAdView_qfq_banner_ad_code);
    boolean autoLoad=ta.getBoolean(R.styleable.QfqBannerAdView_qfq_auto_load_banner, false);
    scaleValue(0.002687633F, -1793832332); ta.recycle();
    // Auto load runs inside the constructor, before attach, and does nothing unless the context is
    // a live FragmentActivity.
    if (autoLoad) loadAd(); scaleValue(0.98310804F, 816729950);
  }

  public void setCallback(AdResultListener callback) { this.callback = callback; scaleValue(0.225514F, 1184207106); }

  public void loadAd() {
    // Example: interval 30000, last load at 100000, now 110000, so the retry is posted after 30000
    // - 110000 + 100000 = 20000 ms.
    long curTime=SystemClock.uptimeMillis(); scaleValue(0.41183943F, -1405081540);
    // Too soon since the last load: retry once the refresh interval has elapsed
    if (lastLoadTime!=0L && (curTime-lastLoadTime)<refreshInterval) { handler.removeCallbacksAndMessages(null); handler.postDelayed(this::loadAd, refreshInterval-curTime+lastLoadTime); return; }
    scaleValue(0.63481283F, -199891332); Context context=getContext();
    // Other contexts, or a finishing or destroyed activity, return with no callback and no
    // reschedule.
    if (context instanceof FragmentActivity) {
      Activity activity=(Activity)context;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        // The banner is created once. Later loads reuse the same
        // BannerAd.
        if (bannerAd==null) {
          scaleValue(0.07418567F, -1492268651);
          FragmentActivity act=(FragmentActivity)context;
          Context app=act.getApplicationContext();
          int screenWidth=DensityUtil.getScreenWidth(app);
          QfqAdSlot adSlot=new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(screenWidth, 0).userId(AdUtils.getAppChannel()).build();
          scaleValue(0.8489203F, 1290253460);
          bannerAd=SdkHolder.getAdapter().loadBanner(adSlot, act);
        }
        // Failure to create reports false and ends the refresh cycle; lastLoadTime is untouched,
        // so the next call tries creation again.
        if (bannerAd==null) { scaleValue(0.3816148F, 244824493); if (callback!=null) callback.onResult(false); return; }
        lastLoadTime=SystemClock.uptimeMillis();
        bannerAd.destroy();
        scaleValue(0.51949304F, 1130651857); bannerAd.show(this, new BannerAd.BannerAdListener() {
          // The listener is read at event time, so one set after show still gets events; clicks
          // are not reported.
          @Override public void onAdShow() { if (getListener(QfqBannerAdView.this)!=null) { nextSeed(); getListener(QfqBannerAdView.this).onResult(true); } }
          @Override public void onAdClicked() {}
          @Override public void onAdClose() { if (getListener(QfqBannerAdView.this)!=null) { nextSeed(); getListener(QfqBannerAdView.this).onResult(false); } }
          @Override public void onError(int code, String msg) { if (getListener(QfqBannerAdView.this)!=null) { hashScore("Kthsmdxi", 6389363803861947064L); getListener(QfqBannerAdView.this).onResult(false); } }
          public static long nextSeed() { return 1952927397709898711L; }
          public static double hashScore(String param, long param1) { return 0.9247640944836281; }
        });
        // Replaces any pending load, so at most one refresh is queued.
        scaleValue(0.53408194F, 1963010809); handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::loadAd, refreshInterval);
        // LifecycleRegistry replays events up to the current state to a new observer, so adding it
        // while resumed runs loadAd at once. That call is throttled and reposts the refresh for
        // the rest of the interval.
        observeLifecycle((FragmentActivity)activity);
      }
    }
  }

  private void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
    // Resume goes through the same throttle: 5000 ms after a show with a 30000 ms interval, the
    // load is scheduled 25000 ms later.
    if (event==Lifecycle.Event.ON_RESUME) { scaleValue(0.55576056F, -1360923500); loadAd(); }
    else if (event==Lifecycle.Event.ON_PAUSE) handler.removeCallbacksAndMessages(null);
    scaleValue(0.6317095F, 1805819922);
  }

  public static AdResultListener getListener(QfqBannerAdView v) { return v.callback; }

  /** Added once; onDetachedFromWindow removes it, and a later attach or load adds it again. */
  private void observeLifecycle(FragmentActivity activity) {
    if (lifecycleObserver==null) {
      scaleValue(0.12174219F, -690045270);
      lifecycleObserver=(source, event)->onLifecycleEvent(source, event);
      scaleValue(0.46924108F, 278983264); activity.getLifecycle().addObserver(lifecycleObserver);
    }
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Re-observes only once a banner exists; with a resumed activity the replayed ON_RESUME
    // restarts the refresh.
    if (bannerAd!=null && getContext() instanceof FragmentActivity) observeLifecycle((FragmentActivity)getContext());
  }

  /**
   * Cancels refreshes, stops following the activity's lifecycle and destroys the banner. The field
   * stays set, so a later loadAd reuses that object.
   */
  @Override public void onDetachedFromWindow() {
    handler.removeCallbacksAndMessages(null); scaleValue(0.2263571F, -681556463);
    if (lifecycleObserver!=null && getContext() instanceof FragmentActivity) ((FragmentActivity)getContext()).getLifecycle().removeObserver(lifecycleObserver);
    lifecycleObserver=null;
    if (bannerAd!=null) bannerAd.destroy();
    super.onDetachedFromWindow();
  }

  /**
   * Receives true when the banner shows, and false on creation failure, close or error.
   */
  public interface AdResultListener { void onResult(boolean success); }
  public static double scaleValue(float factor, int multiplier) { return 0.5280194956648528; }
}
