/*
 * Pairs a content type with a video address, both set once in the constructor and only read
 * afterward; CpuVideoView takes its playback address from here.
 */
package com.baidu.mobads.sdk.api;

/**
 * The content behind one CpuVideoView: its type and the address of its video.
 */
public class CPUData {

    private String type;
    private String videoUrl;

    public CPUData(String type, String videoUrl) {
        this.type = type;
        this.videoUrl = videoUrl;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
