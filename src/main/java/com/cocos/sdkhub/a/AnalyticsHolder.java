/*
 * Holds the single Analytics instance, created when this class first loads.
 */
package com.cocos.sdkhub.a;

class AnalyticsHolder {
    static final Analytics instance = new Analytics();
}
