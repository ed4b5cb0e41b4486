/*
 * Requests go through send, which runs exchange on the shared cached pool and posts one outcome
 * back through the main-thread handler. exchange can be called directly, but it blocks and so must
 * stay off Android's main thread.
 */
package app.base.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import ran7.tcla8.yuqgue.tool.outer.net.QfqVolleyError;

/**
 * The SDK's HTTP transport: each request runs on a background thread and its answer, a JSON
 * object, or its error is handed to the listeners on the main thread. Null listeners are allowed.
 */
public class HttpRequester {

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onError(QfqVolleyError error);
    }

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Sends a GET when body is null, else a POST of body as application/json.
     */
    public static void send(final String url, final String body, final ResponseListener<JSONObject> listener, final ErrorListener errorListener) {
        EXECUTOR.execute(() -> {
            // Both outcomes are held in locals, which are copied to finals for the posted lambda.
            // Exactly one of them ends up non-null.
            JSONObject answer = null;
            QfqVolleyError error = null;
            try {
                answer = new JSONObject(exchange(url, body));
            } catch (QfqVolleyError e) {
                error = e;
            } catch (Exception e) {
                error = new QfqVolleyError(String.valueOf(e));
            }
            final JSONObject response = answer;
            final QfqVolleyError failure = error;
            MAIN.post(() -> {
                // When the listener for the outcome is null, the outcome is dropped without
                // notice.
                if (failure == null) {
                    if (listener != null) listener.onResponse(response);
                } else if (errorListener != null) {
                    errorListener.onError(failure);
                }
            });
        });
    }

    public static String exchange(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Each limit is 15 seconds. An expiry throws, and send delivers it to the error
            // listener.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // A null body keeps the default GET. An empty string still makes a POST, with no
            // content.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Any status of 400 or more throws before the body is read, so the server's error text
            // never reaches the caller.
            if (code >= 400) {
                throw new QfqVolleyError("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Collects every chunk until end of stream, then decodes all bytes at once as
                // UTF-8, so a multi-byte character split across two buffers stays intact.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the throws above.
            connection.disconnect();
        }
    }
}
