/*
 * Timer task that adds one second to Analytics.playTime per run, only while logged in and in the
 * foreground, under the instance's lock.
 */
package com.cocos.sdkhub.a;

import java.util.TimerTask;

class PlayTimeTask extends TimerTask {
    final Analytics analytics;

    PlayTimeTask(final Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void run() {
        synchronized (analytics) {
            if (analytics.userLoggedIn && analytics.inForeground) {
                analytics.playTime += 1;
            }
        }
    }
}
