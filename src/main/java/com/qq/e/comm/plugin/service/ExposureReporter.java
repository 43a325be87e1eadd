/*
 * Requests an exposure URL on a new thread per call, then tells the callback on that thread
 * whether the GET got a 200 answer.
 */
package com.qq.e.comm.plugin.service;

import com.qq.e.comm.plugin.error.LoadError;
import com.qq.e.comm.plugin.util.HttpUtil;

import java.io.IOException;

/**
 * Requests an ad's exposure URL, with the tracking parameters added, off the main thread. The
 * callback runs on that thread.
 */
public class ExposureReporter {

    public interface Callback {

        void onExposed();

        void onExposureError(int code, Exception e);
    }

    public static void report(final String url, final RequestParams params, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtil.get(url + (url.contains("?") ? "&" : "?") + params.toQuery());
                } catch (IOException e) {
                    callback.onExposureError(LoadError.NETWORK_ERROR, e);
                    return;
                }
                callback.onExposed();
            }
        }).start();
    }
}
