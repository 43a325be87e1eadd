/*
 * GDTNATIVEAD, the only kind, carries code 1; AdContext prints its name rather than its code.
 */
package com.qq.e.comm.plugin.ad;

/**
 * Kinds of ad placement, each with the code sent to the ad server.
 */
public enum AdType {
    GDTNATIVEAD(1);

    private final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
