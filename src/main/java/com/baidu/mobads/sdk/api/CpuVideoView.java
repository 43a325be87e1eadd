/*
 * Plays the video at the address of the CPUData it is built with, and records in
 * mStatusByUserOrSys who last started playback.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.VideoView;

/**
 * A view that plays the video of one CPUData. A tap plays it through the VideoViewManager and marks
 * the playback as the user's; play() called by code marks it as the system's.
 */
public class CpuVideoView extends VideoView {

    public static final int STATUS_BY_SYS = 0;
    public static final int STATUS_BY_USER = 1;

    public int mStatusByUserOrSys = STATUS_BY_SYS;
    private CPUData mData;

    public CpuVideoView(Context context, CPUData data) {
        super(context);
        mData = data;
        setVideoPath(data.getVideoUrl());
        setOnClickListener(v -> {
            VideoViewManager.getInstance().manageItem(this);
            // This is set after manageItem returns, so any code reached from manageItem still sees
            // the previous status.
            mStatusByUserOrSys = STATUS_BY_USER;
        });
    }

    public CPUData getCPUData() {
        return mData;
    }

    public void play() {
        // This is set before start(), so the status already reads as system when playback begins.
        mStatusByUserOrSys = STATUS_BY_SYS;
        start();
    }
}
