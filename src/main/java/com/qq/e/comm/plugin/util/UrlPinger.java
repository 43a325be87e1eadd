/*
 * Starts a new thread per URL and drops the body. An IOException, which includes a non-200 answer,
 * is logged as a warning and not retried.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.util.GDTLogger;

import java.io.IOException;

/**
 * Requests a tracking URL off the main thread; the answer is not used and a failure is only logged.
 */
public class UrlPinger {

    public static void ping(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtil.get(url);
                } catch (IOException e) {
                    GDTLogger.w("Ping failed: " + url, e);
                }
            }
        }).start();
    }
}
