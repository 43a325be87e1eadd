/*
 * One shared tracker. Each track call adds its own listener with its own start time, so tracking
 * one view twice logs each detach twice.
 */
package com.qq.e.comm.plugin.ad;

import android.os.SystemClock;
import android.view.View;

import com.qq.e.comm.util.GDTLogger;

/**
 * Tracks how long an exposed ad view stays shown: each time from track() or the view's return to a
 * window until it leaves the window, and logs it.
 */
public class ViewExposureTracker {

    private static final ViewExposureTracker INSTANCE = new ViewExposureTracker();

    public static ViewExposureTracker getInstance() {
        return INSTANCE;
    }

    public void track(View view) {
        // A one-element array lets the anonymous listener update the start time, since captured
        // locals must be effectively final.
        final long[] shownSince = {SystemClock.elapsedRealtime()};
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shownSince[0] = SystemClock.elapsedRealtime();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // elapsedRealtime ignores wall-clock changes; e.g. attached at 5000 and detached
                // at 8200 logs 3200 ms.
                GDTLogger.d("Ad view " + v + " was shown for " + (SystemClock.elapsedRealtime() - shownSince[0])
                        + " ms");
            }
        });
    }
}
