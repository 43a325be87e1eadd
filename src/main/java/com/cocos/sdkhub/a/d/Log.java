/*
 * A single static switch covers all analytics logging; while it is off, exceptions passed to
 * exception leave no trace.
 */
package com.cocos.sdkhub.a.d;

/**
 * Logging on android.util.Log, off until setEnabled(true).
 */
public class Log {
    private static final String TAG = "Analytics";
    private static boolean enabled = false;

    public static void setEnabled(final boolean value) {
        enabled = value;
    }

    public static void debug(final String msg) {
        if (enabled) {
            android.util.Log.d(TAG, msg);
        }
    }

    public static void error(final String msg) {
        if (enabled) {
            android.util.Log.e(TAG, msg);
        }
    }

    public static void exception(final Throwable e) {
        if (enabled) {
            // String.valueOf turns a null message into the text "null", so the call always gets a
            // string.
            android.util.Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
