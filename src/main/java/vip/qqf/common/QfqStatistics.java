package vip.qqf.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event: create(name), params(key, value)..., send(). Events go to the loader set by
 * init (QfqManager.init: StatisticsLoaderImpl); before that they are dropped.
 */
public class QfqStatistics {

    public interface Loader {
        void send(String event, JSONObject params);
    }

    public static Loader loader;

    public final String event;
    public final JSONObject params = new JSONObject();

    public QfqStatistics(String event) {
        this.event = event;
    }

    public static void init(Loader loader) {
        QfqStatistics.loader = loader;
    }

    public static QfqStatistics create(String event) {
        return new QfqStatistics(event);
    }

    public QfqStatistics params(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public void send() {
        if (loader != null) {
            loader.send(event, params);
        }
    }
}
