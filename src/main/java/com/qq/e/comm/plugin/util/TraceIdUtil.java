/*
 * Joins the app id, the position id, the current time in milliseconds and the caller's id with
 * underscores, giving for example "app_1001_<ms>_3".
 */
package com.qq.e.comm.plugin.util;

/**
 * Makes the trace id that ties a loader's requests, exposures and clicks together.
 */
public class TraceIdUtil {

    public static String create(String appId, String posId, int id) {
        return appId + "_" + posId + "_" + System.currentTimeMillis() + "_" + id;
    }
}
