/*
 * Every instance wraps the same private preferences file, so the fresh wrapper Connectivity builds
 * per call sees the same values.
 */
package com.cocos.sdkhub.a.d;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's SharedPreferences.
 */
public class SharedPrefs {
    private final SharedPreferences prefs;

    public SharedPrefs(final Context ctx) {
        prefs = ctx.getSharedPreferences("cocos_sdkhub_analytics", Context.MODE_PRIVATE);
    }

    public String getString(final String key, final String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(final String key, final String value) {
        // apply writes to disk in the background, but the new value is visible to reads at once.
        prefs.edit().putString(key, value).apply();
    }
}
