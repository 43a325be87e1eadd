/*
 * Blocking GET and URL-encoding helpers shared by the ad requests, exposure reports and pings,
 * each of which calls get from a thread of its own.
 */
package com.qq.e.comm.plugin.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP GETs to the ad server, whose address is the system property ad.server.url.
 */
public class HttpUtil {

    public static final String SERVER_URL_PROPERTY = "ad.server.url";

    public static String serverUrl() {
        // Null while the property is unset, which makes the callers' URLs start with "null".
        return System.getProperty(SERVER_URL_PROPERTY);
    }

    /** Returns the body of a 200 answer; any other answer throws. */
    public static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // getResponseCode sends the request; any status other than 200, such as 204 or 404,
            // throws with the status and URL in the message.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the answer names.
            return out.toString("UTF-8");
        } finally {
            // Runs on every path, including the throw above.
            conn.disconnect();
        }
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only satisfies the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
