/*
 * Maps pairs of placement and key to ints in memory, with both methods synchronized on the
 * instance.
 */
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-placement settings such as download_confirm and force_exp, kept for the life of the process.
 */
public class SM {

    private final Map<String, Integer> settings = new HashMap<String, Integer>();

    public synchronized int getIntegerForPlacement(String key, String posId, int defaultValue) {
        // The lookup key joins posId and key with "/", e.g. posId "123" and download_confirm give
        // "123/download_confirm"; a pair never set returns defaultValue.
        Integer value = settings.get(posId + "/" + key);
        return value != null ? value : defaultValue;
    }

    public synchronized void setDEVCodeSetting(String key, int value, String posId) {
        settings.put(posId + "/" + key, value);
    }
}
