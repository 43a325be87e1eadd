/*
 * Process-wide registry keyed by package name. Listeners accumulate in the order they are added,
 * duplicates included, with no removal, and each change reaches them in that order.
 */
package com.qq.e.comm.plugin.apk;

import com.qq.e.comm.plugin.apk.listener.AppStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each status change of an app package to the listeners added for that package.
 */
public class AppStatusManager {

    public static final int STATUS_DOWNLOADING = 4;

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private final Map<String, List<AppStatusListener>> listeners = new HashMap<String, List<AppStatusListener>>();

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String packageName, AppStatusListener listener) {
        List<AppStatusListener> list = listeners.get(packageName);
        if (list == null) {
            list = new ArrayList<AppStatusListener>();
            listeners.put(packageName, list);
        }
        list.add(listener);
    }

    public void onStatusChanged(String packageName, int status, int progress, long downloaded) {
        List<AppStatusListener> list;
        synchronized (this) {
            list = listeners.get(packageName);
            if (list == null) {
                // A package with no listeners is ignored.
                return;
            }
            // Copying under the lock and calling listeners outside it lets a listener add
            // listeners without a ConcurrentModificationException. Listeners added during delivery
            // wait for the next change.
            list = new ArrayList<AppStatusListener>(list);
        }
        for (AppStatusListener listener : list) {
            listener.onAppStatusUpdate(packageName, status, progress, downloaded);
        }
    }
}
