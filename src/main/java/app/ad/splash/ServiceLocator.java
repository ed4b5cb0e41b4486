/*
 * Lazily created process-wide holder for a VideoAdTimer. getInstance creates the instance on first
 * use; init then builds a new timer and registers it with the given context.
 */
package app.ad.splash;

import android.content.Context;

public class ServiceLocator {

    public static ServiceLocator instance;

    public VideoAdTimer manager;

    public ServiceLocator() {
        stubVoid2(-2125947052918692495l, -4301164650523081318l, 0.94336635f, 0.9720812f);
        stubVoid2(-544718083100096512l, -1077605536372960717l, 0.7395661f, 0.4708339f);
    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static ServiceLocator getInstance() {
        if (instance == null) {
            stubBool3(0.32634194817073514, "Ckcmfpdmx", false, 0.17001325f);
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
                stubDouble3(0.29202336f, -328054394, true, 1522563075);
            }
        }
        return instance;
    }

    public static boolean stubBool3(double a, String b, boolean c, float d) {
        return true;
    }

    public static double stubDouble3(float a, int b, boolean c, int d) {
        return 0.4694451805355201;
    }

    public static void stubVoid2(long a, long b, float c, float d) {
    }

    /**
     * A null context leaves manager unchanged; otherwise each call replaces manager with a new
     * timer registered to that context.
     */
    public void init(Context context) {
        if (context == null) {
            stubFloat5(-2945297905149081243l);
            return;
        }
        manager = new VideoAdTimer();
        manager.register(context);
        stubDouble3(0.47238916f, 452124142, false, 921945880);
    }

    public static float stubFloat5(long a) {
        return 0.18435067f;
    }

}
