package ran7.tcla8.yuqgue.tool.outer.net;

/**
 * A failed request of the SDK transport (no answer, an HTTP error status, or an answer that is no
 * JSON object).
 */
public class QfqVolleyError extends Exception {
    public QfqVolleyError(String message) {
        super(message);
    }
}
