/*
 * Builds a /stat URL and hands it to UrlPinger, so report returns at once and failures are only
 * logged; a null error message is sent as "null".
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.error.LoadError;

/**
 * Sends a stat event, with the error's code and message when there is one, to the ad server's
 * /stat URL.
 */
public class StatReporter {

    public static void report(String event, LoadError error) {
        String url = HttpUtil.serverUrl() + "/stat?event=" + HttpUtil.encode(event);
        if (error != null) {
            url += "&code=" + error.getCode() + "&msg=" + HttpUtil.encode(String.valueOf(error.getMessage()));
        }
        UrlPinger.ping(url);
    }
}
