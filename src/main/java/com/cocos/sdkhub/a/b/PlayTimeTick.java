/*
 * Runnable that forwards each scheduled run to the queue's tickPlayTime.
 */
package com.cocos.sdkhub.a.b;

class PlayTimeTick implements Runnable {
    final EventQueue queue;

    PlayTimeTick(final EventQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.tickPlayTime();
    }
}
