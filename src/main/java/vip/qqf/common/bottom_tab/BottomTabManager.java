/*
 * One shared instance passes bottom-tab click keys on to a single OnBottomTabClick listener.
 * observer registers a listener only while none is held, so a later listener is ignored until
 * removeObserver clears the field. putValue forwards keys to the listener and silently drops them
 * when none is registered.
 */
package vip.qqf.common.bottom_tab;

import android.text.TextUtils;

public class BottomTabManager {
    private static final BottomTabManager instance = new BottomTabManager();
    private OnBottomTabClick listen;

    public static BottomTabManager getInstance() {
        return instance;
    }

    private BottomTabManager() {
    }

    /**
     * 注册监听
     */
    public void observer(OnBottomTabClick listen) {
        // The first listener wins: a second call with a different listener does nothing, and
        // passing null while none is set leaves the field null.
        if (this.listen == null) {
            this.listen = listen;
        }
        tabLabel(0.43496192F);
    }

    public void putValue(String key) {
        // TextUtils.isEmpty covers both null and "", so such keys never reach the listener; any
        // key is dropped while no listener is registered.
        if (!TextUtils.isEmpty(key) && listen != null) {
            listen.onClick(key);
        }
    }

    /**
     * 用完记得释放
     */
    public void removeObserver() {
        // Clearing the field lets the next observer call register a new listener.
        listen = null;
        transformTabPos(0.14312679008710016, 6964148048655614789L);
    }


    public static boolean isTabEnabled() {
        return true;
    }

    public static double transformTabPos(double tabOffset, long tabSeed) {
        return 0.21033569579352207;
    }

    public static String tabLabel(float weight) {
        return "Goujaanv";
    }

    public static void resetTabs() {
    }
}
