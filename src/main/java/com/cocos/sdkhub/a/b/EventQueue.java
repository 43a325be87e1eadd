/*
 * Buffers events in memory, writes them to EventDatabase and sends them over HTTP, and keeps a
 * persisted play-time counter. One scheduler thread runs FlushTask every 5 seconds, PlayTimeTick
 * every second, and a flush after each enqueue. Sends run on a separate single worker thread, one
 * job at a time. Flushes share the static flushLock and pendingEvents is guarded by eventLock.
 * Nothing is stored or sent until a context exists and the database opens.
 */
package com.cocos.sdkhub.a.b;

import com.cocos.sdkhub.a.Analytics;
import com.cocos.sdkhub.a.a.Event;
import com.cocos.sdkhub.a.c.SendResult;
import com.cocos.sdkhub.a.d.Connectivity;
import com.cocos.sdkhub.a.d.HttpClient;
import com.cocos.sdkhub.a.d.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class EventQueue {

    /**
     * Held by both FlushTask and enqueue-triggered flushes, so flushEvents never runs twice at
     * once; loadPlayTime also takes it while opening the database.
     */
    static final Object flushLock = new Object();
    private static final Object eventLock = new Object();

    private ScheduledExecutorService scheduler = null;
    private ExecutorService worker = null;
    private Future<?> flushFuture = null;

    private JSONArray pendingEvents = new JSONArray();

    private boolean running = false;
    /**
     * Volatile because setLoggedIn runs on the caller's thread while tickPlayTime reads it on the
     * scheduler thread.
     */
    private volatile boolean loggedIn = false;
    /**
     * Seconds of logged-in, foreground play, written to info "playTime" on every increment.
     */
    private long playTimeSeconds = 0;
    private long sentCount = 0;

    public EventQueue() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(new FlushTask(this), 5, 5, TimeUnit.SECONDS);
        scheduler.scheduleWithFixedDelay(new PlayTimeTick(this), 1, 1, TimeUnit.SECONDS);
        worker = Executors.newSingleThreadExecutor();
    }

    private synchronized void storeRecord(String key, String content) {
        if (!EventDatabase.isOpen()) {
            Log.error("addRecordToDataBase, database init failed!");
            return;
        }
        EventDatabase.insertEvent(key, toUtf8Bytes(content));
    }

    /**
     * Returns null for null input. Java guarantees UTF-8 support, so the catch is not expected to
     * run.
     */
    private static byte[] toUtf8Bytes(final String value) {
        if (value != null) {
            try {
                return value.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return null;
    }

    /**
     * Both callers shown hold flushLock, which makes the flushFuture check and submit atomic, so
     * at most one sendStoredEvents job is queued or running.
     */
    final void flushEvents() {
        if (!Analytics.hasContext()) {
            return;
        }
        if (!EventDatabase.isOpen()) {
            EventDatabase.open();
        }
        if (!EventDatabase.isOpen()) {
            return;
        }
        // Pending events are written to the database first, so sending always reads from stored
        // rows.
        savePendingEvents();
        int eventCount = EventDatabase.getEventCount();
        if (eventCount <= 0) {
            return;
        }
        if (flushFuture == null || flushFuture.isDone()) {
            flushFuture = worker.submit(() -> {
                sendStoredEvents();
            });
        }
    }

    private void savePendingEvents() {
        if (pendingEvents == null) {
            return;
        }
        synchronized (eventLock) {
            for (int i = 0; i < pendingEvents.length(); i++) {
                try {
                    storeRecord("userEvent", pendingEvents.get(i).toString());
                } catch (JSONException e) {
                    Log.exception(e);
                }
            }
            // The array is replaced after every element has been attempted, so each buffered event
            // is written at most once.
            pendingEvents = new JSONArray();
        }
    }

    private void savePlayTime() {
        if (!EventDatabase.isOpen()) {
            return;
        }
        EventDatabase.putInfo("playTime", String.valueOf(playTimeSeconds));
    }

    final void tickPlayTime() {
        if (running == false) {
            return;
        }
        if (loggedIn == false) {
            return;
        }
        // flushLock is held only while the increment is scheduled; incrementPlayTime itself runs
        // later on the scheduler under the queue's monitor.
        synchronized (flushLock) {
            scheduler.execute(() -> {
                incrementPlayTime();
            });
        }
    }

    private void flushInBackground() {
        synchronized (flushLock) {
            flushEvents();
        }
    }

    private synchronized void incrementPlayTime() {
        if (!EventDatabase.isOpen()) {
            return;
        }
        playTimeSeconds += 1;
        EventDatabase.putInfo("playTime", String.valueOf(playTimeSeconds));
    }

    /**
     * Sends at most 10 events per run, in _id order, with one HTTP call each. Successes and
     * non-retryable failures are deleted, while a null result or a retryable failure keeps the row
     * for a later flush. Without a network it sends nothing and only trims the table to its 100
     * lowest ids.
     */
    private void sendStoredEvents() {
        if (!EventDatabase.isOpen()) {
            return;
        }
        int eventCount = EventDatabase.getEventCount();
        if (eventCount == 0) {
            return;
        }
        if (!Connectivity.isNetworkAvailable(Analytics.getInstance().getContext())) {
            EventDatabase.trimEvents(100);
            return;
        }
        HashMap<Integer, String> records = EventDatabase.getEvents(10);
        assert records != null;
        if (records.size() <= 0) {
            return;
        }

        List<Integer> keys = new ArrayList<>(records.keySet());
        // HashMap keys have no order, so they are sorted to send the lowest ids first.
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            Integer key = keys.get(i);
            boolean shouldDelete = false;
            String record = records.get(key);
            SendResult sendResult = HttpClient.send(record);
            if (sendResult == null) {
                shouldDelete = false;
            } else if (sendResult.isSuccess()) {
                sentCount++;
                shouldDelete = true;
                Log.debug("send log succeeded!");
            } else {
                Log.debug("send log failed!");
                // failed records that cannot be retried are dropped
                shouldDelete = sendResult.isRetryable() == false;
            }
            if (shouldDelete) {
                EventDatabase.deleteEvent(key);
            }
        }
        EventDatabase.trimEvents(100);
    }

    /**
     * Returns the stored seconds, or 0 when the database cannot open or nothing is stored. It also
     * seeds playTimeSeconds so later ticks continue from that value. The long is narrowed to int
     * for the return.
     */
    public int loadPlayTime() {
        synchronized (flushLock) {
            if (!EventDatabase.isOpen()) {
                EventDatabase.open();
            }
            if (!EventDatabase.isOpen()) {
                return 0;
            }
            String value = EventDatabase.getInfo("playTime");
            if (value == null) {
                return 0;
            }
            playTimeSeconds = Integer.parseInt(value);
            return (int) playTimeSeconds;
        }
    }

    /**
     * Each event schedules its own flush on the scheduler. The lock keeps the append from racing
     * savePendingEvents when it replaces the array.
     */
    public void enqueue(final Event event) {
        if (pendingEvents == null) {
            return;
        }
        synchronized (eventLock) {
            pendingEvents.put(event.toJson());
            scheduler.execute(() -> {
                flushInBackground();
            });
        }
    }

    /**
     * Both login and logout restart the counter at 0; the stored value changes at the next
     * increment.
     */
    public synchronized void setLoggedIn(final boolean loggedIn) {
        this.loggedIn = loggedIn;
        playTimeSeconds = 0L;
    }

    /**
     * Stores buffered events and the current counter directly, without taking flushLock or
     * starting a send.
     */
    public void destroy() {
        Log.debug("destroy...");
        savePendingEvents();
        savePlayTime();
    }

    /**
     * Only gates tickPlayTime; queued events still flush and send while paused.
     */
    public void pause() {
        running = false;
    }

    public void resume() {
        running = true;
    }
}
