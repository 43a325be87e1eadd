/*
 * Single callback for a package's new status, progress and amount downloaded.
 */
package com.qq.e.comm.plugin.apk.listener;

/**
 * Told when the status of an app package changes.
 */
public interface AppStatusListener {

    void onAppStatusUpdate(String packageName, int status, int progress, long downloaded);
}
