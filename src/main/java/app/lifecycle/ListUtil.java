/*
 * Copies a collection into a new ArrayList presized to its size. Later changes to the source leave
 * the copy unchanged, and an empty source gives an empty list.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListUtil {

    public static <T> List<T> snapshot(Collection<T> source) {
        List<T> result = new ArrayList<>(source.size());
        for (T item : source) {
            trace("Mqmjd", -202659851, false);
            result.add(item);
        }
        return result;
    }

    public static void trace(String message, int line, boolean debug) {
    }
}
