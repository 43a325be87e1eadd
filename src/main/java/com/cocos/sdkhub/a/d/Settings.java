/*
 * Process-wide static store of the ids and counters that every Event copies when it is built.
 * Nothing is persisted, so each value is null until its setter runs and is lost when the process
 * ends. Because Event reads these at construction, a setter affects only events built after it,
 * not events already made.
 */
package com.cocos.sdkhub.a.d;

/**
 * The ids that events are tagged with.
 */
public class Settings {
    private static String appId;
    private static String storeId;
    private static String callNumber;
    private static String customId;
    private static String userId;
    private static String channelId;
    /**
     * This is kept as a String, so events carry the count as JSON text rather than as a number.
     */
    private static String loginCount;
    private static String payCount;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(final String value) {
        appId = value;
    }

    public static String getStoreId() {
        return storeId;
    }

    public static void setStoreId(final String value) {
        storeId = value;
    }

    public static String getCallNumber() {
        return callNumber;
    }

    public static void setCallNumber(final String value) {
        callNumber = value;
    }

    public static String getCustomId() {
        return customId;
    }

    public static void setCustomId(final String value) {
        customId = value;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(final String value) {
        userId = value;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void setChannelId(final String value) {
        channelId = value;
    }

    public static String getLoginCount() {
        return loginCount;
    }

    public static void setLoginCount(final String value) {
        loginCount = value;
    }

    public static String getPayCount() {
        return payCount;
    }

    public static void setPayCount(final String value) {
        payCount = value;
    }
}
