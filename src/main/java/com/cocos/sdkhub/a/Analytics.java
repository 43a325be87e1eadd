/*
 * Entry point for the analytics library, reached through getInstance. init validates the app,
 * store and call number, persists them and queues a start event, while onResume2 and onPause2
 * track foreground state and sessions. Events pass through addEvent into an EventQueue, which
 * stores and sends them on background threads. A one-second Timer running PlayTimeTask counts play
 * time while a user is logged in and the app is in the foreground, and setUserLoggedIn resets it.
 * Most operations first check isReady, which needs a non-blank app ID in Settings and a Context
 * that is still alive and held only weakly.
 */
package com.cocos.sdkhub.a;

import android.content.Context;
import android.text.TextUtils;

import com.cocos.sdkhub.a.a.ErrorEvent;
import com.cocos.sdkhub.a.a.Event;
import com.cocos.sdkhub.a.a.StartEvent;
import com.cocos.sdkhub.a.b.EventQueue;
import com.cocos.sdkhub.a.d.Connectivity;
import com.cocos.sdkhub.a.d.Log;
import com.cocos.sdkhub.a.d.SharedPrefs;
import com.cocos.sdkhub.a.d.Settings;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class Analytics {

    /**
     * Seconds of play counted by PlayTimeTask. init seeds it from the stored value and
     * setUserLoggedIn resets it to 0.
     */
    long playTime = 0L;
    boolean inForeground = false;
    boolean userLoggedIn = false;

    private EventQueue eventQueue = null;
    /**
     * Held weakly so this object does not keep a Context alive. getContext returns null once the
     * Context is collected.
     */
    private WeakReference<Context> contextRef;

    /**
     * Creates the event queue and starts a Timer whose first tick runs at once (delay 0) and then
     * every 1000 ms.
     */
    Analytics() {
        eventQueue = new EventQueue();
        Timer playTimeTimer = new Timer();
        playTimeTimer.schedule(new PlayTimeTask(this), 0, 1000);
    }

    public static Analytics getInstance(){
        return AnalyticsHolder.instance;
    }

    public static synchronized void init(final Context ctx, final String appID, final String storeID, final String customId, final String callNumber) {
        Log.debug("cocos analytics version : 2.1.3");
        // The context is stored before any check because reportError and the database open inside
        // loadPlayTime both read it through getContext.
        getInstance().setContext(ctx);
        if (ctx == null) {
            getInstance().reportError("valid context is required");
            return;
        }
        if (TextUtils.isEmpty(appID)) {
            getInstance().reportError("valid appID is required");
            return;
        }
        // Unlike appID, a storeID made only of whitespace is also rejected.
        if (TextUtils.isEmpty(storeID) || TextUtils.getTrimmedLength(storeID) == 0) {
            getInstance().reportError("valid storeID is required");
            return;
        }

        // Restores the play time persisted by the queue's database. Opening that database needs
        // the context set above.
        getInstance().playTime = Analytics.getInstance().eventQueue.loadPlayTime();
        String last_callNumber = new SharedPrefs(ctx).getString("callNumber", "");
        String last_storeID = new SharedPrefs(ctx).getString("storeID", "");
        // The change check below ignores case and skips empty stored values, so a first run never
        // triggers it. For example, a stored appID "Game1" and a new "game1" count as unchanged.
        String last_appID = new SharedPrefs(ctx).getString("appID", "");
        // A changed app, store or call number ends the previous user's session
        if ((last_appID.length() > 0 && !last_appID.equalsIgnoreCase(appID))
                || (last_storeID.length() > 0 && !last_storeID.equalsIgnoreCase(storeID))
                || (last_callNumber.length() > 0 && !last_callNumber.equalsIgnoreCase(callNumber))) {
            String uid = new SharedPrefs(ctx).getString("uid", "");
            // Logout runs only when a user ID was stored and play time was recorded. Settings is
            // first pointed back at the previous app, store and call number; isReady reads the app
            // ID from Settings, so logout can proceed, and the new values are written below.
            if (uid.length() > 0 && getInstance().playTime > 0) {
                Settings.setAppId(last_appID);
                Settings.setStoreId(last_storeID);
                Settings.setCallNumber(last_callNumber);
                UserLogout.logout();
            }
            // Per-user counters are cleared whenever the identity changes, even when no user was
            // stored.
            Settings.setUserId("");
            Settings.setLoginCount("0");
            Settings.setPayCount("0");
        }

        // Persisted so the next init can compare against these values.
        new SharedPrefs(ctx).putString("appID", appID);
        new SharedPrefs(ctx).putString("storeID", storeID);
        new SharedPrefs(ctx).putString("callNumber", callNumber);

        Settings.setCallNumber(callNumber);
        Settings.setStoreId(storeID);
        Settings.setAppId(appID);
        Settings.setCustomId(customId);

        // Each init that passes validation queues a start event.
        StartEvent event = new StartEvent(ctx);
        getInstance().addEvent(event);
    }

    public static void setDebug(boolean debug) {
        Log.setEnabled(debug);
    }

    public static void destroy() {
        getInstance().releaseEvents();
    }

    public static void onResume2(final Context ctx) {
        Log.debug("onResume()");
        if (ctx == null) {
            // Unlike init, a null context here throws instead of being reported as an event.
            throw new IllegalArgumentException("valid context is required");
        }
        getInstance().setContext(ctx);
        // Foreground state is set before the readiness check, so play-time counting resumes even
        // before init has succeeded.
        getInstance().resumeTimer();
        if (!getInstance().isReady()) {
            return;
        }
        if (Connectivity.isNewSession(ctx)) {
            Connectivity.startSession(ctx);
            StartEvent event = new StartEvent(ctx);
            getInstance().addEvent(event);
        }
        Connectivity.saveResumeTime(ctx);
    }

    public static void onPause2(final Context ctx) {
        Log.debug("onPause()");
        if (ctx == null) {
            throw new IllegalArgumentException("valid context is required");
        }
        getInstance().setContext(ctx);
        getInstance().pauseTimer();
        if (!getInstance().isReady()) {
            return;
        }
        Connectivity.savePauseTime(ctx);
    }

    public static boolean hasContext() {
        return getInstance().getContext() != null;
    }

    private void setContext(final Context ctx) {
        contextRef = new WeakReference<Context>(ctx);
    }

    /**
     * Events are only queued here; storing and sending happen on the queue's background threads.
     */
    void addEvent(final Event event) {
        if (eventQueue == null) {
            return;
        }
        eventQueue.enqueue(event);
    }

    public void reportError(final String errMsg) {
        addEvent(new ErrorEvent(getContext(), errMsg));
    }

    /**
     * Synchronized on the instance, as PlayTimeTask is, so the reset cannot interleave with a
     * tick. Both this counter and the queue's persisted counter restart at 0 on login and on
     * logout.
     */
    synchronized void setUserLoggedIn(final boolean loggedIn) {
        if (!isReady()) {
            return;
        }
        playTime = 0;
        userLoggedIn = loggedIn;
        eventQueue.setLoggedIn(loggedIn);
    }

    void releaseEvents() {
        if (!isReady()) {
            return;
        }
        eventQueue.destroy();
    }

    void pauseTimer() {
        inForeground = false;
        eventQueue.pause();
    }

    void resumeTimer() {
        inForeground = true;
        eventQueue.resume();
    }

    public Context getContext() {
        if (contextRef == null) {
            return null;
        }
        return contextRef.get();
    }

    boolean isReady() {
        String appID = Settings.getAppId();
        if (!TextUtils.isEmpty(appID) && TextUtils.getTrimmedLength(appID) != 0 && getContext() != null) {
            return true;
        }
        return false;
    }

    public synchronized long getPlayTime() {
        if (!isReady()) {
            return 0;
        }
        return playTime;
    }
}
