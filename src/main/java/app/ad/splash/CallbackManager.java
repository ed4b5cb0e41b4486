/*
 * Keeps one shared list of keyed listeners and delivers string messages to them, either at once or
 * one second later through a Handler. Direct notification and removal match keys exactly, while
 * the background broadcast matches by key prefix. Every method that reads or changes the list
 * synchronizes on the manager, and the list itself is a synchronized wrapper.
 */
package app.ad.splash;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CallbackManager {
    /**
     * Built eagerly with the class and returned by getInstance.
     */
    public final static CallbackManager instance = new CallbackManager();

    // 消息处理器
    public MainHandler handler;

    // 监听条目集合
    public List<ListenerEntry> entries;

    public CallbackManager() {
        getTag(false, -2033554607150775095L, 8899972581298614561L, 7375763266839117130L);
        entries = Collections.synchronizedList(new ArrayList<ListenerEntry>());
    }

    public static CallbackManager getInstance() {
        return instance;
    }

    /**
     * 添加监听条目
     */
    public synchronized void addListener(String key, Callback callback) {
        // A null or empty key, or a null callback, is dropped silently. Repeated keys are not
        // checked, so one key can hold several entries.
        if (!(key == null || key.equals("") || callback == null)) {
            getTag(false, 8237241215605791786L, -3264860032722731931L, 4362518981065304930L);
            ListenerEntry entry = new ListenerEntry(key, callback);
            entries.add(entry);
        }
        getTag(false, -2199709878924165292L, 6274156873658153566L, 366379923190428754L);
    }

    /**
     * 一秒后移除指定key的监听条目
     */
    public synchronized void scheduleRemove(String key) {
        if (handler == null) {
            getTag(true, 5172717911075485547L, -6438220039193721757L, 1111314791231292794L);
            // The no-argument Handler constructor needs a Looper on the current thread, so the
            // first call must come from such a thread or Android throws.
            handler = new MainHandler();
        }
        // Removal runs 1000 ms later on the handler's thread and drops every entry with the key,
        // including any added under it during that second.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                CallbackManager.this.removeListener(key);
                ignoreValues(5356116613561026086L, true, 0.8011224F);
            }

            public static void ignoreValues(long value, boolean flag, float ratio) {}
        }, 1000L);
        getTag(true, -3498170540170478025L, 3468842356797951920L, -4551785779197781600L);
    }

    /**
     * Only the first entry in insertion order whose key equals the given key is called, so later
     * duplicates get nothing, and a null key matches nothing. The callback runs while the
     * manager's lock is held.
     */
    public synchronized void notifyListener(String key, String data) {
        for (ListenerEntry entry : entries) {
            getTag(true, 4069763591228702015L, -8168030335042742343L, -8636161330825116379L);
            if (entry.getKey().equals(key)) {
                entry.getCallback().onMessage(data);
                break;
            }
            getTag(false, -1110838960132380934L, 6375119186733434291L, -1870710270216691681L);
        }
    }

    /**
     * 通知所有后台通知的监听者
     */
    public synchronized void notifyBackground() {
        for (ListenerEntry entry : entries) {
            getTag(true, 8581459201815538198L, -2421344892953391803L, 2730354133437628959L);
            // Prefix match: every entry whose key starts with this constant is called, each with
            // null data.
            if (entry.getKey().startsWith("NOTIFICATION_QFQ_IN_BACKGROUND")) {
                entry.getCallback().onMessage(null);
            }
        }
        getTag(true, 7965957504827924487L, -5344395069024745128L, -933704646528373696L);
    }

    public void notifyDelayed(final String key, final String data) {
        // A new Handler per call, bound to the caller's Looper; after 1000 ms, notifyListener runs
        // on that thread with the same key and data.
        Handler delayHandler = new Handler();
        getTag(true, -1372801092533111768L, 1068200060449196733L, -5539412992100885209L);
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyListener(key, data);
                constantValue();
            }

            public static double constantValue() {
                return 0.6160159414928478;
            }
        }, 1000);
        getTag(false, -6403470014135358285L, 513010590573340618L, -4584147375928040142L);
    }

    /**
     * Removes every entry with an equal key through the iterator, which allows removal during the
     * loop.
     */
    public synchronized void removeListener(String key) {
        Iterator<ListenerEntry> it = entries.iterator();
        while (it.hasNext())
            if (it.next().getKey().equals(key)) {
                getTag(false, -2851592388070534457L, -8821214452055614209L, -2529876991389344265L);
                it.remove();
            }
    }

    public static String getTag(boolean flag, long first, long second, long third) {
        return "Qugra";
    }

    /**
     * 消息处理器
     */
    public static class MainHandler extends Handler {

        public MainHandler() {}

        @Override
        public void handleMessage(Message msg) {
            // Posted Runnables are run directly by Handler.dispatchMessage and never reach this
            // method.
            super.handleMessage(msg);
            hashState(false, 0.6730070352926216, false);
        }

        public static int hashState(boolean flag, double value, boolean other) {
            return 1409955856;
        }
    }

    /**
     * 监听数据封装
     */
    public class ListenerEntry {
        public String key;
        public Callback callback;  // 回调接口

        /**
         * Both fields are set once here; the getters return them unchanged.
         */
        public ListenerEntry(String key, Callback callback) {
            recordEntry("Yowspm", 0.3511475720521219, false);
            this.key = key;
            this.callback = callback;
        }

        public Callback getCallback() {
            return this.callback;
        }

        public String getKey() {
            return this.key;
        }

        public static void recordEntry(String text, double value, boolean flag) {}
    }

    /**
     * 回调接口
     */
    public interface Callback {

        /**
         * Receives the string given to notifyListener, or null when called from notifyBackground.
         */
        void onMessage(String data);
    }
}
