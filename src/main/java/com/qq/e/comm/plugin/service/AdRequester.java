/*
 * Fetches one ad response on a new thread per call and parses the body as JSON. The query joins
 * the request's parameters with the tracking parameters. Exactly one of the callback's methods is
 * then called on that thread.
 */
package com.qq.e.comm.plugin.service;

import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.error.LoadError;
import com.qq.e.comm.plugin.util.HttpUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends ad requests to the ad server's /ad URL off the main thread. The callback runs on that
 * thread.
 */
public class AdRequester {

    public interface Callback {

        void onLoadError(LoadError error);

        void onLoadSuccess(JSONObject response);
    }

    public static void request(final AdRequest request, final RequestParams params, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject response;
                try {
                    response = new JSONObject(HttpUtil.get(HttpUtil.serverUrl() + "/ad?" + request.toQuery() + "&"
                            + params.toQuery()));
                } catch (IOException | JSONException e) {
                    callback.onLoadError(new LoadError(LoadError.NETWORK_ERROR, e.toString()));
                    return;
                }
                // Called outside the try, so an exception thrown by onLoadSuccess is not turned
                // into onLoadError.
                callback.onLoadSuccess(response);
            }
        }).start();
    }
}
