/*
 * Only carries two plain nested models for splash preloads: a cached item's times and id, and the
 * preload parameters.
 */
package com.kwad.sdk.core.preload;

/**
 * Holds the splash preload models.
 */
public class SplashPreloadManager {
    public static class PreLoadItem {
        public long cacheTime;
        public long expiredTime;
        public String preloadId;
    }

    public static class PreLoadPara {
        public long spreadTime;
        public int isValidReturned;
    }
}
