/*
 * Groups the plain models of one ad response: base info with its display and tracking fields,
 * conversion links, preload and splash settings, and an image size. All fields are public and
 * mutable, with no validation.
 */
package com.kwad.sdk.core.response.model;

import java.util.List;

/**
 * Holds the ad models.
 */
public class AdInfo {
    public static class AdBaseInfo {
        public long creativeId;
        public int adSourceType;
        public String adDescription;
        public String adMarkIcon;
        public String adSourceDescription;
        public int adOperationType;
        public String adActionDescription;
        public String adActionBarColor;
        public int adShowDuration;
        public String appName;
        public String appIconUrl;
        public String appPackageName;
        public int appScore;
        public String appDownloadCountDesc;
        public String appCategory;
        /**
         * JsonUtils writes this list as a JSON array and the size below as a nested object.
         */
        public List<String> appImageUrl;
        public MaterialSize appImageSize;
        public String appDescription;
        public int enableSkipAd;
        public int ecpm;
        public String videoPlayedNS;
        public String productName;
        /**
         * This starts as an empty ABParams, not null, so code reading experiment flags needs no
         * null check unless a caller replaces it.
         */
        public ABParams mABParams = new ABParams();
        public String showUrl;
        public String clickUrl;
        public String convUrl;
    }

    public static class AdConversionInfo {
        public String h5Url;
        public int h5Type;
        public String deeplinkUrl;
        public String appDownloadUrl;
        public String marketUrl;
        public int retryH5TimeStep;
    }

    public static class AdPreloadInfo {
        public String preloadId;
        public int preloadType;
        public String preloadTips;
        public int validityPeriod;
    }

    public static class AdSplashInfo {
        public int logoPosition;
        public int skipSecond;
        public int mute;
    }

    public static class MaterialSize {
        public int width;
        public int height;
    }
}
