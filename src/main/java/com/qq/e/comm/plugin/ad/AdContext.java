/*
 * Labels an ad list by placement: toString gives "posid (GDTNATIVEAD)", or "posid (GDTNATIVEAD,
 * extra)" when extra is set.
 */
package com.qq.e.comm.plugin.ad;

/**
 * The placement an ad list was loaded for.
 */
public class AdContext {

    private final String posId;
    private final AdType adType;
    private final String extra;

    public AdContext(String posId, AdType adType, String extra) {
        this.posId = posId;
        this.adType = adType;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return posId + " (" + adType + (extra != null ? ", " + extra : "") + ")";
    }
}
