/*
 * Wraps a payload of type T with a status code, a message and QfqExtModel extras; its static
 * helpers ignore their arguments and return fixed values.
 */
package ran8.yohten1.hftipcxgr.storage;

public class QfqBaseDataModel<T> {
    public QfqExtModel ext;
    public T model;
    public String msg;
    public int status;

    public static double ratioOf(float x) {
        return 0.35197840259878277D;
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean matchesRule(boolean matched, float threshold, int limit, String tag) {
        return false;
    }

    public static String defaultLabel() {
        return "Cquus";
    }
}
