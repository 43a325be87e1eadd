/*
 * Runs at most one single-thread scheduler, which adds one second to the current user's saved
 * total every second. start and stop are synchronized on the instance, so they cannot interleave
 * on timer.
 */
package sdk.core.base.common.internal.manager;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Counts the current user's play time while the mode is on: every tick adds its seconds to the
 * time saved under the user's id.
 */
public class TaskManager {

    private static final long TICK_SECONDS = 1L;

    private static final TaskManager INSTANCE = new TaskManager();

    private ScheduledExecutorService timer;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    /** Starts the count unless it is already running. */
    public synchronized void start(Context context) {
        if (timer != null) {
            return;
        }
        // The application context is kept so the timer does not hold the activity it was started
        // from.
        final Context appContext = context.getApplicationContext();
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                String userId = UserManager.Holder.INSTANCE.getUserId();
                PreferenceStore store = PreferenceStore.Holder.INSTANCE;
                // The user id is read on each tick, so a change of user takes effect on the next
                // tick; the read-add-write always runs on the one timer thread.
                store.saveLong(appContext, userId, store.getLong(appContext, userId, 0L) + TICK_SECONDS);
            }
        }, TICK_SECONDS, TICK_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.shutdownNow();
            timer = null;
        }
    }
}
