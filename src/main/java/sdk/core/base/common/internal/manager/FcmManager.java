/*
 * Tracks the game's session of the mode through one process-wide instance. start stores the
 * activity and listener, registers the lifecycle callbacks and saves the game's orientation.
 * update turns the mode on once a password is stored. From then on, the lifecycle callbacks start
 * and stop TaskManager's play-time count as activities resume and pause. start must run before
 * update or callback, since both use what it stores.
 */
package sdk.core.base.common.internal.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The game's session of the mode: its activity and listener, and the play-time count.
 */
public class FcmManager {

    /** What the game hears from the mode. */
    public interface Listener {
        void onCallback(int code, String message);
    }

    /**
     * The instance is created when Holder is first used.
     */
    public static class Holder {
        public static final FcmManager INSTANCE = new FcmManager();
    }

    /** The app's activity in front, which the session uses as its context. */
    public Activity activity;

    /**
     * Keeps activity on the app's activity in front, and counts play time only while one is in
     * front and the mode is on.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                    // Updated on every resume, even with the mode off, so update gets the front
                    // activity as its context.
                    activity = a;
                    if (modeOn) {
                        // TaskManager.start ignores the call while a count is running, so resumes
                        // never start a second timer.
                        TaskManager.getInstance().start(a);
                    }
                }

                @Override
                public void onActivityPaused(Activity a) {
                    if (modeOn) {
                        // Stopping on every pause drops the unfinished part of a tick: the first
                        // tick comes a full second after start, so 0.9 s in front adds nothing.
                        TaskManager.getInstance().stop();
                    }
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                }
            };

    private Listener listener;

    /** Whether this session has the mode on. */
    private boolean modeOn;

    /**
     * Starts the session for the game's activity: the screens take their layout from the
     * orientation stored here, the game's requested one.
     */
    public void start(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        PreferenceStore.Holder.INSTANCE.saveOrientation(activity, activity.getRequestedOrientation());
    }

    /** With a password stored, turns the mode on and starts the play-time count. */
    public void update() {
        if (PreferenceStore.Holder.INSTANCE.hasPassword(activity)) {
            modeOn = true;
            PreferenceStore.Holder.INSTANCE.saveFlag(activity, true);
            TaskManager.getInstance().start(activity);
        }
    }

    /** Ends the session's mode in memory; the stored state is left to the caller. */
    public void clear() {
        // TaskManager is not stopped here; a running count goes on until the next pause.
        modeOn = false;
    }

    public void callback(int code, String message) {
        listener.onCallback(code, message);
    }
}
