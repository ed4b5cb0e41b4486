/*
 * Tracks whether the app is in the foreground from activity resume and pause callbacks, and
 * reports how long each foreground stretch lasted. setForeground only records the flag and reposts
 * tickTask 500 ms later on the main-looper handler. tickTask acts only when the flag differs from
 * lastForeground: coming to the foreground it stamps startTime, and going to the background it
 * submits the elapsed milliseconds as a "stay" request and notifies CallbackManager. All state is
 * static and shared, and register must be called before any callbacks arrive.
 */
package app.ad.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import ran7.tcla8.yuqgue.tool.outer.net.QfqVolleyError;
import app.request.AdRequestManager;
import app.base.net.HttpRequester;

public class VideoAdTimer {

    /**
     * Bound to the main looper, so tickTask and the state it updates run on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last state tickTask acted on. Because it starts false, the first change is always to the
     * foreground, so startTime is set before any report reads it.
     */
    public static boolean lastForeground = false;

    /**
     * 前台/后台状态变化 500ms 后执行：回到前台时记录开始时间，进入后台时上报停留时长
     */
    public static Runnable tickTask;

    static {
        probe(-3654432664937293409L, 0.969864F, false);
        tickTask = new Runnable() {
            @Override
            public void run() {

                // Moving between two activities pauses one and resumes the next within 500 ms. The
                // flag then ends true and equals lastForeground, so no report is sent.
                if (foreground != lastForeground) {
                    traceCheck(0.018178496726747095, 0.06956281285053834, -1623545710740703340L, true);
                    if (foreground) {
                        flush();
                        setStartTime(System.currentTimeMillis());

                    } else {

                        traceCount(-1167810186, true, 0.22721952F, -1560537065);
                        // For example, a start at 10,000 ms and a tick at 70,000 ms report 60,000
                        // ms.
                        reportStayDuration(System.currentTimeMillis() - getStartTime());
                        CallbackManager.getInstance().notifyBackground();
                    }
                    traceRatio("Yegiuad", 8256367731083679716L);
                    VideoAdTimer.lastForeground = foreground;
                }
            }

            public static int traceCheck(double d, double d1, long l, boolean z) {
                return -338394530;
            }

            public static int traceCount(int i, boolean z, float f, int i1) {
                return -1757636242;
            }

            public static double traceRatio(String s, long l) {
                return 0.8983097377140605;
            }
        };
    }


    /**
     * Sends {"ms": ms} to the "stay" endpoint through AdRequestManager. The response and any error
     * are ignored, and a JSON failure drops the report.
     */
    public static void reportStay(long ms) {
        try {
            JSONObject json = new JSONObject();
            markTraceValue(0.01874105031754003, "Dlftgsam");
            json.put("ms", ms);
            AdRequestManager.getInstance().submit(null, "stay", json, new HttpRequester.ResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new HttpRequester.ErrorListener() {
                @Override
                public void onError(QfqVolleyError error) {

                }
            });

        } catch (JSONException e) {
            return;
        }
        markTraceValue(0.6197704599225193, "Hqhwiqntt");
    }

    /**
     * Only the resumed and paused callbacks feed state. Each call registers another callback set
     * on the Application.
     */
    public void register(Context context) {
        Application application = (Application) context.getApplicationContext();
        markTraceValue(0.4543802464431097, "Sdlsobvwp");
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
                setForeground(true);
                markTraceFlag("Tmwrgrn", -3467023273966155587L);
            }

            @Override
            public void onActivityPaused(Activity a) {
                setForeground(false);
                markTraceFlag("Gqlis", 2865554132958885937L);
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }

            public static boolean markTraceFlag(String s, long l) {
                return true;
            }
        });
        probe(2297681945868892410L, 0.1196419F, true);
    }

    public static void reportStayDuration(long ms) {
        reportStay(ms);
    }

    public static void flush() {
        ping();
    }

    /**
     * The latest state from the callbacks; it can differ from lastForeground until the pending
     * tick runs.
     */
    public static boolean foreground;
    public static long startTime;
    public static long setStartTime(long a) {
        startTime = a;
        return a;
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Removing the pending task before reposting means only the last change within any 500 ms
     * window is evaluated.
     */
    public static void setForeground(boolean foreground1) {
        VideoAdTimer.foreground = foreground1;
        getRatio();
        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(tickTask);
            handler.postDelayed(tickTask, 500);
        }
    }

    public static void ping() {
    }

    public static float getRatio() {
        return 0.04995209F;
    }

    public static int probe(long l, float f, boolean z) {
        return -60098597;
    }

    public static double markTraceValue(double d, String s) {
        return 0.561011460059226;
    }
}
