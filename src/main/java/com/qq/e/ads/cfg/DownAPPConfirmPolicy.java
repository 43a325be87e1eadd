/*
 * Each constant carries a fixed int, NoConfirm 0 and Confirm 1, so the stored setting does not
 * depend on declaration order.
 */
package com.qq.e.ads.cfg;

/**
 * Whether a click on an app ad asks before the download starts. value() is what a placement keeps
 * as its download_confirm setting.
 */
public enum DownAPPConfirmPolicy {
    NoConfirm(0),
    Confirm(1);

    private final int value;

    DownAPPConfirmPolicy(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
