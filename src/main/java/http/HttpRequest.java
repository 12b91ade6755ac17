/*
 * Runs one GET on a new thread per execute call and reports through a BaseCallback. onBefore fires
 * synchronously on the caller's thread, and parseResponse runs on the worker thread with the open
 * stream. onResponse or onError is then posted to the main looper. Any exception, including the
 * one thrown for a non-200 status, ends in a single onError call.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import com.syviza.tq.common.http.callback.BaseCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request. execute runs it on its own thread; the callback hears the reply or the error on
 * the main thread.
 */
public class HttpRequest {

    private final String url;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void execute(final BaseCallback callback) {
        // Bound to the main looper, so the posts reach the UI thread whichever thread calls
        // execute; it is also handed to parseResponse, so the parser can post to that thread too.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        callback.onBefore(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    // Anything but 200, including other 2xx codes such as 204, becomes an
                    // IOException and so an onError call.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    final Object response;
                    // The stream is closed before onResponse is posted, so the callback receives
                    // only the parsed object, never the stream.
                    try (InputStream in = connection.getInputStream()) {
                        response = callback.parseResponse(in, connection.getContentLengthLong(), mainHandler);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(HttpRequest.this, e);
                        }
                    });
                }
            }
        }).start();
    }
}
