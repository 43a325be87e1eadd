/*
 * Keeps the network and session checks as static helpers. sessionStarted lives only in memory, so
 * every new process begins with a new session, while pause times survive in SharedPrefs as
 * millisecond strings.
 */
package com.cocos.sdkhub.a.d;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state, and sessions: one begins at the first resume after init in this process and
 * again at a resume after a pause longer than SESSION_TIMEOUT. The times are kept in SharedPrefs.
 */
public class Connectivity {
    static final long SESSION_TIMEOUT = 30 * 1000L;
    private static boolean sessionStarted = false;

    public static boolean isNetworkAvailable(final Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNewSession(final Context ctx) {
        // With no saved pause, the default "0" makes the gap equal to the whole current time, far
        // over the timeout. A stored value that is not a number makes parseLong throw.
        long pause = Long.parseLong(new SharedPrefs(ctx).getString("pauseTime", "0"));
        // Example: a pause saved at 100000 with now at 131000 gives 31000, which is over the 30000
        // limit, so a new session begins.
        return !sessionStarted || System.currentTimeMillis() - pause > SESSION_TIMEOUT;
    }

    public static void startSession(final Context ctx) {
        sessionStarted = true;
    }

    public static void saveResumeTime(final Context ctx) {
        new SharedPrefs(ctx).putString("resumeTime", String.valueOf(System.currentTimeMillis()));
    }

    public static void savePauseTime(final Context ctx) {
        new SharedPrefs(ctx).putString("pauseTime", String.valueOf(System.currentTimeMillis()));
    }
}
