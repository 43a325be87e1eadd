/*
 * Thin wrappers over android.util.Log that put every message under the tag gdt_ad; w also accepts
 * a null throwable, which AdListParser passes.
 */
package com.qq.e.comm.util;

import android.util.Log;

/**
 * The ad code's log.
 */
public class GDTLogger {

    private static final String TAG = "gdt_ad";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }
}
