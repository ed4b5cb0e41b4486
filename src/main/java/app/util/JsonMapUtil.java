package app.util;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Turns a JSON object into its fields sorted by key, each value as text (the order SignUtil signs).
 */
public class JsonMapUtil {
    public static Map<String, String> toSortedMap(JSONObject object) {
        Map<String, String> map = new TreeMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, object.optString(key));
        }
        return map;
    }
}
