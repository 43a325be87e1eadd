/*
 * Sends one event record as a UTF-8 JSON POST and turns the reply's status into a SendResult. Each
 * call opens and closes its own connection, and waits up to ten seconds to connect and ten to
 * read.
 */
package com.cocos.sdkhub.a.d;

import com.cocos.sdkhub.a.c.SendResult;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts stored events to the collector whose address is the system property
 * analytics.collector.url.
 */
public class HttpClient {
    public static final String COLLECTOR_URL = "analytics.collector.url";

    /**
     * Returns null when no answer came (no address set, no connection, no response).
     */
    public static SendResult send(final String record) {
        HttpURLConnection conn = null;
        try {
            byte[] body = record.getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(System.getProperty(COLLECTOR_URL)).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // The fixed length lets the body stream out with a Content-Length header instead of
            // being buffered or chunked.
            conn.setFixedLengthStreamingMode(body.length);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            // getResponseCode returns error statuses instead of throwing, so a 404 or 503 still
            // becomes a SendResult for the caller to classify.
            return new SendResult(conn.getResponseCode());
        } catch (IOException e) {
            Log.exception(e);
            return null;
        } finally {
            if (conn != null) {
                // This runs on every path, including after an exception, so the connection is
                // always released.
                conn.disconnect();
            }
        }
    }
}
