/*
 * Runnable that runs one flushEvents pass on the given queue while holding EventQueue.flushLock.
 */
package com.cocos.sdkhub.a.b;

class FlushTask implements Runnable {
    final EventQueue queue;

    FlushTask(final EventQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        synchronized (EventQueue.flushLock) {
            queue.flushEvents();
        }
    }
}
