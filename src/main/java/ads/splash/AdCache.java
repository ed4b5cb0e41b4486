/*
 * Keeps at most one preloaded ad per key in a map shared by all instances, plus a
 * first-in-first-out queue of pending requests per key, so requests are served from the cache or
 * wait on a single load at a time. Each instance builds its key from type, version code and id,
 * and its constructor creates the shared CacheEntry that getEntry and processQueue expect to find.
 * load and addListener add a PendingRequest to the queue and call processQueue. processQueue
 * serves one request and is called again from load callbacks until the queue is empty. A show
 * request uses up the cached ad and, unless the instance is destroyed, starts loading a
 * replacement, while a LoadCallback request only waits for an ad to be present and leaves it in
 * the cache.
 */
package ads.splash;

import app.util.Logger;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache<T, V> {
    /**
     * One entry per key, shared by every AdCache instance built with the same type, version code
     * and id.
     */
    public static Map<String, CacheEntry> entries;
    public final String key;
    /**
     * Once set, processQueue no longer preloads a replacement after showing an ad.
     */
    public boolean destroyed;

    /**
     * Because the entry is shared, clearing its ad here also removes it for other instances with
     * the same key.
     */
    public void destroy() {
        this.destroyed = true;
        getEntry(key).ad = null;
    }

    public AdCache(String type, int version_code, String id) {
        // For example, type "splash", version 3 and id "a1" give the key "splash_3_a1".
        this.key = String.format("%s_%d_%s", new Object[]{type, version_code, id});
        this.destroyed = false;
        // Locking the map makes the containsKey check and the put one step among constructors, so
        // an existing entry keeps its queue and ad.
        synchronized (entries) {
            if (!entries.containsKey(this.key)) {
                entries.put(this.key, new CacheEntry(null, System.currentTimeMillis()));
            }
        }
    }

    static {
        entries = new ConcurrentHashMap();
    }

    public static boolean isCacheValid(String type, int version_code, String id) {
        String key = String.format("%s_%d_%s", new Object[]{type, version_code, id});
        if (AdCache.entries.containsKey(key)) {
            CacheEntry entry = (CacheEntry) AdCache.entries.get(key);
            // The 3000 ms margin makes an ad valid only up to 2997000 ms after it was stored,
            // slightly sooner than getEntry would drop it.
            if (entry != null && entry.ad != null && !AdCache.isExpired(entry.timestamp, 3000)) {
                return true;
            }
        }
        return false;
    }

    // A cached ad counts as expired after 3000000 ms, less the given margin in ms.
    public static boolean isExpired(long timestamp, int margin) {
        long elapsed = System.currentTimeMillis() - timestamp;
        // With margin 0, an ad stored 3000001 ms ago is expired; with margin 3000, one stored
        // 2997001 ms ago already is.
        return elapsed > 3000000 - margin;
    }

    public static boolean isExpired(long timestamp) {
        return AdCache.isExpired(timestamp, 0);
    }

    /**
     * Returns the shared entry and first clears its ad if older than 3000000 ms; a constructor
     * must already have registered the key, because the entry is locked here.
     */
    public final CacheEntry getEntry(String key) {
        CacheEntry entry = (CacheEntry) AdCache.entries.get(key);
        synchronized (entry) {
            if (AdCache.isExpired(entry.timestamp)) {
                entry.ad = null;
            }
        }
        return entry;
    }

    /**
     * The listener gets the ad through delegate.showAd once one is available, or
     * delegate.onLoadError if this request's own load fails.
     */
    public void load(AdDelegate<T, V> delegate, V listener) {
        PendingRequest request = new PendingRequest(delegate, listener);
        getEntry(this.key).listeners.addLast(request);
        processQueue();
    }

    /**
     * Unlike load, the callback is only told that an ad is cached, and the ad stays in the cache
     * for later show requests.
     */
    public void addListener(AdDelegate<T, V> delegate, app.ad.sdk.core.callback.LoadCallback callback) {
        PendingRequest request = new PendingRequest(delegate, callback);
        getEntry(this.key).listeners.addLast(request);
        processQueue();
    }

    /**
     * Serves only the head request and is called again from each branch or load callback, so the
     * queue is served one request at a time, in order.
     */
    public final void processQueue() {
        final CacheEntry entry = getEntry(this.key);
        Logger.error("QfqAdCacheTrigger", String.format("%s %s", new Object[]{this.key, "callListener start"}));
        if (entry.listeners.size() == 0) {
            Logger.error("QfqAdCacheTrigger", String.format("%s %s", new Object[]{this.key, "listeners.size() == 0"}));
            return;
        }
        final PendingRequest model = (PendingRequest) entry.listeners.removeFirst();
        if (entry.ad != null) {
            if (model.listener instanceof app.ad.sdk.core.callback.LoadCallback) {
                Logger.error("QfqAdCacheTrigger", String.format("%s %s", new Object[]{this.key, "model.ad != null and listener is IQfqAdCacheListener"}));
                ((app.ad.sdk.core.callback.LoadCallback) model.listener).onSuccess();
                // The ad was not used up, so the next request can be served from the same ad.
                processQueue();
                return;
            }
            Logger.error("QfqAdCacheTrigger", String.format("%s %s", new Object[]{this.key, "model.ad != null and listener is TListener"}));
            Object ad;
            // Taking and clearing the ad under the entry lock keeps two concurrent callers from
            // both getting it.
            synchronized (entry) {
                ad = entry.ad;
                entry.ad = null;
            }
            if (ad == null) {
                // Another caller took the ad first, so the request goes back to the head and waits
                // for the next processQueue call.
                entry.listeners.addFirst(model);
                return;
            }
            model.delegate.showAd(ad, model.listener);
            Logger.error("QfqAdCacheTrigger", String.format("%s %s", new Object[]{this.key, "delegate.showAd success"}));
            // A destroyed instance skips the preload and keeps serving the queue, which then loads
            // on demand for the next request.
            if (this.destroyed) {
                processQueue();
                return;
            } else {
                // The replacement is loaded with this request's delegate, and the rest of the
                // queue is served only when that load finishes.
                entry.loading = true;
                model.delegate.loadAd(new LoadCallback<T>() {
                    @Override
                    public void onSuccess(String from, T data) {
                        entry.loading = false;
                        entry.ad = data;
                        entry.timestamp = System.currentTimeMillis();
                        Logger.error("QfqAdCacheTrigger", String.format("%s %s", new Object[]{AdCache.this.key, "cache->delegate.loadAdAsync success"}));
                        AdCache.this.processQueue();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the ad stays null, so the next request starts its own load in
                        // processQueue.
                        entry.loading = false;
                        Logger.error("QfqAdCacheTrigger", String.format("%s %s %s", new Object[]{AdCache.this.key, "cache->delegate.loadAdAsync error ", msg}));
                        AdCache.this.processQueue();
                    }
                });
                return;
            }
        }
        synchronized (entry) {
            // While a load runs, the request goes back to the head, and the processQueue call in
            // that load's callback serves it afterwards.
            if (entry.loading) {
                entry.listeners.addFirst(model);
                Logger.error("QfqAdCacheTrigger", String.format("%s %s", new Object[]{this.key, "isLoad == true"}));
                return;
            }
            entry.loading = true;
        }
        Logger.error("QfqAdCacheTrigger", String.format("%s %s", new Object[]{this.key, "current load ad"}));
        model.delegate.loadAd(new LoadCallback<T>() {
            @Override
            public void onSuccess(String from, T data) {
                entry.loading = false;
                entry.ad = data;
                entry.timestamp = System.currentTimeMillis();
                if (model.listener instanceof app.ad.sdk.core.callback.LoadCallback) {
                    ((app.ad.sdk.core.callback.LoadCallback) model.listener).onSuccess();
                } else {
                    // Putting the show request back at the head lets the next processQueue call
                    // hand it this freshly loaded ad through showAd.
                    entry.listeners.addFirst(model);
                }
                Logger.error("QfqAdCacheTrigger", String.format("%s %s", new Object[]{AdCache.this.key, "current->delegate.loadAdAsync success"}));
                AdCache.this.processQueue();
            }

            @Override
            public void onError(int code, String msg) {
                entry.loading = false;
                if (model.listener instanceof app.ad.sdk.core.callback.LoadCallback) {
                    ((app.ad.sdk.core.callback.LoadCallback) model.listener).onError(code, msg);
                } else {
                    // Show requests learn of the failure through their delegate, with the listener
                    // they were queued with.
                    model.delegate.onLoadError(code, msg, model.listener);
                }
                Logger.error("QfqAdCacheTrigger", String.format("%s %s %s", new Object[]{AdCache.this.key, "current->delegate.loadAdAsync error ", msg}));
                AdCache.this.processQueue();
            }
        });
    }

    /**
     * The listener's type chooses the branch in processQueue: an app.ad.sdk LoadCallback is only
     * notified, and any other listener is passed to showAd.
     */
    public static class PendingRequest {
        public final AdDelegate delegate;
        public final Object listener;

        public PendingRequest(AdDelegate delegate, Object listener) {
            this.listener = listener;
            this.delegate = delegate;
        }
    }

    public interface AdDelegate<T, V> {
        void loadAd(LoadCallback<T> loadCallback);

        void onLoadError(int code, String message, V listener);

        void showAd(T ad, V listener);
    }

    public interface LoadCallback<T> {
        void onError(int code, String message);

        void onSuccess(String from, T ad);
    }

    /**
     * ad holds at most one loaded ad, timestamp is when it was stored (or when the entry was
     * created, before any load), and loading is true while a delegate load for this key is
     * running.
     */
    public static class CacheEntry<T> {
        public T ad;
        public final LinkedList<PendingRequest> listeners;
        public boolean loading;
        public long timestamp;

        public CacheEntry(T ad, long timestamp) {
            this.ad = ad;
            this.timestamp = timestamp;
            this.loading = false;
            this.listeners = new LinkedList();
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }
}
